/*
 * Shows MessageBean entries through the project's MyAdapter. Each ViewHolder passes item_message
 * to the base holder and looks up its three views once, then onBindView fills them for each
 * position: a shortened creation time, HTML-rendered content and a read or unread icon.
 */
package com.pelrerel.classification.ui.adapter.system;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.response.MessageBean;

public class MessageAdapter extends MyAdapter<MessageBean> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A new holder is built for every call and viewType is ignored, since all rows share one
        // layout.
        return new ViewHolder();
    }

    private final class ViewHolder extends MyAdapter<MessageBean>.ViewHolder {

        private ImageView ivMessageState;
        private TextView tvMessageTime;
        private TextView tvMessageContent;

        private ViewHolder() {
            super(R.layout.item_message);
            ivMessageState = findViewById(R.id.iv_message_state);
            tvMessageTime = findViewById(R.id.tv_message_time);
            tvMessageContent = findViewById(R.id.tv_message_content);
        }

        @Override
        public void onBindView(int position) {
            MessageBean messageListBean = getItem(position);
            // Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value shows as "yyyy-MM-dd
            // HH:mm". A string shorter than 16 throws StringIndexOutOfBoundsException, and a null
            // time throws NullPointerException.
            tvMessageTime.setText(messageListBean.getCreateTime().substring(0,16));
            tvMessageContent.setText(Html.fromHtml(messageListBean.getMessageContent()));
            // Only state 0 gets the unread icon; any other value, including negatives, shows as
            // read. Both branches set the image, so a reused holder never keeps the previous row's
            // icon.
            if (messageListBean.getMessageState() == 0){
                ivMessageState.setImageResource(R.mipmap.message_unread);
            }else {
                ivMessageState.setImageResource(R.mipmap.message_read);
            }
        }
    }
}
