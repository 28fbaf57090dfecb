package com.misadex;

import java.io.IOException;

/**
 * Asynchronous connection
 */
public interface AsyncConnection {

  /**
   * Handles the async connection.
   *
   * @return an asynchronous connection to use now or later for the
   *         handling (may be same as this instance)
   * @exception IOException if unable to handle
   */
  AsyncConnection handle() throws IOException;

  /**
   * Maximum idle time for async connections.
   *
   * @return the max idle time in ms
   */
  long getMaxIdleTime();

  /**
   * Set the maximum idle time in ms.
   *
   * @param time time in ms.
   */
  void setMaxIdleTime(long time);

  /**
   * @return true if this connection is suspended
   */
  boolean isSuspended();

  /**
   * Determines if the connection is idle and can be timed out.
   *
   * @return true if idle
   */
  boolean isIdle();

  /**
   * Closes the asynchronous connection.
   */
  void onClose();

}
