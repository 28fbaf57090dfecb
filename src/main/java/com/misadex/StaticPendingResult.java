/*
 * A BasePendingResult whose result is fixed at construction: createFailedResult ignores the Status
 * it is given and returns that same stored object, so a failure yields the stored value rather
 * than one built from the status.
 */
package com.misadex;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * 一个结果已经提供的PendingResult.                                                             <br/>
 * 首要表达式: 创建StaticPendingResult                                                              <br/>
 * 待处理表达式:
 *     1. Null <br/>
 * <br/>
 * 关联类:Null                                        <br/>
 */
public final class StaticPendingResult<R extends Result> extends BasePendingResult<R> {

    public final R result;

    /**
     * The client goes to the superclass; the result is stored as given, null included.
     */
    public StaticPendingResult(GoogleApiClient handler, R result) {
        super(handler);
        this.result = result;
    }


    @Override
    public final R createFailedResult(Status status) {
        return result;
    }


}
