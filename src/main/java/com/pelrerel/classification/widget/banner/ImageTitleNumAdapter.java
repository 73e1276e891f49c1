/*
 * Binds DataBean items to banner slides inflated from the banner_image_title_num layout. Each
 * slide loads its image from the Common.URL_9030 base joined with the item's relative path, and
 * shows its own place in the list as a count. Views are looked up once per holder and reused on
 * every bind.
 */
package com.pelrerel.classification.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 商品图片轮播：图片和“第几张/共几张”
 */
public class ImageTitleNumAdapter extends BannerAdapter<DataBean, ImageTitleNumAdapter.ImageTitleNumHolder> {

    private final Context mContext;

    public ImageTitleNumAdapter(Context context, List<DataBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public ImageTitleNumHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageTitleNumHolder(LayoutInflater.from(mContext).inflate(R.layout.banner_image_title_num, parent, false));
    }

    @Override
    public void onBindView(ImageTitleNumHolder holder, DataBean data, int position, int size) {
        Glide.with(mContext).load(Common.URL_9030 + data.imageUrl).into(holder.imageView);
        // position is zero-based, so the third of five slides shows 3/5.
        holder.numView.setText((position + 1) + "/" + size);
    }

    /**
     * Caches the image and number views of one inflated slide, so binding needs no further
     * lookups.
     */
    static class ImageTitleNumHolder extends RecyclerView.ViewHolder {

        final ImageView imageView;
        final TextView numView;

        ImageTitleNumHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            numView = view.findViewById(R.id.numIndicator);
        }
    }
}
