// Stand-in for com.andrognito.patternlockview (PatternLockView library), which Maven Central
// doesn't serve: turns a drawn pattern into text.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;
import java.util.List;

public final class PatternLockUtils {
    private PatternLockUtils() {}

    /** The ids of the dots in drawing order, as digits (row * 3 + column: "0" top left .. "8"). */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) for (PatternLockView.Dot d : pattern) sb.append(d.getId());
        return sb.toString();
    }
}
