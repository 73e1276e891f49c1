/*
 * Shows search results as a list of product names, using the project's MyAdapter.
 * onCreateViewHolder makes a holder from item_search_goods_result, and onBindView fills its
 * tv_goods_name with the name of the item at that position.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.response.ProductDetailsBean;

public final class SearchGoodsResultAdapter extends MyAdapter<ProductDetailsBean> {
    public SearchGoodsResultAdapter(@NonNull Context context) {
        super(context);

    }

    @Override
    public SearchGoodsResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private TextView mName;
        private ViewHolder() {
            super(R.layout.item_search_goods_result);
            // Looked up once in the constructor, after super(...) has received the layout, and
            // reused on every bind.
            mName = findViewById(R.id.tv_goods_name);
        }

        @Override
        public void onBindView(int position) {
            ProductDetailsBean productDetailsBean=getItem(position);
            mName.setText(productDetailsBean.getGoodsName());
        }


    }
}
