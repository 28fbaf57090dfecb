package com.misadex;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * 带有状态的结果
 */
public interface StatusResult2 {
    /**
     * 返回结果的状态
     *
     * @return 状态信息
     */
    @NonNull
    Status getStatus();
}
