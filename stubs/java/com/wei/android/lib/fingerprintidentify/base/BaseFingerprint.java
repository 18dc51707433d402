// Stand-in for com.wei.android.lib.fingerprintidentify (FingerprintIdentify library), which Maven
// Central doesn't serve: the callback types of FingerprintIdentify.
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {
    public interface IdentifyListener {
        void onSucceed();
        void onNotMatch(int availableTimes);
        void onFailed(boolean isDeviceLocked);
        void onStartFailedByDeviceLocked();
    }

    public interface ExceptionListener {
        void onCatchException(Throwable exception);
    }
}
