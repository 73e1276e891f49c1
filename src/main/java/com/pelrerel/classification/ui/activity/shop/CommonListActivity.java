/*
 * Shows the products of one category, chosen by the typeId intent extra, in a two-column grid that
 * loads 20 items per page. initView builds the grid, the adapter and the load-more hook. initData
 * then reads typeId, sets the title and requests the first page, relying on the views created in
 * initView. getProductList serves both the first load and each load-more callback, and the pageNo
 * and total fields carry paging state between those calls.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.model.HttpObjectDataBean;
import com.pelrerel.classification.http.request.CommonListApi;
import com.pelrerel.classification.http.response.ProductDetailsBean;
import com.pelrerel.classification.ui.adapter.shop.CommonProductAdapter;

public class CommonListActivity extends MyActivity implements OnHttpListener {
    private TitleBar titleBar;
    /**
     * Next page to request, starting at 1; it advances only after a page that still leaves items
     * to load, so a failed request retries the same page.
     */
    private int pageNo = 1;
    private int total = 0;
    private String typeId;
    private CommonProductAdapter mProductAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_goods_list;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        RecyclerView rvGoodsTypeList = findViewById(R.id.rv_goods_list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvGoodsTypeList.setLayoutManager(layoutManager);
        mProductAdapter = new CommonProductAdapter(R.layout.item_shopping_mall_test_products);
        mProductAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent;
            // Type 19 opens ProductRedDetailsActivity and every other type opens
            // GoodsDetailsActivity; typeId is non-null here because initData closes the screen
            // before loading anything when it is missing.
            if (typeId.equals("19")) {
                intent = new Intent(this, ProductRedDetailsActivity.class);
            } else {
                intent = new Intent(this, GoodsDetailsActivity.class);
            }
            intent.putExtra("goodId", mProductAdapter.getData().get(position).getGoodsId());
            startActivity(intent);
        });
        mProductAdapter.getLoadMoreModule().setOnLoadMoreListener(this::getProductList);
        rvGoodsTypeList.setAdapter(mProductAdapter);
    }

    @Override
    protected void initData() {
        typeId = getIntent().getStringExtra("typeId");
        if (typeId != null) {
            // An unrecognised typeId leaves the title unchanged but still loads its list.
            switch (typeId) {
                case "18":
                    titleBar.setTitle("助农专区");
                    break;
                case "19":
                    titleBar.setTitle("云闪付红包专区");
                    break;
                case "20":
                    titleBar.setTitle("小鸦优选");
                    break;
                case "21":
                    titleBar.setTitle("小鸦甄选");
                    break;
            }
            getProductList();
        } else {
            // Without a typeId no request is made and the screen closes.
            finish();
        }
    }

    private void getProductList() {
        EasyHttp.post(this)
                .api(new CommonListApi()
                        .setPageSize("20")
                        .setCurrentPage(pageNo + "")
                        .setTypeId(typeId))
                .request(new HttpCallback<HttpListDataBean<ProductDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<ProductDetailsBean> response) {
                        if (response.isSuccess()) {
                            HttpObjectDataBean<ProductDetailsBean> object = response.getObject();
                            // A null object adds nothing and leaves the load-more state as it was.
                            if (object != null) {
                                // Page 1 replaces whatever the adapter holds, and later pages
                                // append.
                                if (pageNo == 1) {
                                    mProductAdapter.getData().clear();
                                }
                                mProductAdapter.addData(object.getList());
                                total = object.getTotal();
                                // Compares the server total with the count now loaded: with total
                                // 45, page 1 leaves 20 and page 2 leaves 40, so pageNo moves to 3;
                                // page 3 brings 5, 45 is not above 45, and loadMoreEnd stops
                                // further requests.
                                if (total > mProductAdapter.getData().size()) {
                                    mProductAdapter.getLoadMoreModule().loadMoreComplete();
                                    pageNo++;
                                } else {
                                    mProductAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            }
                        } else {
                            ToastUtils.showShort(response.getMessage());
                            // Marking the load as failed lets the load-more module offer a retry
                            // of the same page.
                            mProductAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        mProductAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }
}
