/*
 * Shows the invite-friends reward screen. Each time the screen resumes, it posts a request for the
 * current user and a fixed gift id, then takes the first gift group from the reply and loads that
 * group's banner image. Each child item of the group becomes a progress row that compares the
 * user's count with the item's price. The invitation code and rule text kept from that reply feed
 * the copy-code dialog and the rule screen. The kept gift group also supplies the item that is
 * passed on when a row's button is tapped.
 */
package com.pelrerel.classification.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.GetRequestGoodsApi;
import com.pelrerel.classification.http.response.HLGoodsListBean;
import com.pelrerel.classification.http.response.RequestListBean;
import com.pelrerel.classification.ui.adapter.system.RequestCodeToFriendAdapter;
import com.pelrerel.classification.ui.dialog.InviteCodeDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 用户 - 邀请码 - 想要的 商品列表
 */
public class RequestCodeToFriendActivity extends MyActivity implements OnItemChildClickListener, OnItemClickListener {

    private RecyclerView rvRequestGoodsList;
    private RequestCodeToFriendAdapter mAdapter;
    private ImageView ivRequestTop;
    /**
     * Holds the first gift group of the last successful reply; adapter positions index straight
     * into its child list.
     */
    private HLGoodsListBean.ProudGiftsListDTO proudGiftsListDTO;
    /**
     * Rule HTML taken from the gift group's remark and handed to the rule screen; it stays null
     * until a reply containing a gift arrives.
     */
    private String inviteRule;
    /**
     * Invitation code from the last successful reply, shown in every row and in the copy dialog.
     */
    private String invitationCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reuqest_code_to_friend;
    }

    @Override
    protected void initView() {
        TextView tvRule = findViewById(R.id.tv_invite_rule);
        ivRequestTop = findViewById(R.id.iv_request_top);
        ImageView ivBack = findViewById(R.id.iv_back_finish);
        // The top image, the rule text and the back icon all route to onClick, which tells them
        // apart by view id.
        setOnClickListener(ivRequestTop, tvRule, ivBack);

        rvRequestGoodsList = findViewById(R.id.rv_request_goods_list);
    }

    @Override
    protected void initData() {
        rvRequestGoodsList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RequestCodeToFriendAdapter(R.layout.item_request_friend_progress);
        // Only the row's claim text is registered as a child view, so taps on it go to
        // onItemChildClick while taps elsewhere on the row go to onItemClick.
        mAdapter.addChildClickViewIds(R.id.tv_request_goods_can);

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

        rvRequestGoodsList.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the list whenever the screen comes back to
        // the front, such as after returning from the commit screen.
        getRequestGoods();
    }


    private void getRequestGoods() {
        // The user id is read from shared preferences and the gift id is fixed; a reply that is
        // not successful only shows its message and leaves the list unchanged.
        EasyHttp.post(this)
                .api(new GetRequestGoodsApi()
                        .setUserId(SPStaticUtils.getString("userId"))
                        .setProudGiftsId("4"))
                .request(new HttpCallback<HttpDataBean<HLGoodsListBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<HLGoodsListBean> data) {
                        if (data.isSuccess()) {
                            HLGoodsListBean bean = data.getObject();
                            List<HLGoodsListBean.ProudGiftsListDTO> proudGiftsList = bean.proudGiftsList;
                            Integer userCount = bean.userCount;
                            invitationCode = bean.invitationCode;

                            List<RequestListBean> mList = new ArrayList<>();
                            // With no gift groups, the empty list below still replaces the adapter
                            // data and clears earlier rows; only the first group is ever used.
                            if (!proudGiftsList.isEmpty()) {
                                proudGiftsListDTO = proudGiftsList.get(0);
                                inviteRule = proudGiftsListDTO.remark;
                                List<HLGoodsListBean.ProudGiftsListDTO.ChildListDTO> childDtoList = proudGiftsListDTO.childList;

                                GlideApp.with(RequestCodeToFriendActivity.this)
                                        .load(proudGiftsListDTO.imageNames)
                                        .into(ivRequestTop);

                                // Rows are added in child-list order, one per child, which is what
                                // lets onItemChildClick look up a child by adapter position.
                                for (HLGoodsListBean.ProudGiftsListDTO.ChildListDTO childDto : childDtoList) {
                                    RequestListBean listBean = new RequestListBean();

                                    // The price is formatted with no decimals and parsed as an
                                    // int, so it can be compared with the user count and shown as
                                    // a whole number.
                                    int goodsPrice = Integer.parseInt(NumberUtils.format(childDto.goodsPrice.doubleValue(), 0));
                                    listBean.requestTitle = childDto.goodsName;
                                    // A count at or above the price gives 100, so 5 of 5 gives
                                    // 100; otherwise the ratio is rounded to two decimals through
                                    // text and then scaled, so 1 of a price of 4 gives "0.25" and
                                    // then 25.
                                    listBean.progress = (userCount - goodsPrice) >= 0 ? 100 : (int) ((Float.parseFloat(new DecimalFormat("0.00").format((float) userCount / (float) goodsPrice)) * 100));
                                    listBean.requestCount = userCount + "/" + goodsPrice;
                                    // The image path is the file path and the picture name joined
                                    // directly, with no separator added.
                                    listBean.ivList = childDto.filePath + childDto.goodsPic;
                                    listBean.requestCode = "邀请码：" + invitationCode;

                                    mList.add(listBean);
                                }
                            }
                            // setNewInstance replaces the adapter's data with this list rather
                            // than appending to it.
                            mAdapter.setNewInstance(mList);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_request_top) {
            new InviteCodeDialog.Builder(getContext())
                    .setInviteCode(invitationCode)
                    .setListener(code -> {
                        ClipboardUtils.copyText(code);
                        toast("复制成功");
                    })
                    .show();
        } else if (view.getId() == R.id.tv_invite_rule) {
            // Passes the rule HTML under the "rule" key that RequestToFriendRuleActivity reads.
            startActivity(new Intent(this, RequestToFriendRuleActivity.class)
                    .putExtra("rule", inviteRule));
        } else if (view.getId() == R.id.iv_back_finish) {
            finish();
        }
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The position matches the child index because the rows were built one per child, in the
        // same order.
        HLGoodsListBean.ProudGiftsListDTO.ChildListDTO childListDTO = proudGiftsListDTO.childList.get(position);
        Intent intent = new Intent(this, FriendGoodsCommitActivity.class);
        intent.putExtra("childDTO", childListDTO);
        startActivity(intent);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Tapping anywhere else on a row opens the invite list, whatever the position.
        startActivity(InviteListActivity.class);
    }
}
