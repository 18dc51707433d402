// Stand-in for com.unionpay.utils.UPLogger (UnionPay payment SDK), which Maven Central doesn't
// serve: writes to the Android log.
package com.unionpay.utils;

import android.util.Log;

public final class UPLogger {
    private UPLogger() {}

    public static void log(String tag, String msg) { Log.d(tag, msg); }
}
