/*
 * Stand-in for com.tencent.tauth.Tencent of the QQ Connect Android SDK (not served by Maven
 * Central). Own code with only the members the app calls. There is no QQ client behind it:
 * login answers at once with an error, and no activity result is ever taken as a QQ result.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ login is not available", null));
        return -1;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
