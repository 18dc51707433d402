/*
 * Lazily creates one shared Handler that posts to the main looper.
 */
package com.torvinor.remember.ui.day.preview

import android.os.Handler
import android.os.Looper

internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }
