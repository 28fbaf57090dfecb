package com.zensatro.chinatv.iptv.net.kt;

/**
 * Common view of the Kotlin APIs' wrappers (ApiCodeResponse, ChatApiResponse). Kept in Java so that
 * Kotlin callers may read isSuccess, responseData, responseCode and responseMsg as properties.
 */
public abstract class BaseResponse<T> {

    public abstract int getResponseCode();

    public abstract T getResponseData();

    public abstract String getResponseMsg();

    public abstract boolean isSuccess();
}
