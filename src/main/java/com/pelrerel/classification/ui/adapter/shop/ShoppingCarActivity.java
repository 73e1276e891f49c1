/*
 * Shows the user's shopping-cart rows in a list, lets the user check rows one by one or all at
 * once, and sends the checked rows either to a payment screen or to a delete request. The cart is
 * fetched by loadCartItems when the screen's data is initialised, after each successful delete,
 * and when a "refreshUnpaidList" message arrives. Each load replaces the adapter rows and clears
 * the select-all state. allSelected and the rows' checked flags are shared state that onClick and
 * onChildClick keep in step. Deletes pass through a confirmation dialog before deleteItems builds
 * and sends the request.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import c.d.a.d.e0;
import c.d.a.d.v0;
import c.l.c.k.a_2;
import c.l.c.m.h_2;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.response.ShoppingCarItemsBean;
import com.pelrerel.classification.ui.activity.shop.PayUnpaidOrderActivity;
import com.pelrerel.classification.ui.activity.shop.ProductDetailsActivity;
import com.pelrerel.classification.ui.dialog.MessageDialog;
import com.project.app.http.bean.ShoppingCarListBean;
import com.project.app.http.bean.ShoppingCarRequestBean;
import com.project.app.http.model.HttpData;
import com.project.app.http.model.MessageEvent;
import com.project.app.http.request.DeleteShoppingCarApi;
import com.project.app.http.request.GetShoppingCarApi;
import com.project.app.utils.aop.SingleClick;

import i.d.a.l;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for its own buttons, for row children (checkbox and delete areas)
 * and for whole rows, so every user action in the cart ends up in one of its handlers.
 */
public class ShoppingCarActivity extends MyActivity implements BaseAdapter.OnChildClickListener, BaseAdapter.OnItemClickListener {
    public ImageView selectAllIcon;
    public UnpaidOrderAdapter adapter;
    /**
     * Mirrors the select-all icon: flipped by the select-all button, recomputed after each row
     * toggle, and set back to false on every reload.
     */
    public boolean allSelected;
    /**
     * Scratch counter that is rebuilt from zero on every row toggle, so it never carries over from
     * an earlier count.
     */
    public int checkedCount;
    public LinearLayout bottomLayout;
    /**
     * Last list loaded from the server; onItemClick looks up tapped positions here, so its order
     * must match the rows the adapter shows.
     */
    public List<ShoppingCarItemsBean> cartItems = new ArrayList();
    /**
     * Reused buffer, cleared and refilled from the checked rows before each pay or bulk delete;
     * the confirm listener reads it later, so it holds the rows picked at the latest tap.
     */
    public List<ShoppingCarItemsBean> selectedItems = new ArrayList();
    @Override
    public int getLayoutId() {
        return R.layout.activity_unpaid_order;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!i.d.a.c_2.f().b(this)) {
            i.d.a.c_2.f().e(this);
        }
    }

    @Override
    public void onDestroy() {
        if (i.d.a.c_2.f().b(this)) {
            i.d.a.c_2.f().g(this);
        }
        super.onDestroy();
    }

    @l(threadMode = ThreadMode.MAIN)
    public void finishCurrentActivity(MessageEvent messageEvent){
        // Only this exact message triggers a reload; any other message text is ignored.
        if (messageEvent.getMessage().equals("refreshUnpaidList")){
            loadCartItems();
        }
    }

    @Override
    public void initData() {
        loadCartItems();
    }

    @Override
    public void initView() {
        getStatusBarConfig().p(true).l();
        RecyclerView xRecyclerView = findViewById(R.id.recyclerview);
        selectAllIcon = findViewById(R.id.iv_select_all);
        bottomLayout = findViewById(R.id.ll_bottom);
        adapter = new UnpaidOrderAdapter(this);
        adapter.setOnChildClickListener(R.id.rl_check, this);
        adapter.setOnChildClickListener(R.id.rl_delete_order, this);
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener) this);
        xRecyclerView.setAdapter(adapter);
        // Sets the icon from the flag's current value so the header matches the rows when the view
        // is first built.
        if (allSelected) {
            selectAllIcon.setImageResource(R.mipmap.checked);
        } else {
            selectAllIcon.setImageResource(R.mipmap.uncheck);
        }
        setOnClickListener(R.id.tv_pay_jifen, R.id.ll_select_all, R.id.tv_delete_order);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_all:
            case R.id.iv_select_all:
            case R.id.tv_select_all:
                // Select-all writes one flag to every row rather than inverting each row. With 3
                // rows and 1 checked, a tap while the flag is false checks all 3.
                allSelected = !allSelected;
                if (allSelected) {
                    selectAllIcon.setImageResource(R.mipmap.checked);
                } else {
                    selectAllIcon.setImageResource(R.mipmap.uncheck);
                }
                List<ShoppingCarItemsBean> beanList = adapter.getData();
                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setChecked(allSelected);
                }
                // Handing the changed list back to the adapter makes the rows redraw their
                // checkmarks.
                adapter.setData(beanList);
                break;
            case R.id.tv_pay_jifen:
                // Gathers checked rows in the order shown; if none are checked, a prompt is shown
                // and nothing opens.
                selectedItems.clear();
                List<ShoppingCarItemsBean> unpaidOrderBeans1 = adapter.getData();
                for (int i = 0; i < unpaidOrderBeans1.size(); i++) {
                    if (unpaidOrderBeans1.get(i).isChecked()) {
                        selectedItems.add(unpaidOrderBeans1.get(i));
                    }
                }
                if (selectedItems.size()==0){
                    toast((CharSequence) "请先选择要支付的订单！");
                    return;
                }
                Intent intent = new Intent(this,PayUnpaidOrderActivity.class);
                // The whole ArrayList of checked rows goes to the payment screen as one
                // Serializable extra under "listBeans".
                intent.putExtra("listBeans", (Serializable) selectedItems);
                startActivity(intent);
                break;
            case R.id.tv_delete_order:
                selectedItems.clear();
                List<ShoppingCarItemsBean> unpaidOrderBeans = adapter.getData();
                for (int i = 0; i < unpaidOrderBeans.size(); i++) {
                    if (unpaidOrderBeans.get(i).isChecked()) {
                        selectedItems.add(unpaidOrderBeans.get(i));
                    }
                }
                if (selectedItems.size()==0){
                    toast((CharSequence) "请先选择要删除的订单！");
                    return;
                }
                // Nothing is deleted here. The dialog's confirm button calls deleteItems with
                // selectedItems as it stands at that moment.
                new MessageDialog.Builder(this)
                        .setTitle("是否确定删除订单")
                        .setMessage("确定删除！")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new DeleteConfirmListener(this))
                        .show();
                break;
        }
    }
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        switch (childView.getId()) {
            case R.id.rl_check:
                // The count restarts at zero and is rebuilt over all rows after the tapped row
                // flips. With 4 rows and 3 already checked, checking the fourth gives 4 == 4, so
                // select-all turns on.
                checkedCount=0;
                boolean sign = adapter.getItem(position).isChecked();
                adapter.getItem(position).setChecked(!sign);
                List<ShoppingCarItemsBean> beanList = adapter.getData();
                for (int i = 0; i < beanList.size(); i++) {
                    if (beanList.get(i).isChecked()) {
                        checkedCount++;
                    }
                }
                // The select-all flag and icon show checked only when every row is checked.
                allSelected = checkedCount == beanList.size();
                if (allSelected) {
                    selectAllIcon.setImageResource(R.mipmap.checked);
                } else {
                    selectAllIcon.setImageResource(R.mipmap.uncheck);
                }
                // Redraws every row so the flipped checkmark shows.
                adapter.notifyDataSetChanged();
                break;
            case R.id.rl_delete_order:
                // The per-row delete ignores the checkboxes and removes only the tapped row, after
                // confirmation.
                new MessageDialog.Builder(this)
                        .setTitle("是否确定删除此订单")
                        .setMessage("确定删除！")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnDialogButtonListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The row is fetched by the position captured at tap time, and the
                                // list holds only that one item.
                                deleteItems(Collections.singletonList(adapter.getItem(position)));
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


    /**
     * Turns the rows into two parallel comma-joined strings, sends them with the stored login
     * name, and reloads the cart on success. For example, goods 12 with models, sku 5 and amount
     * 2, then goods 30 without models and amount 1, give goodsId "12⊙5,30" and goodsNum "2,1". An
     * empty list sends two empty strings.
     */
    private void deleteItems(List<ShoppingCarItemsBean> selectedItems) {
        // comma separated goods ids (with the sku after ⊙ for goods that have models) and amounts
        StringBuilder goodsId = new StringBuilder();
        StringBuilder goodsNum = new StringBuilder();
        String goodsId1="";
        String goodsNum1="";
        for (int i = 0; i < selectedItems.size(); i++) {
            // Only the last row is written without a trailing comma, so neither string ends in a
            // separator.
            if (i == (selectedItems.size() - 1)) {
                if (!TextUtils.isEmpty(selectedItems.get(i).getTbGoods().getGoodsModels())){
                    goodsId.append(selectedItems.get(i).getTbGoods().getGoodsId()+"⊙"+selectedItems.get(i).getTbGoods().getSkuId());
                }else {
                    goodsId.append(selectedItems.get(i).getTbGoods().getGoodsId());
                }
                goodsNum.append(selectedItems.get(i).getAmount());
            } else {
                if (!TextUtils.isEmpty(selectedItems.get(i).getTbGoods().getGoodsModels())){
                    goodsId.append(selectedItems.get(i).getTbGoods().getGoodsId()+"⊙"+selectedItems.get(i).getTbGoods().getSkuId()+",");
                }else {
                    goodsId.append(selectedItems.get(i).getTbGoods().getGoodsId()+",");
                }
                goodsNum.append(selectedItems.get(i).getAmount()+",");
            }
        }
        goodsId1= String.valueOf(goodsId);
        goodsNum1= String.valueOf(goodsNum);
        ShoppingCarRequestBean deleteCartBean = new ShoppingCarRequestBean();
        deleteCartBean.setLoginName(v0.f("loginName"));
        deleteCartBean.setGoodsId(goodsId1);
        deleteCartBean.setGoodsNum(goodsNum1);
        deleteCartBean.setType("1");
        String gson = e0.a(deleteCartBean);
        DeleteShoppingCarApi deleteCartRequest = new DeleteShoppingCarApi();
        ((h_2) c.l.c.c_2.g(ShoppingCarActivity.this)
                .a(deleteCartRequest.setJson(gson)))
                .a(new a_2<HttpData>(ShoppingCarActivity.this) {
                    @Override
                    public void a(HttpData result) {
                        // On failure the server's message is shown and the list stays as it was.
                        // On success the reload refreshes the rows and clears the selection.
                        if (!result.isSuccess()){
                            toast((CharSequence) result.getMessage());
                        }else {
                            toast((CharSequence) "删除成功");
                            loadCartItems();
                        }
                    }
                });

    }

    /**
     * Asks for the cart by login name alone. The response items replace both cartItems and the
     * adapter data, so any checks made before the reload are lost.
     */
    private void loadCartItems() {
        ShoppingCarRequestBean cartRequest = new ShoppingCarRequestBean();
        cartRequest.setLoginName(v0.f("loginName"));
        String gson = e0.a(cartRequest);
        GetShoppingCarApi addCart = new GetShoppingCarApi();
        ((h_2) c.l.c.c_2.g(this)
                .a(addCart.setJson(gson)))
                .a(new a_2<HttpData<ShoppingCarListBean>>(this) {
                    @Override
                    public void a(HttpData<ShoppingCarListBean> result) {
                        if (result.isSuccess()) {
                            cartItems = result.getData().getItems();
                            adapter.setData(cartItems);
                            // The reloaded rows come unchecked, so select-all starts over too.
                            allSelected = false;
                            selectAllIcon.setImageResource(R.mipmap.uncheck);
                            // An empty cart hides the bottom bar holding the pay, delete and
                            // select-all controls, because none of them has anything to act on.
                            if (cartItems.size()==0){
                                toast((CharSequence) "还没有添加任何商品到购物车");
                                bottomLayout.setVisibility(View.GONE);
                            }else {
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            toast((CharSequence) result.getMessage());
                        }
                    }
                });
    }

    /**
     * Confirm handler for the bulk delete. It keeps its own reference to the activity and reads
     * the activity's selectedItems at the moment confirm is pressed.
     */
    private class DeleteConfirmListener implements MessageDialog.OnDialogButtonListener {
        private final ShoppingCarActivity activity;

        public DeleteConfirmListener(ShoppingCarActivity activity) {

            this.activity = activity;
        }

        @Override
        public void onConfirm(BaseDialog baseDialog) {
            activity.deleteItems(activity.selectedItems);
        }

        @Override
        public void onCancel(BaseDialog baseDialog) {
//空实现
        }
    }

    /**
     * Opens the product page for the tapped row, passing that row's goods id under "goodId". The
     * row is looked up in cartItems by its adapter position.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent=new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("goodId",cartItems.get(position).getTbGoods().getGoodsId());
        startActivity(intent);
    }
}
