/*
 * Lists HouseBean items through the BaseQuickAdapter library, writing each item's houses name into
 * the goods-name text view of the layout passed to the constructor. Implementing LoadMoreModule
 * gives the adapter the library's load-more support for paged lists.
 */
package com.pelrerel.classification.ui.adapter.system;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.response.HouseBean;

public class HouseAdapter extends BaseQuickAdapter<HouseBean, BaseViewHolder> implements LoadMoreModule {


    public HouseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HouseBean houseBean) {
        baseViewHolder.setText(R.id.tv_goods_name, houseBean.getHousesName());
    }
}
