// Stand-in for com.wei.android.lib.fingerprintidentify.FingerprintIdentify (FingerprintIdentify
// library), which Maven Central doesn't serve. Plain device stand-in: it reports that there is no
// fingerprint hardware, so identification is never available and fails at once when started.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    public FingerprintIdentify(Context context) {}

    public void setSupportAndroidL(boolean support) {}

    public void setExceptionListener(BaseFingerprint.ExceptionListener listener) {}

    public void init() {}

    public boolean isFingerprintEnable() { return false; }

    /** No hardware: reports a failure (not caused by a locked device) right away. */
    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        if (listener != null) listener.onFailed(false);
    }

    public void cancelIdentify() {}
}
