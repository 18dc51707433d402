// Stand-in for com.unionpay.UPSEInfoResp (UnionPay payment SDK), which Maven Central doesn't serve:
// the error code the payment handler reports on a timeout.
package com.unionpay;

public final class UPSEInfoResp {
    public static final String ERROR_TIMEOUT = "timeout";

    private UPSEInfoResp() {}
}
