/*
 * Wraps a CallbackTarget and a string key as a ValueCallback; the class only stores both in final
 * fields.
 */
package com.misadex;

import com.ipd.dsp.internal.callback.CallbackTarget;
import com.tencent.smtt.sdk.ValueCallback;

public final class CallbackAdapter implements ValueCallback {
  public final CallbackTarget callback;
  public final String key;

  public CallbackAdapter(CallbackTarget callback, String key) {
    this.callback = callback;
    this.key = key;
  }

}
