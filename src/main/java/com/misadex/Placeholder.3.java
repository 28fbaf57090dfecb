package com.misadex;

public final class Placeholder {}
