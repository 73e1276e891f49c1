/*
 * Shows one points bill in detail. initData reads the bill type and id from the launching Intent,
 * sets the title and labels for that type, and then getDetailInfo posts the bill id with the
 * stored user id and fills the remaining views from the reply. The code relies on initView running
 * before initData, because initData and the reply both write to the views that initView binds.
 */
package com.pelrerel.classification.ui.activity.delivery;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.GetIntegralBillApi;
import com.pelrerel.classification.http.response.PointsDetailsBean;

import java.util.List;

public class DeliveryDetailActivity extends MyActivity {

    private TitleBar titleBar;
    private ImageView ivUserPhoto;
    private TextView tvUserName;
    private TextView tvStatus;
    private TextView tvPoint;
    private TextView tvClassification;
    private TextView tvNumber;
    private TextView tvTime;
    private TextView tvDescribe;
    private TextView tvDescribeDetail;

    /**
     * Bill id taken from the Intent in initData; getDetailInfo sends it, so it must be set before
     * the request starts.
     */
    private String billID;
    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        ivUserPhoto = findViewById(R.id.iv_user_photo);
        tvUserName = findViewById(R.id.tv_user_name);
        tvStatus = findViewById(R.id.tv_status);
        tvPoint = findViewById(R.id.tv_point);
        tvClassification = findViewById(R.id.tv_classification);
        tvNumber = findViewById(R.id.tv_number);
        tvTime = findViewById(R.id.tv_time);
        tvDescribe = findViewById(R.id.tv_describe);
        tvDescribeDetail = findViewById(R.id.tv_describe_detail);
    }

    @Override
    protected void initData() {
        // -1 is the fallback when the Intent has no billType. It, like any value other than 22 or
        // 23, matches no case, so the title and labels stay as the layout defines them.
        int billType = getIntent().getIntExtra("billType", -1);
        billID = getIntent().getStringExtra("billID");
        switch (billType){
            case 22: //活动奖励
                titleBar.setTitle("奖励详情");
                tvStatus.setText("活动奖励");
                tvClassification.setText("活动奖励");
                tvDescribe.setText("奖励描述");
                break;
            case 23: //积分变更
                titleBar.setTitle("变更详情");
                tvStatus.setText("积分变更");
                tvClassification.setText("积分变更");
                tvDescribe.setText("变更描述");
                break;
        }
        // Runs after the labels are set. The reply only fills the photo, name, points, number,
        // time and description, so it does not overwrite the type labels.
        getDetailInfo();
    }

    private void getDetailInfo() {
        EasyHttp.post(this)
                .api(new GetIntegralBillApi().setBillId(billID).setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpListDataBean<PointsDetailsBean>>(this) {

                    @Override
                    public void onSucceed(HttpListDataBean<PointsDetailsBean> bean) {
                        // A reply that reports failure shows nothing and raises no toast, so the
                        // views keep only their labels.
                        if (bean.isSuccess()) {
                            String userPhoto = bean.getObject().getUserPhoto();
                            // TextUtils.isEmpty is true for both null and an empty string, and
                            // either case loads the bundled default image. Both branches crop the
                            // picture to a circle.
                            if (TextUtils.isEmpty(userPhoto)){
                                GlideApp.with(getActivity())
                                        .load(R.mipmap.my_default005)
                                        .circleCrop()
                                        .into(ivUserPhoto);
                            }else {
                                GlideApp.with(getActivity())
                                        .load(userPhoto)
                                        .circleCrop()
                                        .into(ivUserPhoto);
                            }
                            // Only the first bill in the list is shown. With an empty list the
                            // photo is still set but the text fields keep whatever the layout gave
                            // them.
                            List<PointsDetailsBean> detailList = bean.getObject().getList();
                            if (!detailList.isEmpty()){
                                PointsDetailsBean pointsDetailsBean = detailList.get(0);
                                // Concatenating with an empty string turns each value, number or
                                // not, into text for setText.
                                tvUserName.setText(pointsDetailsBean.getRealName()+"");
                                tvPoint.setText(pointsDetailsBean.getBillIntegralStr()+"");
                                tvNumber.setText(pointsDetailsBean.getBillNo()+"");
                                tvTime.setText(pointsDetailsBean.getBillTime()+"");
                                tvDescribeDetail.setText(pointsDetailsBean.getRemark()+"");
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_detail;
    }
}
