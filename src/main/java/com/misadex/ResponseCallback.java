package com.misadex;

import retrofit2.Response;

/**
 * 请求回调
 *
 * @param <T> 请求返回值
 */
public interface ResponseCallback<T> {
    /**
     * 回调成功
     *
     * @param call     请求封装类
     * @param response 回调返回值
     */
    void onResponse(HttpCall<T> call, Response<T> response);

    /**
     * 回调失败
     *
     * @param call     请求封装类
     * @param throwable 错误
     */
    void onFailure(HttpCall<T> call, Throwable throwable);
}
