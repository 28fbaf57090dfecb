package com.misadex;

public interface AdEvent {
}
