package com.misadex;

import android.os.Handler;
import android.os.Looper;

import com.zensatro.chinatv.iptv.model.bean.BaseResponse;
import com.zensatro.chinatv.iptv.net.LogicError;
import com.zensatro.chinatv.iptv.net.TGNetException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Runs a request on the IO scheduler and hands its result to a JsonResultCallback on the main
 * thread. HTTP failures come as their status code; any other failure as 1000 (ApiObserver).
 */
public class ApiCallbacks {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Scheduler mainThread = Schedulers.from(mainHandler::post);

    /**
     * A BaseResponse reply: code 0 gives onSuccess(data), any other code onFail(code, msg).
     */
    public static <T> void enqueue(Observable<BaseResponse<T>> observable, JsonResultCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> Observable.error(toNetError(e)))
                .observeOn(mainThread)
                .subscribe(new ApiObserver<BaseResponse<T>>() {
                    @Override
                    public void onSuccess(BaseResponse<T> response) throws org.json.JSONException {
                        if (callback == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            LogicError error = new LogicError(response.getCode(), response.getMsg());
                            callback.onFail(error.getCode(), error.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        if (callback != null) {
                            callback.onFail(code, errorMsg);
                        }
                    }
                });
    }

    /**
     * The whole reply body, as parsed, goes to onSuccess.
     */
    public static void enqueueRaw(Observable<Object> observable, JsonResultCallback<Object> callback) {
        execute(observable, callback);
    }

    /**
     * Every value the observable gives goes to onSuccess; its error to onFail.
     */
    public static <T> void execute(Observable<T> observable, JsonResultCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> Observable.error(toNetError(e)))
                .observeOn(mainThread)
                .subscribe(new ApiObserver<T>() {
                    @Override
                    public void onSuccess(T result) throws org.json.JSONException {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        if (callback != null) {
                            callback.onFail(code, errorMsg);
                        }
                    }
                });
    }

    public static Throwable toNetError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            return new TGNetException(http.code(), http.message());
        }
        return e;
    }
}
