package com.ckr.pageview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PageView (com.ckr.pageview, not served by a registry): the adapter of a PageView,
 * pages of row × column cells. The RecyclerView fills a horizontal grid column by column, so each
 * cell's position is mapped to the row-major index of its page (adjustedPosition); the last page
 * is padded to full size with cells whose data is null.
 */
public abstract class BasePageAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context mContext;
    protected final List<T> mData = new ArrayList<>();
    protected boolean mIsLooping;
    private int mRow = 1;
    private int mColumn = 1;
    private RecyclerView mRecyclerView;

    public BasePageAdapter(Context context) {
        mContext = context;
    }

    public void setRow(int row) {
        mRow = Math.max(1, row);
    }

    public int getRow() {
        return mRow;
    }

    public void setColumn(int column) {
        mColumn = Math.max(1, column);
    }

    public void updateAll(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** 补满最后一页 */
    @Override
    public int getItemCount() {
        int page = mRow * mColumn;
        return (mData.size() + page - 1) / page * page;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract VH getViewHolder(View view, int viewType);

    protected abstract void convert(VH holder, int position, T itemData, int adjustedPosition, T adjustedData);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // 每格占一页宽度的 1/column
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        holder.itemView.getLayoutParams().width = (lm.getWidth() - lm.getPaddingLeft() - lm.getPaddingRight()) / mColumn;
        int page = mRow * mColumn;
        int inPage = position % page;
        int adjusted = position - inPage + inPage % mRow * mColumn + inPage / mRow;
        int size = mData.size();
        convert(holder, position, position < size ? mData.get(position) : null,
                adjusted, adjusted < size ? mData.get(adjusted) : null);
    }
}
