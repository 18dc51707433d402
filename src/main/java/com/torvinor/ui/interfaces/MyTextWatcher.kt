package com.torvinor.ui.interfaces

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher with empty defaults; override only what is needed.
 */
interface MyTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
}
