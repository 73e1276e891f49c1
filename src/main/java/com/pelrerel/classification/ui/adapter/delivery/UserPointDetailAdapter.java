/*
 * Binds each UserPointDetailBean to a row with a name, a percent label and a circular gauge drawn
 * between the bean's start and end colours. The bean's progress is read as a fraction: it is
 * scaled by 100 for the gauge and formatted as a percent for the label.
 */
package com.pelrerel.classification.ui.adapter.delivery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.response.UserPointDetailBean;
import com.pelrerel.classification.widget.CircularProgressView;

import java.text.DecimalFormat;
import java.util.List;

public class UserPointDetailAdapter extends BaseQuickAdapter<UserPointDetailBean, BaseViewHolder> {

    public UserPointDetailAdapter(List<UserPointDetailBean> data) {
        super(R.layout.item_user_point_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPointDetailBean item) {
        CircularProgressView cpvProgress = helper.getView(R.id.cpv_progress);
        // A fraction of 0.456 gives 45.6, and the cast below truncates it to 45.
        double progress =  item.progress*100;
        cpvProgress.setProgress((int) progress);
        cpvProgress.setProgColor(item.startColor, item.endColor);

        // The "#%" pattern multiplies by 100 and rounds to a whole percent, so 0.456 shows "46%",
        // one more than the gauge's truncated 45.
        DecimalFormat df = new DecimalFormat("#%");
        helper.setText(R.id.tv_progress,df.format(item.progress))
                .setText(R.id.tv_name,item.name);
    }
}
