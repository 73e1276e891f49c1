/*
 * Binds video items into rows that show a cover image and a short text. Each holder inflates the
 * video item layout and finds its two views in its constructor. onBindView then loads the cover
 * through the app's GlideApp and sets the brief text for the item at that position.
 */
package com.pelrerel.classification.ui.adapter.community;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.response.WonderfulVideoDetailsBean;

public final class NewWonderfulVideoAdapter extends MyAdapter<WonderfulVideoDetailsBean> {
    /**
     * Context for the GlideApp image requests made while binding rows.
     */
    private final Context context;

    public NewWonderfulVideoAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    @Override
    public NewWonderfulVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {return new NewWonderfulVideoAdapter.ViewHolder(); }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private final ImageView ivVideoImage;
        private final TextView tvVideoContent;

        private ViewHolder() {
            super(R.layout.item_wonderful_video);
            ivVideoImage = findViewById(R.id.iv_video_image);
            tvVideoContent=findViewById(R.id.tv_video_content);
        }

        @Override
        public void onBindView(int position) {
            final WonderfulVideoDetailsBean itemBean = getItem(position);
            // The item's image URL is treated as a relative path and joined to the Common.URL_9030
            // prefix; the default image shows while loading and on failure.
            GlideApp.with(context).load(Common.URL_9030 + itemBean.getVideoImgUrl()).placeholder(R.mipmap.default_c).error(R.mipmap.default_c).into(ivVideoImage);
            tvVideoContent.setText(itemBean.getVideoBrief());
        }
    }
}
