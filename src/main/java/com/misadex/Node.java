/*
 * Singly linked node holding a nullable key, value and next link.
 */
package com.misadex;

import javax.annotation.CheckForNull;

public class Node {
  @CheckForNull public Node next;
  @CheckForNull public Object value;
  @CheckForNull public String key;

  public Node(EmptyHolder access) {}
}
