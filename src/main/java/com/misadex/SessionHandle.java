/*
 * Binder interface that adds no methods to IInterface's asBinder.
 */
package com.misadex;

import android.os.IInterface;

public interface SessionHandle extends IInterface {
}
