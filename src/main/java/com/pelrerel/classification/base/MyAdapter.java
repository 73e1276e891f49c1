/*
 * Base adapter that keeps one list of items and reports its size as the item count. setData swaps
 * the list, addData appends to it and clearData empties it, and each of them refreshes the whole
 * RecyclerView through notifyDataSetChanged.
 */
package com.pelrerel.classification.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目中 RecyclerView 适配器的基类：持有一个数据列表
 */
public abstract class MyAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    private List<T> mDataSet;

    public MyAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * Stores the caller's list itself rather than a copy, so later addData and clearData change
     * that same list. Passing null makes the count 0.
     */
    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    /**
     * Null or empty input returns without a refresh. With no list yet, a new ArrayList is created
     * first; for example, adding two items to a null list gives a count of 2.
     */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDataSet != null) {
            mDataSet.clear();
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }
}
