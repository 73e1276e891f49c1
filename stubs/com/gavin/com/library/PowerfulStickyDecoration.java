package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.OnGroupClickListener;
import com.gavin.com.library.listener.PowerGroupListener;

/**
 * Stand-in for StickyDecoration (com.gavin.com.library, not served by a registry): an item
 * decoration that leaves room above the first row of each group and draws the listener's group
 * view there; the header of the topmost group sticks to the top until the next one pushes it
 * away. Positions given to the listeners leave out the adapter's header rows (headerCount).
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener mGroupListener;
    private final int mGroupHeight;
    private final int mHeaderCount;
    private final boolean mCacheEnable;
    private final OnGroupClickListener mClickListener;
    private final Paint mBackgroundPaint = new Paint();
    private final SparseArray<View> mViewCache = new SparseArray<>();
    /** 最近一次画出的组头位置和它们对应的 position，点击时用 */
    private final SparseArray<Rect> mDrawnHeaders = new SparseArray<>();
    private RecyclerView mRecyclerView;

    private PowerfulStickyDecoration(Builder builder) {
        mGroupListener = builder.mGroupListener;
        mGroupHeight = builder.mGroupHeight;
        mHeaderCount = builder.mHeaderCount;
        mCacheEnable = builder.mCacheEnable;
        mClickListener = builder.mClickListener;
        mBackgroundPaint.setColor(builder.mGroupBackground);
    }

    /** 数据变化后清掉缓存的组头 View */
    public void clearCache() {
        mViewCache.clear();
    }

    private boolean isFirstInGroup(int position) {
        String name = mGroupListener.getGroupName(position);
        return name != null && (position == 0 || !name.equals(mGroupListener.getGroupName(position - 1)));
    }

    /**
     * Only the first row of each group gets the header height as its top offset, and that row is
     * found position by position as in a linear list; unlike the library, which also finds a
     * group's first line in a GridLayoutManager, the other cells of that first grid line get no
     * offset here.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - mHeaderCount;
        outRect.set(0, position >= 0 && isFirstInGroup(position) ? mGroupHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        attach(parent);
        mDrawnHeaders.clear();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String drawn = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - mHeaderCount;
            String name = position >= 0 ? mGroupListener.getGroupName(position) : null;
            if (name == null || name.equals(drawn) || (drawn != null && !isFirstInGroup(position))) {
                continue;
            }
            // 第一组的组头停在顶部，下一组到来时被推上去
            int bottom = drawn == null ? Math.max(mGroupHeight, child.getTop()) : child.getTop();
            String next = mGroupListener.getGroupName(position + 1);
            if (drawn == null && !name.equals(next) && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            drawn = name;
            Rect rect = new Rect(left, bottom - mGroupHeight, right, bottom);
            c.drawRect(rect, mBackgroundPaint);
            View header = groupView(position, right - left);
            if (header != null) {
                c.save();
                c.translate(rect.left, rect.top);
                c.clipRect(0, 0, rect.width(), rect.height());
                header.draw(c);
                c.restore();
            }
            mDrawnHeaders.put(position, rect);
        }
    }

    private View groupView(int position, int width) {
        View view = mCacheEnable ? mViewCache.get(position) : null;
        if (view == null) {
            view = mGroupListener.getGroupView(position);
            if (view == null) {
                return null;
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mGroupHeight));
            }
            if (mCacheEnable) {
                mViewCache.put(position, view);
            }
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, mGroupHeight);
        return view;
    }

    /** 第一次绘制时在 RecyclerView 上监听点在组头上的单击 */
    private void attach(RecyclerView parent) {
        if (mRecyclerView == parent || mClickListener == null) {
            return;
        }
        mRecyclerView = parent;
        GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < mDrawnHeaders.size(); i++) {
                    Rect rect = mDrawnHeaders.valueAt(i);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        int position = mDrawnHeaders.keyAt(i);
                        View header = groupView(position, rect.width());
                        mClickListener.onClick(position, childId(header, (int) e.getX() - rect.left, (int) e.getY() - rect.top));
                        return true;
                    }
                }
                return false;
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return detector.onTouchEvent(e);
            }
        });
    }

    private static int childId(View header, int x, int y) {
        if (header instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) header;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getId() != View.NO_ID && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    return child.getId();
                }
            }
        }
        return View.NO_ID;
    }

    public static class Builder {

        private final PowerGroupListener mGroupListener;
        private int mGroupHeight = 120;
        private int mGroupBackground = 0xFF888888;
        private int mHeaderCount;
        private boolean mCacheEnable;
        private OnGroupClickListener mClickListener;

        private Builder(PowerGroupListener listener) {
            mGroupListener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            mGroupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int background) {
            mGroupBackground = background;
            return this;
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            mCacheEnable = cacheEnable;
            return this;
        }

        /** 列表头部（不属于任何组）的条数 */
        public Builder setHeaderCount(int headerCount) {
            mHeaderCount = headerCount;
            return this;
        }

        public Builder setOnClickListener(OnGroupClickListener listener) {
            mClickListener = listener;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }
}
