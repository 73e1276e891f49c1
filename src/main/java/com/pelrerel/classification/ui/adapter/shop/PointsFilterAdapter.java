/*
 * Binds the options of a filter list into a single TextView per row, showing dictValue as its text
 * and the bean's choose flag as the view's selected state.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.response.PointsFilterBean;

public class PointsFilterAdapter extends BaseQuickAdapter<PointsFilterBean, BaseViewHolder> {

    public PointsFilterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PointsFilterBean pointsFilterBean) {
        TextView textView=holder.getView(R.id.tv_item_bottom_dialog);
        // Set on every bind, so a reused view never keeps another option's selection.
        textView.setSelected(pointsFilterBean.choose);
        textView.setText(pointsFilterBean.dictValue+"");
    }
}
