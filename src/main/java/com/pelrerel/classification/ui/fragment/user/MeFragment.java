/*
 * Drives the account page. On every resume it reads the stored login token, and when one is
 * present it requests the cart count and the user profile. Their callbacks fill the name, avatar,
 * invite code, row visibility and two count badges. Row taps go through one onClick that sends
 * users without a token to the verification code screen. Returning from the personal data screen
 * with result code -2 repaints the name and avatar from the returned extras. initData builds both
 * badges and may show a first-use guide overlay.
 */
package com.pelrerel.classification.ui.fragment.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.GetUserInfoApi;
import com.pelrerel.classification.http.request.QueryCartCountApi;
import com.pelrerel.classification.http.response.ShoppingCarCountBean;
import com.pelrerel.classification.http.response.UserInfoBean;
import com.pelrerel.classification.ui.activity.delivery.DeliveryRecordNewActivity;
import com.pelrerel.classification.ui.activity.delivery.GenerateScanActivity;
import com.pelrerel.classification.ui.activity.shop.MyReceiveAddressActivity;
import com.pelrerel.classification.ui.activity.shop.OrderListActivity;
import com.pelrerel.classification.ui.activity.shop.ShoppingCarActivity;
import com.pelrerel.classification.ui.activity.shop.UniPayRedActivity;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.system.SettingActivity;
import com.pelrerel.classification.ui.activity.user.GetVerificationCodeActivity;
import com.pelrerel.classification.ui.activity.user.PersonalDataActivity;
import com.pelrerel.classification.ui.activity.user.PointsDetailsActivity;
import com.pelrerel.classification.ui.activity.user.RequestCodeEditActivity;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.widget.CircleImageView;
import com.pelrerel.classification.widget.GlideCircleWithBorder;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.shape.RoundShape;

import java.util.Objects;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 *    desc   : 我的
 */
public class MeFragment extends MyFragment<HomeActivity> {

    private TextView mUserName;
    private CircleImageView mUserPhoto;

    /**
     * Copied from shared preferences in onResume. An empty value routes every row tap to the
     * verification code screen.
     */
    private String token;
    /**
     * The first badge sits on the unpaid-order row and shows the cart count. The second sits on
     * the undelivered row and shows the waiting count. Both are created in initData.
     */
    private Badge shoppingCarBadgeView,badgeView;
    private RelativeLayout rlShoppingCar, rlUndelivered;
    private LinearLayout llAccept,llHLFlag;
    private TextView tvUserCode;
    /**
     * Latest profile from getUserInfo. It stays null until the first successful response, and
     * updateUI reads it without a null check.
     */
    private UserInfoBean userInfoBean;

    @SingleClick
    @Override
    public void onClick(View v) {
        // The personal data row is handled first because it is started for a result (request code
        // 1). After its break, control still passes the token check below and ends in the default
        // branch of the second switch.
        switch (v.getId()) {
            case R.id.ll_personal_data:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getAttachActivity(), GetVerificationCodeActivity.class));
                    return;
                }
                startActivityForResult(new Intent(getAttachActivity(), PersonalDataActivity.class), 1);
                break;
        }
        // Every other row needs a login. With an empty token, the tap opens the verification code
        // screen instead of its target.
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getAttachActivity(), GetVerificationCodeActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.ll_my_address:
                Intent intent = new Intent(getAttachActivity(), MyReceiveAddressActivity.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            case R.id.ll_deliver_record:
                startActivity(DeliveryRecordNewActivity.class);
                break;
            case R.id.ll_settings:
                startActivity(SettingActivity.class);
                break;
            case R.id.rl_order_unpaid:
                // The unpaid row opens the shopping cart, not the order list.
                startActivity(new Intent(getAttachActivity(), ShoppingCarActivity.class));
                break;
            case R.id.rl_order_undelivered:
                // The three order rows open the same list screen and differ only in the
                // selectPoint extra: 1 for undelivered, 2 for completed and 0 for all.
                Intent intent2 = new Intent(getAttachActivity(), OrderListActivity.class);
                intent2.putExtra("selectPoint", 1);
                startActivity(intent2);
                break;
            case R.id.rl_order_completed:
                Intent intent3 = new Intent(getAttachActivity(), OrderListActivity.class);
                intent3.putExtra("selectPoint", 2);
                startActivity(intent3);
                break;
            case R.id.rl_order_all:
                Intent intent4 = new Intent(getAttachActivity(), OrderListActivity.class);
                intent4.putExtra("selectPoint", 0);
                startActivity(intent4);
                break;
            case R.id.ll_my_points:
                startActivity(PointsDetailsActivity.class);
                break;
            case R.id.ll_accept_code:
                startActivity(RequestCodeEditActivity.class);
                break;
            case R.id.ll_red:
                startActivity(new Intent(getAttachActivity(), UniPayRedActivity.class));
                break;
            case R.id.ll_scan_qrcode:
                startActivity(GenerateScanActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        // Dark status bar icons suit the immersive status bar that isStatusBarEnabled turns on.
        getStatusBarConfig().statusBarDarkFont(true).init();
        mUserName = findViewById(R.id.tv_user_name);
        mUserPhoto = findViewById(R.id.iv_user_photo);
        rlShoppingCar = findViewById(R.id.rl_order_unpaid);
        rlUndelivered = findViewById(R.id.rl_order_undelivered);
        tvUserCode = findViewById(R.id.tv_user_code);
        llAccept = findViewById(R.id.ll_accept_code);
        llHLFlag = findViewById(R.id.ll_hl_flag);
        // One listener serves all twelve rows, and onClick tells them apart by view id.
        setOnClickListener(R.id.ll_my_address, R.id.ll_deliver_record, R.id.ll_settings, R.id.ll_personal_data, R.id.rl_order_unpaid, R.id.rl_order_undelivered, R.id.rl_order_completed, R.id.rl_order_all, R.id.ll_my_points, R.id.ll_scan_qrcode,R.id.ll_accept_code,R.id.ll_red);
    }

    @Override
    protected void initData() {
        // Placeholder text that stays until updateUI or onActivityResult replaces it with a real
        // name.
        mUserName.setText("注册/登录");
        // This check reads Common.token, whereas onResume and onClick use the token stored in
        // shared preferences.
        if (TextUtils.isEmpty(Common.token)) {
            // The overlay highlights the name with a rounded shape of radius 8. Its next button
            // closes the overlay and opens the verification code screen. The guide flag is only
            // read here.
            if (!SPStaticUtils.getBoolean("guide")) {
                new Curtain(this)
                        .with(mUserName)
                        .setTopView(R.layout.pop_guide_second)
                        .withShape(mUserName, new RoundShape(8f))
                        .addOnTopViewClickListener(R.id.tv_next, (view, guide) -> {
                            guide.dismissGuide();
                            startActivity(new Intent(getAttachActivity(), GetVerificationCodeActivity.class));
                        })
                        .show();
            }
        }
        // Both badges are bound to their rows and anchored at the top end with the same offset,
        // padding and text size. The boolean arguments mark the offset and padding as dp and the
        // text size as sp.
        QBadgeView shoppingCarQbadgeView = new QBadgeView(getContext());
        QBadgeView waitDeliverQbadgeView = new QBadgeView(getContext());
        shoppingCarBadgeView = shoppingCarQbadgeView.bindTarget(rlShoppingCar).setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(25, 4, true)
                .setBadgePadding(1, true)
                .setBadgeTextSize(12, true);
        badgeView = waitDeliverQbadgeView.bindTarget(rlUndelivered).setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(25, 4, true)
                .setBadgePadding(1, true)
                .setBadgeTextSize(12, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is re-read on each resume, so a login or logout made on another screen applies
        // on return. With no token, no request is sent and the views keep what they last showed.
        token = SPStaticUtils.getString("token");
        if (!TextUtils.isEmpty(token)) {
            getShoppingCarCount();
            getUserInfo();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The user id comes from its own stored key, not from the token.
        String userId = SPStaticUtils.getString("userId");
        EasyHttp.post(this)
                .api(new GetUserInfoApi().setUserId(userId))
                .request(new HttpCallback<HttpDataBean<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<UserInfoBean> result) {
                        // On success, the profile is stored, drawn by updateUI, and its housesId
                        // saved as a string under housesID. Otherwise the server message is shown
                        // as a toast.
                        if (result.isSuccess()) {
                            userInfoBean = result.getObject();
                            updateUI();
                            SPStaticUtils.put("housesID",""+userInfoBean.getHousesId());
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }


    /**
     * 更新UI
     */
    private void updateUI() {
        mUserName.setText("" + userInfoBean.getRealName());
        // A photo value is a relative path joined after Common.URL_9030. A null photo falls back
        // to the bundled default image.
        if (userInfoBean.getPhoto() == null) {
            GlideApp.with(Objects.requireNonNull(getActivity())).load(R.mipmap.my_default005).centerCrop().into(mUserPhoto);
        } else {
            GlideApp.with(Objects.requireNonNull(getActivity())).load(Common.URL_9030 + userInfoBean.getPhoto()).centerCrop().into(mUserPhoto);
        }
        // Badge text is capped. 0 hides the badge, 1 to 99 shows the number, and anything else,
        // for example 150, shows 99+. A negative count also reaches that last branch.
        int waitDeliver = userInfoBean.getWaitCounts();
        if (waitDeliver == 0) {
            badgeView.hide(false);
        } else if (waitDeliver > 0 & waitDeliver <= 99) {
            badgeView.setBadgeText(waitDeliver + "");
        } else {
            badgeView.setBadgeText("99+");
        }
        tvUserCode.setText("" + userInfoBean.getInvitationCode());
        int hlFlag = userInfoBean.getHlFlag();
        // Any non-zero hlFlag shows its row, while referralFlag must be exactly 1 to show the
        // accept-code row.
        if (hlFlag == 0) {
            llHLFlag.setVisibility(View.GONE);
        } else {
            llHLFlag.setVisibility(View.VISIBLE);
        }
        int referralFlag = userInfoBean.getReferralFlag();
        if (referralFlag == 1) {
            llAccept.setVisibility(View.VISIBLE);
        } else {
            llAccept.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any result of -2 that carries data repaints the name
        // from the realName extra and the avatar from the photo extra.
        if (resultCode == -2) {
            if (data != null) {
                String realName = data.getStringExtra("realName");
                String photo = data.getStringExtra("photo");
                mUserName.setText(realName);
                // Unlike updateUI, this path uses full disk caching and draws the avatar as a
                // circle with a white border of width 2.
                if (photo == null) {
                    GlideApp.with(Objects.requireNonNull(getActivity())).load(R.mipmap.my_default005).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleWithBorder(2, Color.parseColor("#ffffff"))).into(mUserPhoto);
                } else {
                    GlideApp.with(Objects.requireNonNull(getActivity())).load(Common.URL_9030 + photo).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleWithBorder(2, Color.parseColor("#ffffff"))).into(mUserPhoto);
                }
            }
        }
    }

    /**
     * Returns the opposite of the base class value.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    /**
     * 得到购物车数量
     */
    private void getShoppingCarCount() {
        // The request body is a JSON object holding only the login phone, taken from the stored
        // loginName.
        ShoppingCarCountBean shoppingCarCountBean = new ShoppingCarCountBean();
        shoppingCarCountBean.setLoginPhone(SPStaticUtils.getString("loginName"));
        String param = GsonUtils.toJson(shoppingCarCountBean);
        EasyHttp.post(this)
                .api(new QueryCartCountApi()
                        .setParam(param))
                .request(new HttpCallback<HttpDataBean<Integer>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<Integer> result) {
                        int cartCount;
                        if (result.isSuccess()) {
                            // The boxed result is unboxed into an int, then the same 0, 1 to 99
                            // and 99+ capping as the waiting badge is applied to the cart badge.
                            cartCount = result.getObject();
                            if (cartCount == 0) {
                                shoppingCarBadgeView.hide(false);
                            } else if (cartCount > 0 & cartCount <= 99) {
                                shoppingCarBadgeView.setBadgeText(cartCount + "");
                            } else {
                                shoppingCarBadgeView.setBadgeText("99+");
                            }
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

}
