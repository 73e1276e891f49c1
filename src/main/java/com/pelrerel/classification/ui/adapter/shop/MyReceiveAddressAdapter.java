/*
 * Binds ReceiveAddressBean items to rows of item_my_receive_address_new. Each row shows a checked
 * or unchecked icon and a default-address tip based on isDefaultAddress, the region with its
 * dashes removed joined to the detail address, the consignee's phone and name, and the first
 * character of the name as a badge.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.response.ReceiveAddressBean;

/**
 *  我的收获地址
 */
public final class MyReceiveAddressAdapter extends MyAdapter<ReceiveAddressBean> {

    public MyReceiveAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public MyReceiveAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates the row layout in its constructor and looks up its views once, then
        // reuses them on every bind.
        return new MyReceiveAddressAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView mDefaultAddress;
        private TextView tvReceiveAddress;    //收货地址
        private TextView tvConsigneePhone;    //收货人手机号
        private TextView tvConsigneeName;     //收货人姓名
        private LinearLayout llDefaultTips;         //默认地址提示
        private TextView tvUserFirstName;     //收货人姓名第一个字

        private ViewHolder() {
            super(R.layout.item_my_receive_address_new);


            mDefaultAddress = (ImageView) findViewById(R.id.iv_default_address);
            tvReceiveAddress = (TextView) findViewById(R.id.tv_receive_address);
            tvConsigneePhone = (TextView) findViewById(R.id.tv_consignee_phone);
            tvConsigneeName = (TextView) findViewById(R.id.tv_consignee_name);
            llDefaultTips = (LinearLayout) findViewById(R.id.ll_default_tips);
            tvUserFirstName = (TextView) findViewById(R.id.tv_user_name);

        }


        @Override
        public void onBindView(int position) {
            ReceiveAddressBean receiveAddressBean = getItem(position);
            boolean defaultAddress = receiveAddressBean.isDefaultAddress();
            // Both branches set the icon and the tip visibility, so a reused row never keeps the
            // state of a previous item.
            if (defaultAddress) {
                mDefaultAddress.setImageResource(R.mipmap.checked);
                llDefaultTips.setVisibility(View.VISIBLE);
            }else{
                mDefaultAddress.setImageResource(R.mipmap.uncheck);
                llDefaultTips.setVisibility(View.GONE);
            }

            String receiveAddress = receiveAddressBean.getReceiveAddress();    //收货地址
            String receiveDetailAddress = receiveAddressBean.getReceiveDetailAddress();     //收货详细地址
            // A region such as "A-B-C" becomes "ABC" and is followed by the detail address with no
            // separator.
            receiveAddress = receiveAddress.replace("-","");
            tvReceiveAddress.setText(receiveAddress+receiveDetailAddress);
            tvConsigneePhone.setText(receiveAddressBean.getConsigneePhone());   //手机号码
            tvConsigneeName.setText(receiveAddressBean.getConsigneeName());

            // Shows one character and needs a non-null, non-empty consignee name, since
            // substring(0,1) throws on an empty string.
            tvUserFirstName.setText(receiveAddressBean.getConsigneeName().substring(0,1));
        }
    }
}
