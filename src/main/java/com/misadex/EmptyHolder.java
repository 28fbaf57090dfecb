package com.misadex;

public final class EmptyHolder {
}
