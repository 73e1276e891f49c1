package com.pelrerel.classification.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelrerel.classification.R;

/**
 * 带图标的文字：左、上、右的图标可以指定宽高（不指定时用图片本身的大小）
 */
public class TextDrawable extends AppCompatTextView {

    public TextDrawable(Context context) {
        this(context, null);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextDrawable);
        Drawable left = sized(array, R.styleable.TextDrawable_leftDrawable,
                R.styleable.TextDrawable_leftDrawableWidth, R.styleable.TextDrawable_leftDrawableHeight);
        Drawable top = sized(array, R.styleable.TextDrawable_topDrawable,
                R.styleable.TextDrawable_topDrawableWidth, R.styleable.TextDrawable_topDrawableHeight);
        Drawable right = sized(array, R.styleable.TextDrawable_rightDrawable,
                R.styleable.TextDrawable_rightDrawableWidth, R.styleable.TextDrawable_rightDrawableHeight);
        array.recycle();
        if (left != null || top != null || right != null) {
            setCompoundDrawables(left, top, right, null);
        }
    }

    private static Drawable sized(TypedArray array, int drawableIndex, int widthIndex, int heightIndex) {
        Drawable drawable = array.getDrawable(drawableIndex);
        if (drawable != null) {
            drawable.setBounds(0, 0,
                    array.getDimensionPixelSize(widthIndex, drawable.getIntrinsicWidth()),
                    array.getDimensionPixelSize(heightIndex, drawable.getIntrinsicHeight()));
        }
        return drawable;
    }
}
