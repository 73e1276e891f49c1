/*
 * Collects a user's profile (nickname, sex, birthday, avatar, residential community and an
 * optional referral code), sends it to the server and then opens HomeActivity. Tapping the region
 * field opens SearchHouseActivity, and a result carrying a HouseBean is stored, its name is shown,
 * and the server is asked whether to show the referral-code row. A picked avatar is uploaded
 * first, then the user info is fetched again so the head image reloads from the server copy.
 * Submitting needs a community chosen first, because confirmHouse reads houseBean. The user id and
 * phone come from SPStaticUtils keys "userId" and "userNumber".
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.GetUserInfoApi;
import com.pelrerel.classification.http.request.GetUserReferralFlagApi;
import com.pelrerel.classification.http.request.ModifyUserPhotoApi;
import com.pelrerel.classification.http.request.UpdateUserHousesApi;
import com.pelrerel.classification.http.response.HouseBean;
import com.pelrerel.classification.http.response.UserInfoBean;
import com.pelrerel.classification.ui.activity.house.SearchHouseActivity;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.system.ImageSelectActivity;
import com.pelrerel.classification.widget.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 完善用户资料
 */
public class CompleteUserDataActivity extends MyActivity {

    private CircleImageView ivUserHead;
    private EditText etNickName;
    private TextView tvRegion,tvBirthday;
    private ClearEditText etCompleteCode;
    private LinearLayout llAcceptCode;

    /**
     * Filled only by getUserInfo and read by updateUI, so it stays null until an avatar upload has
     * succeeded.
     */
    private UserInfoBean userInfoBean;
    /**
     * Kept in a field so the custom layout's buttons can call returnData and dismiss on the
     * picker; a new picker replaces it on each birthday tap.
     */
    private TimePickerView pvTime;
    /**
     * Assigned only in onActivityResult; confirmHouse reads its housesId without a null check.
     */
    private HouseBean houseBean;
    /**
     * Sent as the sex value: "1" when the man button is checked, "2" for any other checked id, and
     * the default "1" if the group is never touched.
     */
    private String sexString = "1";
    /**
     * Stays empty until a community with a non-null name comes back, and the submit branch of
     * onClick refuses to continue while it is empty.
     */
    private String userLocationString = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_user_data;
    }

    @Override
    protected void initView() {
        ivUserHead = findViewById(R.id.iv_complete_head);
        etNickName = findViewById(R.id.et_complete_nick_name);
        tvRegion = findViewById(R.id.tv_complete_region);
        tvBirthday = findViewById(R.id.tv_complete_birthday);
        etCompleteCode = findViewById(R.id.et_complete_code);
        RadioGroup rgComplete = findViewById(R.id.rg_complete);

        rgComplete.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if(checkedId == R.id.rb_complete_man){
                sexString = "1";
            }else{
                sexString = "2";
            }
        });
        llAcceptCode = findViewById(R.id.ll_accept_code);
    }

    @Override
    protected void initData() {
        // Routes taps on these four views to onClick.
        setOnClickListener(R.id.iv_complete_head,R.id.tv_complete_region,R.id.tv_complete_birthday,R.id.tv_complete_button);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Uses request code 1, but onActivityResult ignores the request code and only checks
            // for result code -2.
            case R.id.tv_complete_region:
                //选择所在地址
                startActivityForResult(new Intent(getContext(),SearchHouseActivity.class),1);
                break;
            case R.id.tv_complete_birthday:
                //修改出生时间
                //时间选择器
                pvTime = new TimePickerBuilder(this, (date, view) -> {//选中事件回调
                    tvBirthday.setText(getTime(date));
                }).setLayoutRes(R.layout.picker_custom_view, layoutView -> {
                    TextView tvFinish = layoutView.findViewById(R.id.tv_finish);
                    ImageView ivCancel = layoutView.findViewById(R.id.iv_cancel);
                    // returnData makes the picker deliver its current date to the callback above;
                    // dismissing without it would leave the birthday text unchanged.
                    tvFinish.setOnClickListener(v12 -> {
                        pvTime.returnData();
                        pvTime.dismiss();
                    });
                    // Cancel only dismisses, so tvBirthday keeps whatever it showed before.
                    ivCancel.setOnClickListener(v1 -> pvTime.dismiss());
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .isCenterLabel(false).build();
                pvTime.show();
                break;
            case R.id.iv_complete_head:
                // Only the first path in the returned selection is uploaded.
                ImageSelectActivity.start(this, data -> {
                    //上传头像
                    File imgFile = new File(data.get(0));
                    ModifyUserPhotoApi modifyUserPhotoApi = new ModifyUserPhotoApi()
                            .setUserId(SPStaticUtils.getString("userId"))
                            .setImage(imgFile);
                    EasyHttp.post(this)
                            .api(modifyUserPhotoApi)
                            .request(new HttpCallback<HttpDataBean>(this) {
                                @Override
                                public void onSucceed(HttpDataBean result) {
                                    // Runs on any successful HTTP reply without checking the
                                    // result flag; the refetch is what updates the avatar on
                                    // screen.
                                    getUserInfo();
                                }
                            });
                });
                break;
            case R.id.tv_complete_button:
                // userLocationString is set only together with houseBean, so passing this check
                // means confirmHouse can read houseBean.
                if(TextUtils.isEmpty(userLocationString)){
                    toast("请先选择所在小区");
                    return;
                }
                confirmHouse();
                break;
        }
    }

    private String getTime(Date date) {
        // A new formatter on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code -2 is handled, whatever the request code was; a null data intent is
        // ignored.
        if(resultCode == -2){
            if(data == null){
                return;
            }
            houseBean = (HouseBean) data.getSerializableExtra("houseBean");
            // If the returned bean or its name is null, the region text and the submit guard stay
            // as they were.
            if(houseBean != null && houseBean.getHousesName() != null){
                userLocationString = houseBean.getHousesName();
                tvRegion.setText(houseBean.getHousesName());

                // Asked again for every community chosen, so the code row follows the latest
                // server answer.
                getUserReferralFlag();
            }
        }
    }

    /**
     * 获取是否显示邀请码输入
     */
    private void getUserReferralFlag() {
        GetUserReferralFlagApi getUserReferralFlagApi = new GetUserReferralFlagApi()
                .setUserId(SPStaticUtils.getString("userId"));
        EasyHttp.post(this)
                .api(getUserReferralFlagApi)
                .request(new HttpCallback<HttpDataBean<Integer>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<Integer> result) {
                        // Only the value 1 shows the code row; every other value, or none, hides it.
                        if(result.getObject() != null && result.getObject() == 1){
                            llAcceptCode.setVisibility(View.VISIBLE);
                        }else{
                            llAcceptCode.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 确认小区
     */
    private void confirmHouse() {
        // The birthday is sent as the label's current text, so it is whatever the layout shows if
        // no date was picked. The referral code is sent even when its row is hidden, and the
        // numeric house id becomes a string by concatenation.
        UpdateUserHousesApi confirmButtonApi = new UpdateUserHousesApi()
                .setPhone(SPStaticUtils.getString("userNumber"))
                .setUserNickName(etNickName.getText().toString().trim())
                .setUserBirth(tvBirthday.getText().toString())
                .setUserSex(sexString)
                .setHousesId(houseBean.getHousesId()+"")
                .setReferralCode(etCompleteCode.getText().toString().trim());
        EasyHttp.post(this)
                .api(confirmButtonApi)
                .request(new HttpCallback<HttpDataBean>(this) {
                    @Override
                    public void onSucceed(HttpDataBean result) {
                        // Only a successful flag opens HomeActivity; otherwise the server message
                        // is shown and the user stays on this screen.
                        if(result.isSuccess()){
                            startActivity(HomeActivity.class);
                        }else{
                            toast(result.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        GetUserInfoApi getUserInfoApi = new GetUserInfoApi()
                .setUserId(SPStaticUtils.getString("userId"));
        EasyHttp.post(this)
                .api(getUserInfoApi)
                .request(new HttpCallback<HttpDataBean<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<UserInfoBean> result) {
                        if(result.isSuccess()){
                            // Stored before updateUI because updateUI reads the field rather than
                            // a parameter.
                            userInfoBean = result.getObject();
                            updateUI();
                        }else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    private void updateUI() {
        // A null photo path loads the bundled default image; otherwise the path is appended to
        // Common.URL_9030. Both are circle-cropped into the head view.
        if(userInfoBean.getPhoto() == null){
            GlideApp.with(getActivity())
                    .load(R.mipmap.my_default005)
                    .circleCrop()
                    .into(ivUserHead);
        }else{
            GlideApp.with(getActivity())
                    .load(Common.URL_9030+userInfoBean.getPhoto())
                    .circleCrop()
                    .into(ivUserHead);
        }
    }
}
