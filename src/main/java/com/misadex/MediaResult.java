/*
 * Holds the outcome of one remote media call as an immutable triple: a Status, an optional JSON
 * payload and an optional MediaError. Only the status is exposed through the RemoteMediaResult
 * interface.
 */
package com.misadex;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

/**
 * 一个保存远程媒体API方法结果的对象。
 */
public final class MediaResult implements RemoteMediaClient.RemoteMediaResult {

    /**
     * 远程调用的状态。
     */
    public final Status status;

    /**
     * 远程调用返回的JSON数据，可能为null。
     */
    @Nullable
    public final JSONObject jsonData;

    /**
     * Media error tied to the call, null when none was supplied. Like jsonData, it is reachable
     * only through this public field, because the interface method returns just the status.
     */
    @Nullable
    public final MediaError mediaError;

    /**
     * @param status 远程调用的状态。
     * @param jsonData 远程调用返回的数据，可能为{@code null}。
     * @param mediaError 媒体错误，可能为{@code null}。
     */
    public MediaResult(Status status, @Nullable JSONObject jsonData, @Nullable MediaError mediaError) {
        this.status = status;
        this.jsonData = jsonData;
        this.mediaError = mediaError;
    }

    /**
     * 返回结果的{@link Status}。
     */
    @Override
    public final Status getStatus() {
        return status;
    }
}
