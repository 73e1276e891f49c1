/*
 * Binds RequestListBean entries into a row with title, code and count text, a read-only progress
 * bar, and an image with rounded corners loaded through GlideApp.
 */
package com.pelrerel.classification.ui.adapter.system;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.response.RequestListBean;

public class RequestCodeToFriendAdapter extends BaseQuickAdapter<RequestListBean,BaseViewHolder> {

    public RequestCodeToFriendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RequestListBean requestListBean) {
        baseViewHolder.setText(R.id.tv_request_goods_tile,requestListBean.requestTitle)
                .setText(R.id.tv_request_goods_code,requestListBean.requestCode)
                .setText(R.id.tv_request_goods_count,requestListBean.requestCount);
        SeekBar seekBar = baseViewHolder.getView(R.id.sb_request_goods_progress);
        // SeekBar clamps the value into its range, which is 0 to 100 unless the layout sets
        // another max.
        seekBar.setProgress(requestListBean.progress);
        // Disabling the bar keeps it display-only, so touch drags cannot change the shown
        // progress.
        seekBar.setEnabled(false);
        GlideApp.with(getContext())
                .load(requestListBean.ivList)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                .into((ImageView)baseViewHolder.getView(R.id.iv_request_goods_img));
    }
}
