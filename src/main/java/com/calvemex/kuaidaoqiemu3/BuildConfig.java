package com.calvemex.kuaidaoqiemu3;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
