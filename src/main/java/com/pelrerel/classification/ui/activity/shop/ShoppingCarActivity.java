/*
 * Shows the logged-in user's shopping cart and lets them check rows one by one or all at once,
 * delete one row or all checked rows after a confirmation dialog, and send the checked rows to the
 * payment screen. initData loads the cart through QueryCartApi, keyed by the phone stored under
 * "loginName". Each load replaces unpaidList and the adapter data and resets the select-all state.
 * The checked state lives on the item beans, and isSelectAll and its icon follow it. A successful
 * delete, or an EventBus "refreshUnpaidList" message received while registered (from onStart until
 * onDestroy), triggers another load.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.http.request.DelCartApi;
import com.pelrerel.classification.http.request.QueryCartApi;
import com.pelrerel.classification.http.response.AddToShoppingCarRequestBean;
import com.pelrerel.classification.http.response.ShoppingCarBean;
import com.pelrerel.classification.http.response.ShoppingCarItemsBean;
import com.pelrerel.classification.ui.adapter.shop.UnpaidOrderAdapter;
import com.pelrerel.classification.ui.dialog.MessageDialog;
import com.pelrerel.classification.utils.aop.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe：待付款订单
 **/
public class ShoppingCarActivity extends MyActivity implements BaseAdapter.OnChildClickListener, BaseAdapter.OnItemClickListener {
    /**
     * Icon that shows isSelectAll; each path that changes the flag sets this image in the same
     * step.
     */
    private ImageView ivSelectAll;
    /**
     * True after the user selects all, or when toggling a row leaves every row checked; each
     * successful reload sets it back to false.
     */
    private boolean isSelectAll;
    private LinearLayout llBottom;
    /**
     * Only used inside the rl_check branch, where it is reset to zero and recounted on each tap.
     */
    private int checkCount;
    private UnpaidOrderAdapter unpaidOrderAdapter;
    /**
     * Shared buffer that is cleared and refilled from the checked rows at the start of each
     * delete-checked or pay click. The delete dialog reads it only when confirm is tapped, and the
     * payment Intent receives this same list.
     */
    List<ShoppingCarItemsBean> payUnpaidOrderLists = new ArrayList<>();//用于存储要支付的购物车数据
    /**
     * Last item list returned by the server; onItemClick looks up rows here by adapter position.
     */
    private List<ShoppingCarItemsBean> unpaidList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unpaid_order;
    }

    @Override
    protected void initView() {
        getStatusBarConfig()
                .statusBarDarkFont(true)
                .init();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        ivSelectAll = findViewById(R.id.iv_select_all);
        llBottom = findViewById(R.id.ll_bottom);
        unpaidOrderAdapter = new UnpaidOrderAdapter(this);
        unpaidOrderAdapter.setOnChildClickListener(R.id.rl_check, this);
        unpaidOrderAdapter.setOnChildClickListener(R.id.rl_delete_order, this);
        unpaidOrderAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(unpaidOrderAdapter);
        // A new instance starts with isSelectAll false, so the icon starts unchecked and matches
        // the field.
        if (isSelectAll) {
            ivSelectAll.setImageResource(R.mipmap.checked);
        } else {
            ivSelectAll.setImageResource(R.mipmap.uncheck);
        }
        // Select-all taps arrive through ll_select_all; the other two select-all ids in onClick
        // are not registered here.
        setOnClickListener(R.id.tv_pay_jifen,
                R.id.ll_select_all,R.id.tv_delete_order);

    }

    @Override
    protected void initData() {
        getShoppingCarList();

    }

    private void getShoppingCarList() {

        // The add-to-cart request bean is reused for the query and carries only the login phone.
        AddToShoppingCarRequestBean addToShoppingCarRequestBean = new AddToShoppingCarRequestBean();
        addToShoppingCarRequestBean.setLoginPhone(SPStaticUtils.getString("loginName"));
        String param = GsonUtils.toJson(addToShoppingCarRequestBean);
        EasyHttp.post(this)
                .api(new QueryCartApi().setParam(param))
                .request(new HttpCallback<HttpDataBean<ShoppingCarBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<ShoppingCarBean> data) {
                        // On a failed result only the server message is shown; the list, the
                        // adapter and the select-all state stay as they were.
                        if (data.isSuccess()) {
                            unpaidList = data.getObject().getItems();
                            //设置适配器数据
                            unpaidOrderAdapter.setData(unpaidList);
                            // The reloaded rows come unchecked, so select-all starts over too.
                            isSelectAll = false;
                            ivSelectAll.setImageResource(R.mipmap.uncheck);
                            // An empty cart hides the bottom bar and shows a hint, so a reload
                            // after the last row is deleted hides it as well.
                            if (unpaidList.size() == 0) {
                                toast("还没有添加任何商品到购物车");
                                llBottom.setVisibility(View.GONE);
                            } else {
                                llBottom.setVisibility(View.VISIBLE);
                            }

                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        switch (childView.getId()) {
            case R.id.rl_check:
                // The count is recomputed from scratch after the toggle, so the select-all flag and
                // icon show checked only when every row is checked.
                checkCount = 0;
                // Example: three rows, two of them checked, and the third is tapped. The toggle
                // makes it checked, the recount gives 3, and 3 == 3 sets isSelectAll. The list
                // cannot be empty here, because a row was tapped.
                boolean checked = unpaidOrderAdapter.getItem(position).isChecked();
                unpaidOrderAdapter.getItem(position).setChecked(!checked);
                List<ShoppingCarItemsBean> data = unpaidOrderAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isChecked()) {
                        checkCount++;
                    }
                }
                isSelectAll = checkCount == data.size();
                if (isSelectAll) {
                    ivSelectAll.setImageResource(R.mipmap.checked);
                } else {
                    ivSelectAll.setImageResource(R.mipmap.uncheck);
                }
                // A full refresh is used because the select-all change has no per-row update of
                // its own.
                unpaidOrderAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_delete_order:

                // The listener captures position, and the row is fetched only when confirm is
                // tapped, so it sends whatever row sits at that position at that moment.
                new MessageDialog.Builder(this)
                        .setTitle("是否确定删除此订单")
                        .setMessage("确定删除！")

                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        // 设置 null 表示不显示取消按钮
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Wrapping the single row in a list lets the same key and amount
                                // builder serve single and bulk deletes.
                                deleteUnpaidOrder(Collections.singletonList(unpaidOrderAdapter.getItem(position)));
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            default:
                break;
        }

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_select_all:
            case R.id.tv_select_all:
            case R.id.ll_select_all:
                // The toggle overrides individual checks. For example, with two of three rows
                // checked and the flag false, a tap checks all three; a second tap unchecks all of
                // them.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    ivSelectAll.setImageResource(R.mipmap.checked);
                } else {
                    ivSelectAll.setImageResource(R.mipmap.uncheck);
                }
                List<ShoppingCarItemsBean> data = unpaidOrderAdapter.getData();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setChecked(isSelectAll);
                    }
                }
                // The same list is set back on the adapter so that the rows redraw with their new
                // check marks.
                unpaidOrderAdapter.setData(data);
                break;

            case R.id.tv_delete_order:
                // The checked rows are gathered in adapter order, which sets the order of the keys
                // and amounts in the delete request.
                payUnpaidOrderLists.clear();
                //将已经选中的数据放入到集合中
                List<ShoppingCarItemsBean> dataUnpaid = unpaidOrderAdapter.getData();
                if (dataUnpaid != null) {
                    for (int i = 0; i < dataUnpaid.size(); i++) {
                        if (dataUnpaid.get(i).isChecked()) {
                            payUnpaidOrderLists.add(dataUnpaid.get(i));
                        }
                    }
                }


                // With nothing checked, only a hint is shown and no dialog or request follows.
                if (payUnpaidOrderLists.size() != 0) {

                    new MessageDialog.Builder(this)
                            .setTitle("是否确定删除订单")
                            .setMessage("确定删除！")

                            // 确定按钮文本
                            .setConfirm(getString(R.string.common_confirm))
                            // 设置 null 表示不显示取消按钮
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Reads the shared buffer when confirm is tapped, not when the
                                    // dialog opens.
                                    deleteUnpaidOrder(payUnpaidOrderLists);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            })
                            .show();

                } else {
                    toast("请先选择要删除的订单！");
                }
                break;

            case R.id.tv_pay_jifen:
                // The same gathering as for delete, but here the rows go to the payment screen
                // instead of the server.
                payUnpaidOrderLists.clear();
                //将已经选中的数据放入到集合中
                List<ShoppingCarItemsBean> datapay = unpaidOrderAdapter.getData();
                if (datapay != null) {
                    for (int i = 0; i < datapay.size(); i++) {
                        if (datapay.get(i).isChecked()) {
                            payUnpaidOrderLists.add(datapay.get(i));
                        }
                    }
                }
                if (payUnpaidOrderLists.size() != 0) {
                    Intent intent = new Intent(this, PayUnpaidOrderActivity.class);
                    // ArrayList is Serializable, so the cast succeeds; the checked rows travel
                    // under the key "listBeans".
                    intent.putExtra("listBeans", (Serializable) payUnpaidOrderLists);
                    startActivity(intent);
                } else {
                    // With nothing checked, the payment screen is not opened.
                    toast("请先选择要支付的订单！");
                }

                break;
        }
    }


    /**
     * 删除购物车
     *
     * @param payUnpaidOrderLists
     */
    final void deleteUnpaidOrder(List<ShoppingCarItemsBean> payUnpaidOrderLists) {
        // Builds two parallel comma-separated strings in list order, goodsIds (one key per goods)
        // and amounts. A key is goodsId, or goodsId⊙skuId when the goods has
        // non-empty models. For example, item A with models and sku 7, amount 2, then item B
        // without models, amount 1, gives "A⊙7,B" and "2,1". Only the last entry gets no trailing
        // comma. An empty list leaves both strings empty, but the callers here pass it only when
        // it is non-empty.
        StringBuilder goodsIds = new StringBuilder();
        StringBuilder amounts = new StringBuilder();
        // The last index takes a separate branch so that no trailing comma is appended to either
        // string.
        for (int i = 0; i < payUnpaidOrderLists.size(); i++) {
            if (i == payUnpaidOrderLists.size() - 1) {
                if (!TextUtils.isEmpty(payUnpaidOrderLists.get(i).getTbGoods().getGoodsModels())) {
                    //商品编号+⊙+规格ID
                    goodsIds.append(payUnpaidOrderLists.get(i).getTbGoods().getGoodsId()).append("⊙").append(payUnpaidOrderLists.get(i).getTbGoods().getSkuId());
                } else {
                    goodsIds.append(payUnpaidOrderLists.get(i).getTbGoods().getGoodsId());
                }
                amounts.append(payUnpaidOrderLists.get(i).getAmount());
            } else {
                if (!TextUtils.isEmpty(payUnpaidOrderLists.get(i).getTbGoods().getGoodsModels())) {
                    //商品编号+⊙+规格ID+,
                    goodsIds.append(payUnpaidOrderLists.get(i).getTbGoods().getGoodsId()).append("⊙").append(payUnpaidOrderLists.get(i).getTbGoods().getSkuId()).append(",");
                } else {
                    goodsIds.append(payUnpaidOrderLists.get(i).getTbGoods().getGoodsId()).append(",");
                }
                amounts.append(payUnpaidOrderLists.get(i).getAmount()).append(",");
            }
        }
        AddToShoppingCarRequestBean bean = new AddToShoppingCarRequestBean();
        bean.setLoginPhone(SPStaticUtils.getString("loginName"));
        bean.setGoodsIds(goodsIds.toString());
        bean.setAmounts(amounts.toString());
        // Each delete request sends operType "1", together with the login phone and the two joined
        // strings.
        bean.setOperType("1");
        String param = GsonUtils.toJson(bean);
        EasyHttp.post(this)
                .api(new DelCartApi().setParam(param))
                .request(new HttpCallback<HttpDataBean>(this) {
                    @Override
                    public void onSucceed(HttpDataBean data) {
                        // On success the cart is reloaded, which also resets select-all and the
                        // bottom bar. On failure the server message is shown and the local rows
                        // keep their checks.
                        if (data.isSuccess()) {
                            toast("删除成功");
                            getShoppingCarList();
                        } else {
                            toast(data.getMessage());
                        }

                    }
                });

    }

    /**
     * 刷新购物车列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishCurrentActivity(MessageEvent event) {
        // Despite the method name, this only reloads the cart; any other message is ignored.
        // ThreadMode.MAIN delivers the event on the main thread, so the adapter and views can be
        // updated directly.
        if (event.getMsg().equals("refreshUnpaidList")) {
            getShoppingCarList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, and EventBus rejects a second
        // registration, so the check guards against it. Registration persists while the screen is
        // stopped and ends in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        //一定要记得反注册, Activity 销毁的时候, 取消注册 eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Uses unpaidList rather than the adapter, so the position matches only while unpaidList
        // holds the rows being shown, as it does after each load.
        int goodId = unpaidList.get(position).getTbGoods().getGoodsId();
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("goodId", goodId);
        startActivity(intent);
    }
}
