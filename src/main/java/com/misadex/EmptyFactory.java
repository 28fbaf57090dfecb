package com.misadex;

public final class EmptyFactory implements Factory71 {

  public static final Factory71 INSTANCE = new EmptyFactory();

}
