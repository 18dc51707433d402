/*
 * Dispatches a PaymentTask's handler messages by what. On 4 it logs a timeout, passes arg1 and
 * UPSEInfoResp.ERROR_TIMEOUT to access$3600, then calls access$3900. On 1 and 4000 it first
 * removes pending 4 messages, then forwards the string or Bundle in obj.
 */
package com.unionpay.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.UPSEInfoResp;
import com.unionpay.utils.UPLogger;

/**
 * Handles error (1), timeout (4) and result (4000) messages for a payment task.
 */
final class PaymentMessageHandler implements Handler.Callback {

    final PaymentTask owner;

    PaymentMessageHandler(PaymentTask paymentTask) {
        this.owner = paymentTask;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                UPLogger.log("uppay", "timeout");
                PaymentTask.access$3600(owner, msg.arg1, UPSEInfoResp.ERROR_TIMEOUT);
                PaymentTask.access$3900(owner);
                break;
            case 1:
                // Dropping the queued timeout keeps it from reporting a second outcome after this
                // error.
                owner.handler.removeMessages(4);
                UPLogger.log("uppay", "msg error");
                PaymentTask.access$3600(owner, msg.arg1, (String) msg.obj);
                break;
            case 4000:
                owner.handler.removeMessages(4);
                PaymentTask.access$3700(owner, (Bundle) msg.obj);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
