package com.beltavio.android.utils;

public final class R {
    private R() {
    }
}
