/*
 * Lists the user's receiving addresses. Each row shows a checked or unchecked mark and a default
 * tag according to the default flag, plus the consignee's name, phone and a joined address line.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelrerel.classification.R;
import com.pelrerel.classification.http.response.ReceiveAddressBean;

import java.util.List;

public final class DeliveryAddressAdapter extends BaseQuickAdapter<ReceiveAddressBean, BaseViewHolder> {
    public DeliveryAddressAdapter(List<ReceiveAddressBean> data) {
        super(R.layout.item_my_receive_address_new, data);
    }

    @Override
    protected void convert(BaseViewHolder h, ReceiveAddressBean item) {
        ImageView ivDefaultAddress=h.getView(R.id.iv_default_address);
        // Both images are assigned, so a reused row never keeps the previous address's mark.
        if (item.isDefaultAddress()){
            ivDefaultAddress.setImageResource(R.mipmap.checked);
        }else {
            ivDefaultAddress.setImageResource(R.mipmap.uncheck);
        }
        String address = item.getReceiveAddress();
        String detailAddress = item.getReceiveDetailAddress();
        // Hyphens in the region string are removed before the detail is appended: "A-B-C" with
        // detail "D" becomes "ABCD".
        String province = address.replace("-", "");
        // The first character of the consignee name fills the avatar text, so the name must be
        // non-empty or substring throws. setGone hides the default tag for every non-default
        // address.
        h.setText(R.id.tv_user_name,item.getConsigneeName().substring(0, 1))
                .setText(R.id.tv_consignee_name,item.getConsigneeName())
                .setText(R.id.tv_consignee_phone,item.getConsigneePhone())
                .setText(R.id.tv_receive_address,province + detailAddress)
                .setGone(R.id.tv_default, !item.isDefaultAddress());
    }
}
