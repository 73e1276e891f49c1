/*
 * Shows a list at the bottom of the screen with a bottom animation and a cancel button. setList
 * supplies both the adapter and the list the click handler indexes into. A tap dismisses the
 * dialog and passes the position and item to the listener; cancel dismisses and calls onCancel.
 */
package com.pelrerel.classification.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hjq.base.BaseDialog;
import com.pelrerel.classification.R;

import java.util.List;

/**
 * 底部菜单对话框：点一项交出它的位置和数据
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ListView mListView;
        private List<?> mData;
        private OnListener<Object> mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            mListView = findViewById(R.id.rv_menu_list);
            // The ListView callback has no dialog argument, so the dialog comes from getDialog().
            // position is a valid index of mData because the adapter was built from the same list.
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                BaseDialog dialog = getDialog();
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onSelected(dialog, position, mData.get(position));
                }
            });
            setOnClickListener(R.id.tv_menu_cancel, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
        }

        public Builder setList(List<?> data) {
            mData = data;
            // ArrayAdapter shows each item's toString() in tv_menu_text of the menu_item layout.
            mListView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.menu_item, R.id.tv_menu_text, data));
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setListener(OnListener<?> listener) {
            // Unchecked cast: the listener's type must match the element type given to setList, or
            // a ClassCastException is thrown when an item reaches onSelected.
            mListener = (OnListener<Object>) listener;
            return this;
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, int position, T data);

        default void onCancel(BaseDialog dialog) {}
    }
}
