/*
 * Adapts an RxJava Observer into a success or failure callback pair. onSubscribe runs
 * onSubscribeStarted, then onSubscribeHook. Each of onNext, onError and onComplete first runs
 * onRequestEnd, then onRequestEndHook. onError turns the error into an integer code and a message
 * for onFailure.
 */
package com.misadex;

import android.util.Log;

import com.zensatro.chinatv.iptv.net.LogicError;
import com.zensatro.chinatv.iptv.net.TGNetException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.json.JSONException;

public abstract class ApiObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        onSubscribeStarted();
    }

    @Override
    public void onNext(@NonNull T t) {
        // onRequestEnd runs before onSuccess, so the end hooks fire even when onSuccess throws. A
        // stream that emits an item and then completes runs onRequestEnd twice.
        onRequestEnd();
        // Anything thrown by onSuccess, JSONException included, is printed and swallowed, so it
        // never reaches onError or onFailure.
        try {
            onSuccess(t);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        onRequestEnd();
        // LogicError supplies its own code and info, and TGNetException supplies its code and
        // exception message.
        if (e instanceof LogicError) {
            onFailure(((LogicError) e).getCode(), ((LogicError) e).getInfo());
        } else if (e instanceof TGNetException) {
            onFailure(((TGNetException) e).getCode(), e.getMessage());
        } else {
            // Any other error type gets code 1000, with its full stack trace as the message.
            onFailure(1000, "" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    public void onSubscribeStarted() {
        onSubscribeHook();
    }

    public void onRequestEnd() {
        onRequestEndHook();
    }

    public abstract void onSuccess(T result) throws JSONException;

    public abstract void onFailure(int code, String errorMsg);

    public void onSubscribeHook() {
    }

    public void onRequestEndHook() {
    }
}
