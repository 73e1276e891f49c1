package com.pelrerel.classification.ui.adapter.shop;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.glide.GlideApp;

public class GoodsDetailContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public GoodsDetailContentAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String imageUrl) {
        // Images fill the screen width, and each one's height follows that bitmap's aspect ratio.
        ImageView imageView = holder.getView(R.id.iv_goods_detail_content);
        // A reused row first shows the background image, so the previous picture does not linger
        // while the new one loads; the target is tied to the view, so Glide cancels the row's
        // earlier load and a late bitmap can't land on it.
        imageView.setImageResource(R.mipmap.detail_bg);
        GlideApp.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // For a 1080-pixel-wide screen and a 750x1500 bitmap, the height is
                        // 1080*1500/750 = 2160. Multiplying before dividing keeps integer
                        // precision. A zero-width bitmap would divide by zero.
                        int intrinsicWidth = resource.getWidth();
                        int intrinsicHeight = resource.getHeight();

                        //按比例计算原图后显示的高度
                        int height=ScreenUtils.getScreenWidth()*intrinsicHeight/intrinsicWidth;
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = height;
                        params.width = ScreenUtils.getScreenWidth();
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onResourceCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {

                    }
                });
    }
}
