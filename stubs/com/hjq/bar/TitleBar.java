package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for com.hjq.bar (not served by a registry): a title bar with a left (back), a middle
 * (title) and a right text view. The layout gives their texts as app:leftTitle (default "返回"),
 * app:title and app:rightTitle.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mTitleView = addText(Gravity.CENTER, 17);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15);
        // This stub shows the Chinese word for "back" as text on the left by default; the
        // library's TitleBar shows a back arrow icon there instead.
        mLeftView.setText("返回");
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                int id = attrs.getAttributeResourceValue(i, 0);
                CharSequence value = id != 0 ? context.getText(id) : attrs.getAttributeValue(i);
                if ("title".equals(name)) {
                    mTitleView.setText(value);
                } else if ("leftTitle".equals(name)) {
                    mLeftView.setText(value);
                } else if ("rightTitle".equals(name)) {
                    mRightView.setText(value);
                }
            }
        }
        mLeftView.setVisibility(TextUtils.isEmpty(mLeftView.getText()) ? GONE : VISIBLE);
        mRightView.setVisibility(TextUtils.isEmpty(mRightView.getText()) ? GONE : VISIBLE);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
    }

    private TextView addText(int gravity, int sp) {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TextView getRightView() {
        return mRightView;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else {
            mListener.onRightClick(v);
        }
    }
}
