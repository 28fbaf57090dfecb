package com.misadex;

/** Interface to receive int values. */
public interface IntListener {

  /** Called when a new int value is available. */
  void onChanged(int value);
}
