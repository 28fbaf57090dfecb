package com.misadex;

public final class EmptyFactory implements Encoder {
}
