package com.qw.curtain.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.qw.curtain.lib.shape.Shape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Curtain (com.qw.curtain.lib, not served by a registry): a guide laid over the
 * activity's content. It dims the screen except holes around the highlighted views (in their
 * shapes), shows the top view inflated from a layout over it, and wires click listeners to ids
 * in that top view.
 */
public class Curtain {

    private final Activity mActivity;
    private final List<View> mHollows = new ArrayList<>();
    private final Map<View, Shape> mShapes = new HashMap<>();
    private final SparseArray<OnViewInTopClickListener> mTopViewListeners = new SparseArray<>();
    private int mTopLayoutId;

    public Curtain(Activity activity) {
        mActivity = activity;
    }

    public Curtain(Fragment fragment) {
        this(fragment.requireActivity());
    }

    /** 要高亮（挖空）的 View */
    public Curtain with(View view) {
        mHollows.add(view);
        return this;
    }

    public Curtain withShape(View which, Shape shape) {
        mShapes.put(which, shape);
        return this;
    }

    public Curtain setTopView(int layoutId) {
        mTopLayoutId = layoutId;
        return this;
    }

    public Curtain addOnTopViewClickListener(int id, OnViewInTopClickListener listener) {
        mTopViewListeners.put(id, listener);
        return this;
    }

    public void show() {
        GuideView guide = new GuideView(mActivity);
        if (mTopLayoutId != 0) {
            View top = LayoutInflater.from(mActivity).inflate(mTopLayoutId, guide, false);
            guide.addView(top);
            for (int i = 0; i < mTopViewListeners.size(); i++) {
                OnViewInTopClickListener listener = mTopViewListeners.valueAt(i);
                View view = top.findViewById(mTopViewListeners.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(v -> listener.onClick(v, guide));
                }
            }
        }
        // Here the guide is a plain view laid over android.R.id.content, inside the activity's own
        // window; the library shows it through a DialogFragment of its own.
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        content.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public interface OnViewInTopClickListener {

        void onClick(View current, IGuide currentHost);
    }

    private class GuideView extends FrameLayout implements IGuide {

        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideView(Context context) {
            super(context);
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // 挡住下面的界面
            setClickable(true);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xAA000000);
            int[] origin = new int[2];
            int[] location = new int[2];
            getLocationInWindow(origin);
            for (View view : mHollows) {
                view.getLocationInWindow(location);
                RectF rect = new RectF(location[0] - origin[0], location[1] - origin[1],
                        location[0] - origin[0] + view.getWidth(), location[1] - origin[1] + view.getHeight());
                Shape shape = mShapes.get(view);
                if (shape != null) {
                    shape.drawShape(canvas, mClearPaint, rect);
                } else {
                    canvas.drawRect(rect, mClearPaint);
                }
            }
            canvas.restoreToCount(layer);
            super.dispatchDraw(canvas);
        }

        @Override
        public void dismissGuide() {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }
}
