/*
 * Lists drop-off records from PointsDetailsBean rows, each showing bin location, drop time, waste
 * type and a score. Implementing LoadMoreModule lets the quick adapter's load-more support add
 * further pages to the same list.
 */
package com.pelrerel.classification.ui.adapter.delivery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.response.PointsDetailsBean;

import java.util.List;

public final class ViolationDeliveryRecordAdapter extends BaseQuickAdapter<PointsDetailsBean, BaseViewHolder> implements LoadMoreModule {

    public ViolationDeliveryRecordAdapter(List<PointsDetailsBean> data) {
        super(R.layout.item_points_details_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsDetailsBean item) {
        // Each label starts with a fixed Chinese caption before the bean value, and the score is
        // always drawn in the base module's red colour.
        helper.setText(R.id.tv_name,"桶位置："+item.getAddressMap())
                .setText(R.id.tv_date,"投放时间："+item.getBillTime())
                .setText(R.id.tv_score,item.getBillIntegralStr())
                .setText(R.id.tv_inner_name,"垃圾类型："+item.getInnerTypeName())
                .setTextColor(R.id.tv_score,getContext().getResources().getColor(com.hjq.base.R.color.red));
    }
}
