package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for flowlayout (com.zhy.view.flowlayout, not served by a registry): a FlowLayout
 * showing one view per adapter item. A tap selects that tag (View.setSelected, one at a time,
 * for state_selected backgrounds) and tells the listener.
 */
public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = view(adapter, i);
            int position = i;
            tag.setOnClickListener(v -> {
                for (int j = 0; j < getChildCount(); j++) {
                    getChildAt(j).setSelected(getChildAt(j) == v);
                }
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    private <T> View view(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {

        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
