/*
 * Stand-in for com.tencent.tauth.UiError of the QQ Connect Android SDK (not served by Maven
 * Central): the error handed to IUiListener.onError. Own code.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
