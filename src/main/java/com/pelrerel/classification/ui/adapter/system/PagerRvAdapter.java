/*
 * Feeds PointsFilterBean options to a paging RecyclerView adapter from the pageview library, using
 * one layout for every view type. When the base class is looping, getItemCount enlarges the count
 * so pages can wrap around. convert then binds the adjusted data for each slot, hides empty slots,
 * and reports clicks with the adjusted position to the single listener set through
 * setOnClickListener. Each text's selected state follows the item's choose flag.
 */
package com.pelrerel.classification.ui.adapter.system;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ckr.pageview.adapter.BasePageAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.response.PointsFilterBean;

public class PagerRvAdapter extends BasePageAdapter<PointsFilterBean, PagerRvAdapter.MainHolder> {
    /**
     * 循环时条目数至少为这个值
     */
    public static final int MIN_VALUE = 6;
    //布局文件
    private int mLayoutId;
    /**
     * May be null. The click handler reads this field at click time, so a listener set after
     * binding still receives clicks.
     */
    private PagerRvAdapter.onClickListener mOnClickListener;

    public PagerRvAdapter(Context context, int layoutId) {
        super(context);
        this.mLayoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (mIsLooping) {//如果是循环的，那么就多加几个
            // With 2 items and looping on, the count becomes max(4, 6) = 6; with 5 items it
            // becomes 10. An empty list stays at 0, so no blank looping pages are created.
            itemCount = itemCount == 0 ? 0 : Math.max(itemCount * 2, MIN_VALUE);
        }
        return itemCount;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }

    @Override
    protected PagerRvAdapter.MainHolder getViewHolder(View view, int viewType) {
        return new PagerRvAdapter.MainHolder(view);
    }

    @Override
    protected void convert(PagerRvAdapter.MainHolder holder, int position, PointsFilterBean itemData, int adjustedPosition, PointsFilterBean adjustedData) {
        // A null adjusted item only fills a slot. It stays invisible but keeps its space, and its
        // listener is cleared so a recycled holder does not fire an old click; a real item makes
        // the text visible again.
        if (adjustedData == null) {
            holder.textView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(adjustedData.dictValue);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        // The adjusted position is reported rather than the raw adapter position,
                        // so the listener gets the data index even when looping repeats slots.
                        mOnClickListener.itemOnClick(adjustedPosition, view);
                    }
                }
            });

            // Setting the selected state lets a state-list background or text color show which
            // options are chosen.
            holder.textView.setSelected(adjustedData.choose);

        }

    }


    public void setOnClickListener(PagerRvAdapter.onClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface onClickListener {
        void itemOnClick(int position, View view);
    }

    class MainHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public MainHolder(View itemView) {
            super(itemView);
            // The layout passed to the constructor must contain tv_item_bottom_dialog; otherwise
            // textView is null and convert throws.
            textView = itemView.findViewById(R.id.tv_item_bottom_dialog);

        }
    }
}
