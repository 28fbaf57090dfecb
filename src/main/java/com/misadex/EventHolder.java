/*
 * Holds nothing; its constructor ignores the EventSource argument.
 */
package com.misadex;

public final class EventHolder {

  public EventHolder(EventSource eventSource) {}
}
