package com.zaldavik.directvremote;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
