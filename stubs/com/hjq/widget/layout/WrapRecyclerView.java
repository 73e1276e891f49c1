package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.hjq.widget (not served by a registry): a RecyclerView that shows header views
 * above the items of its adapter (the two are joined with a ConcatAdapter).
 */
public class WrapRecyclerView extends RecyclerView {

    private final HeaderAdapter mHeaderAdapter = new HeaderAdapter();
    private Adapter<?> mRealAdapter;

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mRealAdapter = adapter;
        // Shared view types: an adapter that reads holder.getItemViewType() (BRVAH's load-more row)
        // sees its own types; the headers' types are negative.
        super.setAdapter(adapter == null ? null : new ConcatAdapter(new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), mHeaderAdapter, adapter));
    }

    @Nullable
    public Adapter<?> getRealAdapter() {
        return mRealAdapter;
    }

    /**
     * Only headers can be added here; the library's WrapRecyclerView also has addFooterView.
     */
    public View addHeaderView(@LayoutRes int id) {
        View view = LayoutInflater.from(getContext()).inflate(id, this, false);
        mHeaderAdapter.mViews.add(view);
        mHeaderAdapter.notifyItemInserted(mHeaderAdapter.mViews.size() - 1);
        return view;
    }

    private static final class HeaderAdapter extends Adapter<ViewHolder> {

        private final List<View> mViews = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return -1 - position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mViews.get(-1 - viewType);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {}

        @Override
        public int getItemCount() {
            return mViews.size();
        }
    }
}
