// Stand-in for com.unionpay.UPPayAssistEx (UnionPay payment SDK), which Maven Central doesn't
// serve. Plain billing stand-in: no payment is made.
package com.unionpay;

import android.app.Activity;
import com.unionpay.utils.UPLogger;

public final class UPPayAssistEx {
    private UPPayAssistEx() {}

    /** Starts nothing and reports that nothing was paid: returns -1 (payment plug-in not available). */
    public static int startPay(Activity activity, String spId, String sysProvider, String payData, String mode) {
        UPLogger.log("uppay", "UnionPay SDK not available: not paid");
        return -1;
    }
}
