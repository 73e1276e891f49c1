/*
 * Binds one row of points history. It colours the score by its sign, picks an icon from innerType
 * (and, for innerType -1, from billType), and fills the name, time and score text from the bean.
 * Later steps can override earlier ones, so the order of the colour step and the icon step
 * matters.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.response.PointsDetailsBean;

public final class PointsDetailsAdapter extends BaseQuickAdapter<PointsDetailsBean, BaseViewHolder> implements LoadMoreModule {

    public PointsDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PointsDetailsBean pointsDetailsBean) {
        TextView tv_name=holder.getView(R.id.tv_name);
        TextView tv_date =holder.getView(R.id.tv_date);
        TextView tv_score =holder.getView(R.id.tv_score);
        ImageView iv_icon=holder.getView(R.id.iv_icon);
        // Any string containing "-", such as "-10", is coloured red. "+10" or "10" gets
        // theme_color.
        if(pointsDetailsBean.getBillIntegralStr().contains("-")){
            tv_score.setTextColor(getContext().getResources().getColor(com.hjq.base.R.color.red));
        }else {
            tv_score.setTextColor(getContext().getResources().getColor(R.color.theme_color));
        }
       // innerType values 0 to 5 each map to one fixed icon, and -1 defers to billType. Any other
       // value leaves iv_icon as it was last set on the reused view.
       switch (pointsDetailsBean.getInnerType()){
           case -1:
               // billType values other than 21, 22, 23 and 6 set no icon.
               switch (pointsDetailsBean.getBillType()){
                   case 21://违规
                         // This runs after the sign check, so billType 21 is shown red even for a
                         // score like "+5".
                         tv_score.setTextColor(getContext().getResources().getColor(com.hjq.base.R.color.red));
                         iv_icon.setImageResource(R.mipmap.icon_violation);
                       break;
                   case 22://自豪
                       iv_icon.setImageResource(R.mipmap.icon_pride);
                       break;
                   case 23://误差
                       iv_icon.setImageResource(R.mipmap.icon_error);
                       break;
                   case 6://兑换物品
                       iv_icon.setImageResource(R.mipmap.icon_exchange);
                       break;
               }
               break;
           case 0:
               iv_icon.setImageResource(R.mipmap.icon_kitchen);
               break;
           case 1:
               iv_icon.setImageResource(R.mipmap.icon_paper);
               break;
           case 2:
               iv_icon.setImageResource(R.mipmap.icon_metal);
               break;
           case 3:
               iv_icon.setImageResource(R.mipmap.icon_plastic);
               break;
           case 4:
               iv_icon.setImageResource(R.mipmap.icon_glass);
               break;
           case 5:
               iv_icon.setImageResource(R.mipmap.icon_other);
               break;

       }

        tv_name.setText(pointsDetailsBean.getRemark());
        tv_date.setText(pointsDetailsBean.getBillTime());
        // The score text is the same string whose sign chose the colour above.
        tv_score.setText(pointsDetailsBean.getBillIntegralStr());

    }
}
