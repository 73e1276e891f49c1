/*
 * Builds the goods specification picker: one row per spec key, each with a heading and a tag flow
 * of that key's values. Tapping a value records it in selectedMap under the value's goodsKeyId,
 * then posts a MessageEvent on the default EventBus. A listener for that event reads the choices
 * through getHashMap. The map lives as long as the adapter and is never cleared here, so earlier
 * choices stay until overwritten.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.http.response.GoodsSKUBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsSKUAdapter extends BaseQuickAdapter<GoodsSKUBean.GoodsKeyListBean, BaseViewHolder> {

    /**
     * Keyed by spec key id, so each key holds at most one choice. A second tap in the same row
     * overwrites the first: choosing values "S" then "M" under key 5 leaves 5 mapped to "M".
     */
    Map<Integer, String> selectedMap = new HashMap<>();

    public GoodsSKUAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSKUBean.GoodsKeyListBean item) {
        helper.setText(R.id.tv_sku_head, item.goodsKeyName);

        TagFlowLayout mFlowLayout = helper.getView(R.id.id_flowlayout);
        // A new TagAdapter is set on every bind because row views are reused across different
        // keys.
        mFlowLayout.setAdapter(new TagAdapter<GoodsSKUBean.GoodsKeyListBean.GoodsValueListBean>(item.goodsValueList) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSKUBean.GoodsKeyListBean.GoodsValueListBean goodsValueListBean) {
                // The flow layout is passed as parent without attaching, so the tag view gets
                // layout params suited to it.
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_sku_bottom, mFlowLayout, false);
                tv.setText(goodsValueListBean.goodsValueName);
                return tv;
            }
        });

        // The listener captures the item of the current bind, so after a reused row is rebound its
        // taps map to the new key's values.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //goodsKeyId（键）
                GoodsSKUBean.GoodsKeyListBean.GoodsValueListBean goodsValueListBean = item.goodsValueList.get(position);
                //这是键值对，记录用户选择规格
                selectedMap.put(goodsValueListBean.goodsKeyId, goodsValueListBean.goodsValueName);
                //发送事件传递记录
                EventBus.getDefault().post(new MessageEvent("getHashMap"));
                return true;
            }
        });
    }

    /**
     * Returns the live map, not a copy, so the caller sees later taps and any edits it makes
     * change the adapter's record.
     */
    public Map<Integer, String> getHashMap() {
        return selectedMap;
    }


}
