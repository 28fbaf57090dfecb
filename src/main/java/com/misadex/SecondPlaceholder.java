package com.misadex;

public final class SecondPlaceholder {
}
