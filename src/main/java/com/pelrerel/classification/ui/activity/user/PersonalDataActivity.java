/*
 * Shows the signed-in user's profile and lets each field be edited: avatar, real name, sex, birth
 * date, house and address. getUserInfo fetches a UserInfoBean, and updateUI copies it into the
 * setting bars. Most edit callbacks then call getUserInfo again, so the bars show what the server
 * now stores. Name, address and photo each use their own request. Sex, birth date and house all go
 * through confirmHouse, which sends a house id along with the phone saved under "userNumber".
 * Every request takes the user id saved under "userId", and leaving the screen returns result code
 * -2.
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.GetUserInfoApi;
import com.pelrerel.classification.http.request.ModifyUserLocationApi;
import com.pelrerel.classification.http.request.ModifyUserPhotoApi;
import com.pelrerel.classification.http.request.ModifyUserRealNameApi;
import com.pelrerel.classification.http.request.UpdateUserHousesApi;
import com.pelrerel.classification.http.response.HouseBean;
import com.pelrerel.classification.http.response.UserInfoBean;
import com.pelrerel.classification.ui.activity.house.SearchHouseActivity;
import com.pelrerel.classification.ui.activity.system.ImagePreviewActivity;
import com.pelrerel.classification.ui.activity.system.ImageSelectActivity;
import com.pelrerel.classification.ui.dialog.AddressDialog;
import com.pelrerel.classification.ui.dialog.InputDialog;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.widget.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class PersonalDataActivity extends MyActivity {

    private ViewGroup mAvatarLayout;
    private CircleImageView mAvatarView;
    private SettingBar mNameView;
    private SettingBar mIDView;
    private SettingBar mAddressView;
    private SettingBar mSbSex, mSbBirth, mSbRegion;
    /**
     * Rebuilt on every birth-date tap. The finish-button lambda reads this field, so it refers to
     * the picker most recently built.
     */
    private TimePickerView pvTime;

    //性别选择
    private OptionsPickerView pvOptions;
    /**
     * Holds the two sex picker labels. Index 0 is sent as sex code "1" and index 1 as "2", and
     * updateUI maps server value 1 back to the index 0 label.
     */
    private final ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Stays null until a profile with a photo loads. onClick uses it to decide between previewing
     * the avatar and picking a new one.
     */
    private String mAvatarUrl;
    /**
     * Null until the first successful load. confirmHouse and the back-navigation result both
     * depend on it being set.
     */
    private UserInfoBean userInfoBean;
    /**
     * Set from the SearchHouseActivity result in onActivityResult, and read only by confirmHouse
     * case 3.
     */
    private HouseBean houseBean;
    /**
     * Empty until the sex picker confirms a choice. confirmHouse(1) sends whatever it holds at
     * that moment.
     */
    private String sexString = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initView() {
        mAvatarLayout = findViewById(R.id.fl_person_data_avatar);
        mAvatarView = findViewById(R.id.iv_person_data_avatar);
        mNameView = findViewById(R.id.sb_person_data_name);
        mIDView = findViewById(R.id.sb_person_data_id);
        mSbSex = findViewById(R.id.sb_person_data_sex);
        mSbBirth = findViewById(R.id.sb_person_data_birth);
        mSbRegion = findViewById(R.id.sb_person_data_region);
        mAddressView = findViewById(R.id.sb_person_data_address);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Result code -2 with realName and photo is returned to the caller once the user
                // info has loaded; before that the caller keeps what it shows. onKeyDown builds
                // the same result, so keep the two in sync.
                if (userInfoBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("realName", mNameView.getRightText());
                    intent.putExtra("photo", userInfoBean.getPhoto());
                    setResult(-2, intent);
                }
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // All eight views share one listener. onClick tells them apart by comparing view identity.
        setOnClickListener(mAvatarLayout, mAvatarView, mNameView, mAddressView, mIDView, mSbBirth, mSbRegion, mSbSex);
    }

    @Override
    protected void initData() {
        // The order of these adds fixes the index-to-sex mapping used in the sex picker callback
        // and in updateUI.
        options1Items.add("男");
        options1Items.add("女");
        //获取用户基本信息
        getUserInfo();
    }

    private void getUserInfo() {
        // The fields are replaced and the UI refreshed only if the response succeeds and carries
        // an object. Otherwise the server message or a generic toast is shown, and the previous
        // userInfoBean stays in place.
        EasyHttp.post(this)
                .api(new GetUserInfoApi().setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpDataBean<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<UserInfoBean> data) {
                        if (data.isSuccess()) {
                            userInfoBean = data.getObject();
                            if (userInfoBean != null) {
                                updateUI();
                            } else {
                                toast("获取用户基本信息失败，请稍后再试！");
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // With no photo, the bundled default image is shown and mAvatarUrl keeps its earlier
        // value.
        if (userInfoBean.getPhoto() == null) {
            GlideApp.with(getActivity())
                    .load(R.mipmap.my_default005)
                    .into(mAvatarView);
        } else {
            // The stored photo path is appended to the Common.URL_9030 prefix. For example, a
            // photo value of "a.jpg" becomes URL_9030 + "a.jpg", and the same string is used for
            // both preview and loading.
            mAvatarUrl = Common.URL_9030 + userInfoBean.getPhoto();
            GlideApp.with(getActivity())
                    .load(Common.URL_9030 + userInfoBean.getPhoto())
                    .centerCrop()
                    .into(mAvatarView);
        }
        mNameView.setRightText(userInfoBean.getRealName());
        mIDView.setRightText(userInfoBean.getLoginName() + "");
        // Any sex value other than 1, including 0, shows the second label.
        if (userInfoBean.getUserSex() == 1) {
            mSbSex.setRightText("男");
        } else {
            mSbSex.setRightText("女");
        }
        // With no stored birth date, today's date is shown in the same yyyy-MM-dd form that
        // getTime produces.
        if (userInfoBean.getUserBirth() == null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mSbBirth.setRightText(TimeUtils.getNowString(simpleDateFormat));
        } else {
            mSbBirth.setRightText(userInfoBean.getUserBirth());
        }
        // A null house name leaves whatever text the region bar already shows.
        if (userInfoBean.getHousesName() != null) {
            mSbRegion.setRightText(userInfoBean.getHousesName());
        }

        // A null address falls back to a fixed default text instead of an empty bar.
        if (userInfoBean.getAddr() == null) {
            mAddressView.setRightText("黑龙江省哈尔滨市松北区");
        } else {
            mAddressView.setRightText(userInfoBean.getAddr());
        }
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mAvatarLayout) {
            // Only the first selected path is uploaded, so the selection must hold at least one
            // entry. The reload runs without checking isSuccess.
            ImageSelectActivity.start(this, data -> {
                EasyHttp.post(this)
                        .api(new ModifyUserPhotoApi().
                                setUserId(SPStaticUtils.getString("userId"))
                                .setImage(new File(data.get(0))))
                        .request(new HttpCallback<HttpDataBean>(this) {
                            @Override
                            public void onSucceed(HttpDataBean data) {
                                //修改成功后重新获取基本信息
                                getUserInfo();
                            }
                        });
            });
        } else if (view == mAvatarView) {
            // Once a photo URL is known, tapping the avatar previews it; otherwise the tap is
            // treated as a tap on the avatar layout, which opens image selection.
            if (!TextUtils.isEmpty(mAvatarUrl)) {
                ImagePreviewActivity.start(getActivity(), mAvatarUrl);
            } else {
                onClick(mAvatarLayout);
            }
        } else if (view == mNameView) {
            // The dialog is prefilled with the current name. Empty input sends nothing.
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_name_hint))
                    .setContent(mNameView.getRightText())
                    .setListener((dialog, content) -> {
                        if (content.equals("")) return;
                        modifyUserName(content);
                    })
                    .show();
        } else if (view == mIDView) {//点击重写绑定手机号
            startActivity(ChangePhoneActivity.class);
        } else if (view == mAddressView) {
            // The three parts are joined with no separator, so "A", "B" and "C" are sent as "ABC".
            new AddressDialog.Builder(this)
                    .setListener((dialog, province, city, area) -> modifyUserAddress(province + city + area))
                    .show();
        } else if (view == mSbSex) {
            // The picker is built on each tap. The finish button must call returnData before
            // confirmHouse(1): returnData fires this select callback, which sets sexString and the
            // label. In the other order, the old sexString would be sent.
            pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                // 返回的分别是三个级别的选中位置
                if (options1 == 0) {
                    sexString = "1";
                } else {
                    sexString = "2";
                }
                mSbSex.setRightText(options1Items.get(options1));
            })
                    .setLayoutRes(R.layout.option_custom_view, v -> {
                        TextView btn_Finish = v.findViewById(R.id.tv_finish);
                        ImageView iv_Cancel = v.findViewById(R.id.iv_cancel);

                        btn_Finish.setOnClickListener(view12 -> {
                            pvOptions.returnData();
                            pvOptions.dismiss();
                            confirmHouse(1);
                        });
                        iv_Cancel.setOnClickListener(view1 -> pvOptions.dismiss());
                    })
                    .build();
            pvOptions.setPicker(options1Items);
            pvOptions.show();

        } else if (view == mSbBirth) {
            // The type flags limit the wheel to year, month and day. The select callback writes
            // the formatted date into the bar, which confirmHouse(2) later reads back.
            pvTime = new TimePickerBuilder(this, (date, v) -> mSbBirth.setRightText(getTime(date)))
                    .setLayoutRes(R.layout.picker_custom_view, v -> {
                        TextView btn_Finish = v.findViewById(R.id.tv_finish);
                        ImageView iv_Cancel = v.findViewById(R.id.iv_cancel);
                        // returnData must run first so that the bar holds the picked date before
                        // confirmHouse(2) reads its text.
                        btn_Finish.setOnClickListener(view12 -> {
                            pvTime.returnData();
                            pvTime.dismiss();
                            confirmHouse(2);
                        });
                        iv_Cancel.setOnClickListener(view1 -> pvTime.dismiss());
                    })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCenterLabel(false)
                    .build();
            pvTime.show();
        } else if (view == mSbRegion) {
            // onActivityResult does not check request code 1; it acts on result code -2.
            startActivityForResult(new Intent(getContext(), SearchHouseActivity.class), 1);
        }
    }

    /**
     * 修改用户地址
     *
     * @param address
     */
    private void modifyUserAddress(String address) {
        EasyHttp.post(this)
                .api(new ModifyUserLocationApi()
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setLocation(address))
                .request(new HttpCallback<HttpDataBean>(this) {
                    @Override
                    public void onSucceed(HttpDataBean data) {
                        // The profile reloads whether or not the server accepted the new address,
                        // so a rejected change is replaced by the stored value.
                        toast(data.isSuccess() ? "修改成功" : data.getMessage());
                        getUserInfo();
                    }
                });
    }

    /**
     * 修改用户姓名
     *
     * @param userName 姓名
     */
    private void modifyUserName(String userName) {
        EasyHttp.post(this)
                .api(new ModifyUserRealNameApi().
                        setUserId(SPStaticUtils.getString("userId"))
                        .setRealName(userName))
                .request(new HttpCallback<HttpDataBean>(this) {
                    @Override
                    public void onSucceed(HttpDataBean data) {
                        // As with the address, the reload runs even after a failure, which
                        // restores the stored name in the bar.
                        toast(data.isSuccess() ? "修改成功" : data.getMessage());
                        getUserInfo();
                    }
                });
    }

    private void confirmHouse(int type) {
        // Without the user info the current house id is unknown, so nothing is sent.
        if (userInfoBean == null) {
            toast("获取用户基本信息失败，请稍后再试！");
            return;
        }
        UpdateUserHousesApi updateUserHousesApi = new UpdateUserHousesApi();

        // Starting from the current house id means sex and birth-date updates send the house
        // unchanged.
        int houseId = userInfoBean.getHousesId();
        switch (type) {
            case 1:
                updateUserHousesApi.setUserSex(sexString);
                break;
            case 2:
                // The displayed text is sent, not a Date, so the value is whatever yyyy-MM-dd
                // string the bar shows.
                updateUserHousesApi.setUserBirth(mSbBirth.getRightText().toString());
                break;
            case 3:
                // Case 3 is reached only from onActivityResult, after houseBean has been checked
                // for null.
                houseId = houseBean.getHousesId();
                break;
            default:
                break;
        }
        // The id is sent as decimal text, so 12 becomes "12".
        updateUserHousesApi.setHousesId(houseId + "");
        EasyHttp.post(this)
                .api(updateUserHousesApi
                        .setPhone(SPStaticUtils.getString("userNumber"))
                )
                .request(new HttpCallback<HttpDataBean>(this) {

                    @Override
                    public void onSucceed(HttpDataBean data) {
                        if (data.isSuccess()) {
                            toast("修改成功");
                            // Reloads the profile, so a later change sends the house now stored.
                            getUserInfo();
                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps the default back handling from also running after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (userInfoBean != null) {
                Intent intent = new Intent();
                intent.putExtra("realName", mNameView.getRightText());
                intent.putExtra("photo", userInfoBean.getPhoto());
                setResult(-2, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 时间转换
     */
    private String getTime(Date date) {
        // A new formatter is created on each call with the default locale. It gives a four-digit
        // year, a two-digit month and a two-digit day joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result with code -2 whose houseBean has a name updates the region bar and
        // immediately sends the house change. A house without a name is stored in houseBean but
        // not sent.
        if (resultCode == -2) {
            if (data != null) {//以下是把选择的内容显示在TextView中
                houseBean = (HouseBean) data.getSerializableExtra("houseBean");
                if (houseBean != null) {
                    if (houseBean.getHousesName() != null) {
                        mSbRegion.setRightText(houseBean.getHousesName());
                        confirmHouse(3);//请求服务器修改
                    }
                }
            }
        }
    }
}
