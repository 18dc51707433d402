/*
 * Stand-in for com.tencent.tauth.IUiListener of the QQ Connect Android SDK (not served by Maven
 * Central): the callback interface of a QQ request. Own code.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
