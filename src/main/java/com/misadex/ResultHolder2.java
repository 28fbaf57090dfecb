/*
 * Receiver of a single non-null result of type R.
 */
package com.misadex;

import androidx.annotation.NonNull;

public interface ResultHolder2<R> {

    void setResult(@NonNull R r);
}
