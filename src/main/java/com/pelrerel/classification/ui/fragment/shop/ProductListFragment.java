/*
 * Shows goods of one type in a two-column grid, fetched 20 at a time from the goods query API.
 * initData requests the first page, later pages come from the adapter's load-more callback, and
 * pull-to-refresh resets the page counter to 1 and fetches again. pageNo is shared by all three
 * paths: each request uses it, a reply is applied only if pageNo still equals the page it asked
 * for, and a page that leaves items outstanding advances it. Tapping an item opens the goods
 * details screen for that item's id.
 */
package com.pelrerel.classification.ui.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.model.HttpObjectDataBean;
import com.pelrerel.classification.http.request.QueryGoodsListApi;
import com.pelrerel.classification.http.response.ProductDetailsBean;
import com.pelrerel.classification.ui.activity.shop.GoodsDetailsActivity;
import com.pelrerel.classification.ui.adapter.shop.ProductsAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class ProductListFragment extends MyFragment<MyActivity> implements
        OnItemClickListener,
        OnRefreshListener{

    private ProductsAdapter productAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the next page number to request, starting at 1.
     */
    private int pageNo = 1;

    /**
     * Holds the type id from the "type" argument, or null once "全部" has been mapped, which means
     * no type filter.
     */
    private String goodsTypeId;

    public static ProductListFragment newInstance(String id) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void initView() {
        WrapRecyclerView recyclerView = findViewById(R.id.rv_product_list);
        mRefreshLayout = findViewById(R.id.smartrefresh);

        GridLayoutManager layoutManager = new GridLayoutManager(getAttachActivity(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        productAdapter = new ProductsAdapter(R.layout.item_home_hot_products);
        productAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(productAdapter);

        // Further pages are driven by the adapter's load-more module; the refresh layout's own
        // load-more is turned off so the two do not both page.
        productAdapter.getLoadMoreModule().setOnLoadMoreListener(this::getProductList);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);


        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance.
        goodsTypeId = getArguments().getString("type");
    }

    @Override
    protected void initData() {
        getProductList();
    }

    private void getProductList() {
        // The "全部" value becomes null, so no type filter is sent, on this and every later page.
        if ("全部".equals(goodsTypeId)){
            goodsTypeId = null;
        }
        // Records the page this request asks for, so it can be compared with pageNo when the reply
        // arrives.
        final int page = pageNo;
        EasyHttp.post(this)
                .api(new QueryGoodsListApi()
                        .setGoodsTypeId(goodsTypeId)
                        .setCurrentPage(String.valueOf(pageNo))
                        .setPageSize("20")
                )
                .request(new HttpCallback<HttpListDataBean<ProductDetailsBean>>(this) {
                    @Override
                     public void onSucceed(HttpListDataBean<ProductDetailsBean> bean) {
                        // A reply for a page no longer asked for (a refresh came meanwhile) is dropped.
                        if (page != pageNo) {
                            return;
                        }
                        if (bean.isSuccess()) {
                            HttpObjectDataBean<ProductDetailsBean> pageResBean = bean.getObject();
                            int total = pageResBean.getTotal();
                            // Page 1 replaces the list, so a refresh drops earlier items; later
                            // pages are appended.
                            if (pageNo == 1) {
                                productAdapter.setNewInstance(pageResBean.getList());
                            } else {
                                productAdapter.addData(pageResBean.getList());

                            }
                            // More pages remain while the server total exceeds the items held.
                            // With a total of 45, page 1 leaves 20 and pageNo becomes 2, page 2
                            // leaves 40 and pageNo becomes 3, and page 3 leaves 45, so load-more
                            // ends.
                            if (total > productAdapter.getData().size()) {
                                pageNo++;
                                productAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                productAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            // The refresh indicator is stopped on every outcome, whether the
                            // request came from a refresh or from load-more.
                            mRefreshLayout.finishRefresh();
                        } else {
                            toast(bean.getMessage());
                            mRefreshLayout.finishRefresh();
                            // pageNo is not advanced on failure, so a retried load-more asks for
                            // the same page.
                            productAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    // Transport errors are not checked against the page snapshot, so the
                    // indicators are reset even for a superseded request.
                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        mRefreshLayout.finishRefresh();
                        productAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Intent intent = new Intent(getAttachActivity(),GoodsDetailsActivity.class);
        // position indexes the adapter's current data, and the goods id travels under the "goodId"
        // extra.
        intent.putExtra("goodId",productAdapter.getData().get(position).getGoodsId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restores the label; getProductList turns it into no type filter again.
        if (goodsTypeId == null){
            goodsTypeId = "全部";
        }
        // Resetting to 1 makes the next reply replace the list and marks any reply still pending
        // for a later page as stale.
        pageNo = 1;
        getProductList();
    }

}
