/*
 * Shows the details of one delivery bill. The bill arrives as the "pointsDetailsBean" intent
 * extra, and "deliveryStatus" must be "normal" or "violation" to pick the layout. initView reads
 * both extras, toggles the violation section, and copies the bill's image addresses. initData then
 * fills a three-column photo grid and the text fields from the bean. A separate request loads the
 * current user's avatar. Tapping a photo opens ImagePreviewActivity on the same list.
 */
package com.pelrerel.classification.ui.activity.delivery;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.GetUserInfoApi;
import com.pelrerel.classification.http.response.PointsDetailsBean;
import com.pelrerel.classification.http.response.UserInfoBean;
import com.pelrerel.classification.ui.activity.system.ImagePreviewActivity;
import com.pelrerel.classification.ui.adapter.delivery.ViolationDeliveryPhotosAdapter;

import java.util.ArrayList;

public class OnceDeliveryDetailsActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    private AppCompatImageView ivUserPhoto;

    private TextView tvUserName;

    private TextView tvBillNo;

    private TextView tvDeliverTime;

    private TextView tvDeliverAddress;

    private TextView tvRubbishType;

    private RecyclerView recyclerView;

    private TextView tvDeliverIntegral;

    private TextView tvDeliverWeight;


    /**
     * Stays empty unless deliveryStatus is "violation", so the grid shows nothing for a normal
     * delivery.
     */
    ArrayList<String> mViolationPics = new ArrayList<>();

    PointsDetailsBean pointsDetailsBean;

    ViolationDeliveryPhotosAdapter adapter;

    private String deliveryStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_once_delivery_details;
    }

    @Override
    protected void initView() {

        // Both extras are read here, before initData, because initData uses the bean and the
        // status without reading them again. The bean is needed in both modes.
        pointsDetailsBean = (PointsDetailsBean) getIntent().getSerializableExtra("pointsDetailsBean");
        deliveryStatus = getIntent().getStringExtra("deliveryStatus");

        //沉浸式状态栏：深色字体
        getStatusBarConfig().statusBarDarkFont(true).init();

        ivUserPhoto = findViewById(R.id.iv_user_photo);
        tvBillNo = findViewById(R.id.tv_bill_no);
        tvDeliverTime = findViewById(R.id.tv_deliver_time);
        tvDeliverAddress = findViewById(R.id.tv_deliver_address);

        LinearLayout llViolationDetails = findViewById(R.id.ll_violation_details);
        recyclerView = findViewById(R.id.gv_feedback_photos);

        tvDeliverIntegral = findViewById(R.id.tv_deliver_integral);
        TextView tvViolationReason = findViewById(R.id.tv_violation_reason);
        tvDeliverWeight = findViewById(R.id.tv_deliver_weight);
        TextView tvDeliverRight = findViewById(R.id.tv_deliver_right);
        TextView tvDeliveryWrong = findViewById(R.id.tv_delivery_wrong);
        tvRubbishType = findViewById(R.id.tv_rubbish_type);
        TextView tvLeavePicCount = findViewById(R.id.tv_leave_pic_count);
        tvUserName = findViewById(R.id.tv_user_name);

        // A status other than "normal" or "violation" takes neither branch, so the layout's
        // default visibility and texts remain.
        if(deliveryStatus.equals("normal")){
            llViolationDetails.setVisibility(View.GONE);
            tvDeliverRight.setText("是");
            tvDeliveryWrong.setText("否");
            tvDeliverIntegral.setTextColor(getResources().getColor(R.color.theme_color));
        }else if(deliveryStatus.equals("violation")){
            llViolationDetails.setVisibility(View.VISIBLE);
            tvDeliverRight.setText("否");
            tvDeliveryWrong.setText("是");
            tvDeliverIntegral.setTextColor(getResources().getColor(R.color.red));
            // The description is rendered as HTML. When it is null or empty, the reason view keeps
            // its layout text.
            if(!TextUtils.isEmpty(pointsDetailsBean.getDescription())){
                tvViolationReason.setText(Html.fromHtml(pointsDetailsBean.getDescription()));
            }
            // The image addresses are copied into mViolationPics. The same list backs the grid
            // and the preview, so an item position indexes both.
            for (int i = 0; i < pointsDetailsBean.getImages().size(); i++) {
                mViolationPics.add(pointsDetailsBean.getImages().get(i).getImage());
            }
            // The photo count is shown as plain text; for example, 3 images show "3".
            tvLeavePicCount.setText(mViolationPics.size()+"");
        }
        // The adapter is built here but only receives mViolationPics in initData. In "normal"
        // mode that list stays empty.
        adapter = new ViolationDeliveryPhotosAdapter(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Photos are laid out three per row, scrolling vertically.
        GridLayoutManager gm = new GridLayoutManager(this, 3);
        gm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gm);
        recyclerView.setAdapter(adapter);

        // Only the avatar waits for this request. Every other field below is filled synchronously
        // from the bean passed in.
        getUserInfo();

        adapter.setData(mViolationPics);
        tvUserName.setText(pointsDetailsBean.getRealName());
        tvRubbishType.setText(pointsDetailsBean.getInnerTypeName());
        tvBillNo.setText(pointsDetailsBean.getBillNo());
        tvDeliverTime.setText(pointsDetailsBean.getBillTime());
        tvDeliverAddress.setText(pointsDetailsBean.getAddressMap());
        // Normal mode prefixes the points with "+", so 5 shows "+5". Violation mode shows the
        // value exactly as it is in the bean.
        if(deliveryStatus.equals("normal")){
            tvDeliverIntegral.setText("+"+pointsDetailsBean.getBillIntegral());
        }else if(deliveryStatus.equals("violation")){
            tvDeliverIntegral.setText(pointsDetailsBean.getBillIntegral()+"");
        }
        // Appends a gram unit, so a weight of 120 shows "120 g".
        tvDeliverWeight.setText(pointsDetailsBean.getWeight() + " g");
    }

    /**
     * Loads the avatar of the user stored under "userId", not anyone named in the bill. A null
     * photo path shows the bundled default image. Otherwise the path is appended to
     * Common.URL_9030. Both images are cropped to a circle.
     */
    private void getUserInfo() {
        EasyHttp.post(this)
                .api(new GetUserInfoApi().setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpDataBean<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<UserInfoBean> responseBean) {
                        if (responseBean.isSuccess()) {
                            UserInfoBean userInfoBean=responseBean.getObject();
                            if (userInfoBean.getPhoto() == null) {
                                GlideApp.with(getActivity())
                                        .load(R.mipmap.my_default005)
                                        .circleCrop()
                                        .into(ivUserPhoto);
                            } else {
                                GlideApp.with(getActivity())
                                        .load(Common.URL_9030 + userInfoBean.getPhoto())
                                        .circleCrop()
                                        .into(ivUserPhoto);
                            }
                        } else {
                            toast(responseBean.getMessage());
                        }
                    }
                });
    }


    /**
     * The whole list is passed along with the tapped position, so the preview opens on that image
     * inside the full set.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 预览 position 位置的图片
        ImagePreviewActivity.start(this, mViolationPics, position);
    }
}
