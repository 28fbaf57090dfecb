/*
 * A Runnable whose run does nothing; the host argument is ignored.
 */
package com.misadex;

public final class NoOpRunnable implements Runnable {
  public NoOpRunnable(RunnableHost host) {}

  @Override
  public final void run() {}
}
