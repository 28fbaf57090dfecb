/*
 * Static hooks for finally depth and push and pop; their bodies are empty, so calls do nothing.
 */
package com.misadex;

public class FinallyDepthMarker {

  public static void setFinallyDepth(int depth) {}

  public static void pushFinally(int stateNumber) {}

  public static void popFinally(int stateNumber) {}
}
