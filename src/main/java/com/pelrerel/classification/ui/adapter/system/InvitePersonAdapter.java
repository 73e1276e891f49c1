/*
 * Binds each InvitePersonBean.ListDTO into one row of the layout given to the constructor: a
 * name-and-phone line, a houses line, and a photo loaded through GlideApp. As a LoadMoreModule
 * adapter it can take the library's load-more support when further pages are appended.
 */
package com.pelrerel.classification.ui.adapter.system;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.response.InvitePersonBean;

public class InvitePersonAdapter extends BaseQuickAdapter<InvitePersonBean.ListDTO, BaseViewHolder> implements LoadMoreModule {

    public InvitePersonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InvitePersonBean.ListDTO listDTO) {
        // Name and phone are joined with two spaces, so "A" and "123" show as "A  123". Java
        // string concatenation turns a null field into the text "null" instead of failing.
        baseViewHolder.setText(R.id.tv_invite_user_name_phone, listDTO.userName + "  " + listDTO.userPhone)
                .setText(R.id.tv_invite_user_location, listDTO.userHouses);
        // into() on the view replaces any request still pending for that ImageView, so a recycled
        // row does not show an earlier person's photo; centerCrop fills the view and crops the
        // overflow.
        GlideApp.with(getContext())
                .load(listDTO.userPhoto)
                .centerCrop()
                .into((ImageView) baseViewHolder.getView(R.id.iv_invite_user_pic));
    }


}
