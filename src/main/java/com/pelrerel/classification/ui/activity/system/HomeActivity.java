/*
 * Main screen that hosts a bottom tab bar of four fragment pages around a blank middle slot.
 * onCreate builds the tabs and, for a logged-out user who has not dismissed it, overlays a guide
 * on the mall tab. initData asks the server for the latest Android version and opens an update
 * dialog when the installed version code is lower. EventBus is registered in onStart and
 * unregistered in onDestroy; while registered, string messages switch the selected tab. Back needs
 * a double press before the app moves to the background and closes every activity.
 */
package com.pelrerel.classification.ui.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.http.request.QueryAppversionInfoListApi;
import com.pelrerel.classification.http.response.AppVersionInfoBean;
import com.pelrerel.classification.ui.activity.delivery.GenerateScanActivity;
import com.pelrerel.classification.ui.activity.user.GetVerificationCodeActivity;
import com.pelrerel.classification.ui.dialog.UpdateDialog;
import com.pelrerel.classification.ui.fragment.community.CommunityFragment;
import com.pelrerel.classification.ui.fragment.shop.ShoppingMallFragment;
import com.pelrerel.classification.ui.fragment.system.HomeFragment;
import com.pelrerel.classification.ui.fragment.user.MeFragment;
import com.pelrerel.classification.utils.helper.ActivityStackManager;
import com.pelrerel.classification.utils.helper.DoubleClickHelper;
import com.pelrerel.classification.widget.MainNavigateTabBar;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.shape.RoundShape;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc    :   首页
 */
public final class HomeActivity extends MyActivity {

    private static final String TAG_PAGE_HOME = "首页";
    private static final String TAG_PAGE_COMMUNITY = "社区";
    private static final String TAG_PAGE_MALL = "商城";
    private static final String TAG_PAGE_PERSON = "我的";

    private MainNavigateTabBar mNavigateTabBar;
    private String updateContent;//更新内容
    private String updateUrl;//更新下载地址
    private int serverVersionCode;//服务器版本号
    private String serverVersionName;//服务器版本名称
    private int mustState;//是否强制更新 0-不必须/其他-强制更新
    private boolean mustUpdate;//是否强制更新

    @Override
    protected int getLayoutId() {
        // Returns 0 because the layout is set in onCreate with setContentView.
        return 0;
    }

    @Override
    protected void initView() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mNavigateTabBar = findViewById(R.id.mainTabBar);
        // Passes the saved bundle (null on first launch) to the tab bar; onSaveInstanceState below
        // writes the matching state.
        mNavigateTabBar.onRestoreInstanceState(savedInstanceState);
        // 添加 用户按钮条目
        mNavigateTabBar.addTab(HomeFragment.class, new MainNavigateTabBar.TabParam(R.drawable.home_home_off_ic, R.drawable.home_home_on_ic, TAG_PAGE_HOME));
        mNavigateTabBar.addTab(CommunityFragment.class, new MainNavigateTabBar.TabParam(R.drawable.home_find_off_ic, R.drawable.home_find_on_ic, TAG_PAGE_COMMUNITY));
        // A null fragment with zero icons fills index 2, so the indexes are 0 home, 1 community, 2
        // blank, 3 mall and 4 me; tab numbers used elsewhere depend on this order.
        mNavigateTabBar.addTab(null, new MainNavigateTabBar.TabParam(0, 0, " "));
        mNavigateTabBar.addTab(ShoppingMallFragment.class,new MainNavigateTabBar.TabParam(R.drawable.home_shop_off_ic, R.drawable.home_shop_on_ic, TAG_PAGE_MALL));
        mNavigateTabBar.addTab(MeFragment.class, new MainNavigateTabBar.TabParam(R.drawable.home_me_off_ic, R.drawable.home_me_on_ic, TAG_PAGE_PERSON));

        // The guide appears only with an empty token and the "guide" preference unset or false.
        // Skip stores true so it is not shown again. Next only selects tab 3 (the mall) without
        // storing the flag, so the guide returns on a later launch.
        if (TextUtils.isEmpty(Common.token) && !SPStaticUtils.getBoolean("guide")){
            new Curtain(this)
                    .with(mNavigateTabBar.getTabTextView(3))
                    .setTopView(R.layout.pop_guide_first)
                    .withShape(mNavigateTabBar.getTabTextView(3), new RoundShape(8f))
                    .addOnTopViewClickListener(R.id.tv_skip, (view, guide) -> {
                        SPStaticUtils.put("guide",true) ;
                        guide.dismissGuide();
                    })
                    .addOnTopViewClickListener(R.id.tv_next, (view, guide) -> {
                        mNavigateTabBar.setCurrentSelectedTab(3);
                        guide.dismissGuide();
                    })
                    .show();
        }

    }

    @Override
    protected void initData() {
        //判断是否更新app
        checkCurrentVersion();
    }

    /**
     * 查询版本信息
     */
    private void checkCurrentVersion() {
        EasyHttp.post(this)
                .api(new QueryAppversionInfoListApi()
                .setProductType("Android"))
                .request(new HttpCallback<HttpListDataBean<AppVersionInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<AppVersionInfoBean> bean) {
                        // Only the first list entry is read; an empty list leaves the fields unset
                        // and shows nothing. Html.fromHtml turns the upgrade text into plain text
                        // with its markup removed.
                        if (bean.isSuccess()) {
                            List<AppVersionInfoBean> version = bean.getObject().getList();
                            if (version.size() != 0) {
                                serverVersionCode = version.get(0).getVersionCode();
                                serverVersionName = version.get(0).getVersionName();
                                updateContent = Html.fromHtml(version.get(0).getUpgradeContent()).toString();
                                updateUrl = version.get(0).getUpgradeUrl();
                                mustState = version.get(0).getMustState();
                                // Example: installed code 5 and server code 6 opens the dialog;
                                // equal or higher codes do nothing.
                                if (AppUtils.getAppVersionCode() < serverVersionCode){
                                    updateApp();
                                }


                            }
                        } else {
                            toast(bean.getMessage());
                        }
                    }
                });
    }

    private void updateApp(){
        // A mustState of 0 makes the update optional; any other value, such as 1, forces it.
        mustUpdate = mustState != 0 ;

        new UpdateDialog.Builder(this)
                .setVersionName(serverVersionName)
                .setForceUpdate(mustUpdate)
                .setUpdateLog(updateContent)
                .setDownloadUrl(updateUrl)
                .show();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mNavigateTabBar.onSaveInstanceState(outState);
    }

    /**
     * Takes a View so it can serve as a click handler. A non-empty stored "loginName" counts as
     * logged in and opens the scan page; otherwise it opens the verification-code login.
     */
    public void onClickPublish(View v) {
        if (!TextUtils.isEmpty(SPStaticUtils.getString("loginName"))) {
            startActivity(GenerateScanActivity.class);
        } else {
            startActivity(new Intent(this, GetVerificationCodeActivity.class));
        }
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the exit hint; a press that DoubleClickHelper counts as a
        // double click goes on to exit.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }

        // 移动到后台
        moveTaskToBack(false);
        // After moving the task to the background, waits 300 ms before finishing every activity
        // held by ActivityStackManager.
        postDelayed(() -> {
            // 销毁掉所有的界面
            ActivityStackManager.getInstance().finishAllActivities();
        }, 300);
    }

    /**
     * Each MessageEvent reaches both subscribers, so each one checks for its own message text
     * before selecting tab 1, the community page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeToCommunity(MessageEvent messageEvent){
        if (messageEvent.getMsg().equals("changeToCommunity")){
            mNavigateTabBar.setCurrentSelectedTab(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeToShoppingMall(MessageEvent messageEvent) {
        // Selects tab 3, the mall page; index 2 is the blank slot.
        if (messageEvent.getMsg().equals("changeToShoppingMall")) {
            mNavigateTabBar.setCurrentSelectedTab(3);

        }
    }
    @Override
    public void onStart() {
        super.onStart();

        // onStart runs every time the activity becomes visible, and EventBus throws when one
        // object is registered twice, so this check is required. Registration lasts until
        // onDestroy, so events also arrive while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
