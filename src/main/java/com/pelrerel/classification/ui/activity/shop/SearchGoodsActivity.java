/*
 * Searches goods by name as the user types. Each edit that leaves non-empty text requests the
 * first page of up to 10 goods with that name, and the reply replaces the result list only if the
 * box still holds the same text. Emptying the box clears the list locally, with no request.
 * Tapping a result opens GoodsDetailsActivity with that item's goods id. The cancel control closes
 * the screen after the same repeat-tap check that onClickAdvice applies to every registered click.
 * searchGoodsList is shared by the text watcher, the reply callback and onItemClick, which reads
 * it by position.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.request.QueryGoodsListApi;
import com.pelrerel.classification.http.response.ProductDetailsBean;
import com.pelrerel.classification.ui.adapter.shop.SearchGoodsResultAdapter;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.utils.aop.SingleClickAspect;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchGoodsActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    private EditText mSearchContent;

    private RecyclerView mSearchResultRecyclerView;

    private SearchGoodsResultAdapter mSearchResultAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        mSearchContent = findViewById(R.id.et_search_content);
        mSearchResultRecyclerView = findViewById(R.id.rv_searchrubbishactivity_searchresult);
        mSearchResultAdapter = new SearchGoodsResultAdapter(this);
        mSearchResultAdapter.setOnItemClickListener(this);
        mSearchResultRecyclerView.setAdapter(mSearchResultAdapter);
        // Focus goes to the search box as soon as the screen opens.
        mSearchContent.requestFocus();
        mSearchContent.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String searchInput = s.toString();
                        // Every edit fires a request, so typing "tea" sends one for "t", "te" and
                        // "tea"; replies can arrive in any order, and each callback checks its own
                        // keywords against the box.
                        if (searchInput != null && !searchInput.equals("")) {
                            searchRubbish(searchInput);
                        } else {
                            // Clears the current list object in place and shows it as empty, so
                            // results and taps stay in step.
                            searchGoodsList.clear();
                            mSearchResultAdapter.setData(searchGoodsList);
                        }
                    }
                });
        setOnClickListener(R.id.rl_searchrubbishactivity_cancel);
    }

    /**
     * Starts empty. It is replaced by the list object of each accepted reply and passed to the
     * adapter each time, so onItemClick's position indexes the rows that are shown.
     */
    List<ProductDetailsBean> searchGoodsList = new ArrayList<>();

    @Override
    protected void initData() {

    }

    /**
     * keywords is captured by the callback, which compares it with the box text when the reply
     * comes.
     */
    private void searchRubbish(String keywords) {
        EasyHttp.post(this)
                .api(new QueryGoodsListApi().setPageSize("10")
                        .setCurrentPage("1").setGoodsName(keywords))
                .request(new HttpCallback<HttpListDataBean<ProductDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<ProductDetailsBean> response) {
                        // A reply to older text (typed over or cleared since) is dropped.
                        if (!keywords.equals(mSearchContent.getText().toString())) {
                            return;
                        }
                        if (response.isSuccess()) {
                            // The reference itself is replaced, not the list copied into, and the
                            // adapter is handed the same object.
                            searchGoodsList = response.getObject().getList();
                            mSearchResultAdapter.setData(searchGoodsList);
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Cached SingleClick annotation of onClick, found by reflection on the first click and shared
     * by all instances.
     */
    private static Annotation clickAnnotation;
    /**
     * Signature description of onClick, set once by initJoinPoints from the static initializer
     * before any click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Only the cancel control is registered, so every other id is ignored.
     */
    private static final void onClickBody(SearchGoodsActivity activity, View v, JoinPoint thisJoinPoint) {
        int id = v.getId();
        if (id == R.id.rl_searchrubbishactivity_cancel) {
            activity.finish();
        }

    }

    /**
     * Builds a join point for this activity and view, then passes it with the aspect instance and
     * the cached annotation to onClickAdvice. Throwables come back out unchanged through rethrow.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = null;
        try {
            joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation;
            if ((annotation = clickAnnotation) == null) {
                annotation = SearchGoodsActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }

            onClickAdvice(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 同一控件在间隔时间内的重复点击直接忽略
    private static void onClickAdvice(SearchGoodsActivity activity, View v, JoinPoint thisJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        // The checked view is the last View argument, which is v here.
        Object[] args = joinPoint.getArgs();
        View view = null;

        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }

        if (view != null) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // A tap is dropped only if it has the same id as the last accepted tap and comes
            // within value() ms of it. For example, with a value of 1000 ms and the last tap at
            // 5000, a tap at 5400 is dropped and one at 6100 is accepted.
            if (currentTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value()
                    && view.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(singleClickAspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Time and id are stored only for accepted taps, on the aspect instance rather than
            // this activity.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(singleClickAspect, view.getId());
            onClickBody(activity, v, joinPoint);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SearchGoodsActivity.java", SearchGoodsActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.pelrerel.classification.ui.activity.shop.SearchGoodsActivity", "android.view.View", "v", "", "void"), 129);
    }

    /**
     * Throws the caught Throwable as it is without wrapping it; the return type lets callers write
     * "throw rethrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Opens the detail screen with the tapped row's goods id under "goodId", read from
     * searchGoodsList at the same position.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("goodId", searchGoodsList.get(position).getGoodsId());
        startActivity(intent);
    }

}
