package com.ckr.pageview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ckr.pageview.adapter.BasePageAdapter;

import java.util.List;

/**
 * Stand-in for PageView (com.ckr.pageview, not served by a registry): a horizontally paged grid,
 * a RecyclerView with a horizontal GridLayoutManager of the adapter's row count; after a drag it
 * settles on the nearest whole page.
 */
public class PageView extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private BasePageAdapter<?, ?> mAdapter;

    /**
     * XML attributes reach only FrameLayout here, so the layout attributes that the library's
     * PageView reads from XML are ignored; the grid's row count is taken from the adapter in
     * setAdapter instead.
     */
    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int width = recyclerView.getWidth();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && width > 0) {
                    int offset = recyclerView.computeHorizontalScrollOffset();
                    int target = Math.round((float) offset / width) * width;
                    if (target != offset) {
                        recyclerView.smoothScrollBy(target - offset, 0);
                    }
                }
            }
        });
    }

    public void setAdapter(BasePageAdapter<?, ?> adapter) {
        mAdapter = adapter;
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), adapter.getRow(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    public <T> void updateAll(List<T> data) {
        ((BasePageAdapter<T, ?>) mAdapter).updateAll(data);
    }
}
