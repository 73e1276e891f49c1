/*
 * Keeps a main button enabled only while every registered text view has text. The builder collects
 * the text views and the main view. build registers the helper as a TextWatcher on each text view
 * and runs notifyChanged at once, and afterTextChanged runs it again after every edit.
 */
package com.pelrerel.classification.utils.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框辅助：所有输入框都有内容时才启用主按钮
 */
public final class InputTextHelper implements TextWatcher {

    private final List<TextView> mViews;
    private final View mMainView;

    private InputTextHelper(List<TextView> views, View mainView) {
        mViews = views;
        mMainView = mainView;
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
        // Sets the starting state, so setMain must be called before build; a null main view throws
        // here.
        notifyChanged();
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public void notifyChanged() {
        // Starts true, so with no text views added the main view stays enabled.
        boolean enabled = true;
        for (TextView view : mViews) {
            enabled &= view.getText().length() > 0;
        }
        mMainView.setEnabled(enabled);
        // A disabled main view is also drawn at half opacity.
        mMainView.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private final List<TextView> mViews = new ArrayList<>();
        private View mMainView;

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        public InputTextHelper build() {
            return new InputTextHelper(mViews, mMainView);
        }
    }
}
