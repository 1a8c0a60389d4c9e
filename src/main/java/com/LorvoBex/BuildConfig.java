package com.LorvoBex;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
