package com.norrinix.cloudvehiclenew;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
