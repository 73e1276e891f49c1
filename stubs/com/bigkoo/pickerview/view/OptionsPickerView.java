package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by a registry): a one-wheel
 * options picker showing each item's text; returnData() hands the chosen index to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker mWheel;
    private final OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener, OnOptionsSelectListener listener) {
        super(context, layoutRes, customListener, "optionspicker");
        mListener = listener;
        mWheel = addWheel(null);
    }

    public void setPicker(List<T> optionsItems) {
        String[] texts = new String[optionsItems.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(optionsItems.get(i));
        }
        if (texts.length > 0) {
            setTexts(mWheel, 0, texts);
            mWheel.setValue(0);
        }
    }

    /** 把滚轮选中的位置交给监听器（只有一级） */
    public void returnData() {
        // Only one wheel here: the second and third indexes are always 0 and the view is null,
        // where the library passes every wheel's current item and the clicked view.
        mListener.onOptionsSelect(mWheel.getValue(), 0, 0, null);
    }
}
