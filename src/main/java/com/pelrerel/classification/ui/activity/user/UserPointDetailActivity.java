/*
 * Shows a user's points breakdown from the UserIntegralBean passed in the "points" extra. The
 * total goes into a text view. Six waste categories each become a grid cell whose progress is that
 * category's share of the total, drawn with a fixed pair of colours per category. Nothing is
 * filled in if the intent or the extra is missing.
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.response.UserIntegralBean;
import com.pelrerel.classification.http.response.UserPointDetailBean;
import com.pelrerel.classification.ui.adapter.delivery.UserPointDetailAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 积分 - 详情
 */
public class UserPointDetailActivity extends MyActivity{

    private TextView tvTotal;
    private UserPointDetailAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_point_detail;
    }

    @Override
    protected void initView() {
        tvTotal = findViewById(R.id.tv_total_points);
        RecyclerView recyclerProgress = findViewById(R.id.recycler_progress);

        // Three columns, so the six categories fill two rows.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        //设置RecyclerView的方向
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerProgress.setLayoutManager(gridLayoutManager);
        mAdapter = new UserPointDetailAdapter(new ArrayList<>());
        recyclerProgress.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent or a points bean, the total and the grid stay empty.
        if (intent==null){
            return;
        }
        UserIntegralBean pointsBean = (UserIntegralBean) intent.getSerializableExtra("points");
        if (pointsBean==null){
            return;
        }
        // Appending an empty string passes text; the boxed total on its own would resolve to
        // setText(int) and be treated as a resource id.
        tvTotal.setText(pointsBean.totalIntegral + "");
        Integer totalIntegral = pointsBean.totalIntegral;

        List<UserPointDetailBean> list = new ArrayList<>();
        // Each entry pairs a category's share with a label and two colour resources, and the order
        // of these entries is the order of the grid.
        list.add(new UserPointDetailBean(getProgress(pointsBean.cyIntegral,totalIntegral),"厨余垃圾",R.color.color_19c029,R.color.color_85f18f));
        list.add(new UserPointDetailBean(getProgress(pointsBean.qtIntegral,totalIntegral),"其他垃圾",R.color.color_f6f6f6,R.color.color_c8c8c8));
        list.add(new UserPointDetailBean(getProgress(pointsBean.slIntegral,totalIntegral),"塑料垃圾",R.color.color_0d69f2,R.color.color_6fa9ff));
        list.add(new UserPointDetailBean(getProgress(pointsBean.jsIntegral,totalIntegral),"金属垃圾",R.color.color_f39111,R.color.color_ffc273));
        list.add(new UserPointDetailBean(getProgress(pointsBean.zzIntegral,totalIntegral),"纸张垃圾",R.color.color_01dbd8,R.color.color_6ffbf9));
        list.add(new UserPointDetailBean(getProgress(pointsBean.blIntegral,totalIntegral),"玻璃垃圾",R.color.color_8a1bf1,R.color.color_c689ff));
        mAdapter.setList(list);
    }

    private double getProgress(int items, int sum){
        // A zero total returns 0.0 instead of dividing, since the float division would give NaN or
        // infinity, and new BigDecimal rejects those with NumberFormatException.
        if (sum==0){
            return 0.0;
        }
        // Uses float division and then half-up rounding to two places, so 1 of 3 gives 0.333… and
        // returns 0.33, and 2 of 3 returns 0.67.
        BigDecimal ratio = new BigDecimal((float) items/sum);
        return  ratio.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
