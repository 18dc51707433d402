// Stand-in for cn.carbswang.android.numberpickerview.library.NumberPickerView (NumberPickerView
// library), which Maven Central doesn't serve: a scrolling value wheel. It is the platform's
// NumberPicker, so it offers that API (setMinValue/setMaxValue, setDisplayedValues, setValue,
// getValue, setOnValueChangedListener, setWrapSelectorWheel).
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {
    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
