/*
 * Adapter for HotProductsBean entries in which every holder passes item_visit_details to the base
 * holder. onBindView sets no views, so every row shows the layout exactly as inflated, whatever
 * the item's data.
 */
package com.pelrerel.classification.ui.adapter.system;

import android.content.Context;
import android.view.ViewGroup;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.response.HotProductsBean;

/**
 * 访问记录
 */

public final class VisitRecordsAdapter extends MyAdapter<HotProductsBean> {

    public VisitRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public VisitRecordsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored because only one layout is used.
        return new ViewHolder();
    }

    private final class ViewHolder extends com.hjq.base.BaseAdapter.ViewHolder {

        private ViewHolder() {
            super(R.layout.item_visit_details);

        }

        @Override
        public void onBindView(int position) {

        }


    }
}
