/*
 * Builds a bottom dialog that walks down province, city and area in one ListView. mProvince and
 * mCity are the selection state: both null lists provinces, only mProvince set lists its cities,
 * and both set lists areas; refresh redraws the list and the path text from that state. A tap at
 * the first two levels sets the next field and redraws, a tap at the area level dismisses the
 * dialog and reports all three names, and tapping the path text clears both fields to start over.
 * The setters let a caller preselect a province and city before showing.
 */
package com.pelrerel.classification.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.base.BaseDialog;
import com.pelrerel.classification.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择对话框：依次选省、市、区，数据来自 res/raw/province
 * 数据格式：[{"name":省,"city":[{"name":市,"area":[区,...]}]}]
 */
public final class AddressDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mPathView;
        private final ListView mListView;
        /**
         * Parsed once in the constructor and never replaced; mProvince and mCity point at objects
         * inside this tree.
         */
        private final JsonArray mProvinceList;
        private JsonObject mProvince;
        private JsonObject mCity;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_address);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            mTitleView = findViewById(R.id.tv_address_title);
            mPathView = findViewById(R.id.tv_province);
            mListView = findViewById(R.id.rv_address);
            // The whole raw file is read and parsed on the calling thread each time a Builder is
            // created.
            mProvinceList = JsonParser.parseReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.province), StandardCharsets.UTF_8)).getAsJsonArray();

            mListView.setOnItemClickListener((parent, view, position, id) -> {
                // position indexes the list refresh last built, which follows the JSON order, so
                // it maps directly onto the current level's array.
                if (mProvince == null) {
                    mProvince = mProvinceList.get(position).getAsJsonObject();
                } else if (mCity == null) {
                    mCity = mProvince.getAsJsonArray("city").get(position).getAsJsonObject();
                } else {
                    // The dialog is dismissed before the listener runs, so the listener receives a
                    // closed dialog.
                    BaseDialog dialog = getDialog();
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onSelected(dialog, name(mProvince), name(mCity),
                                mCity.getAsJsonArray("area").get(position).getAsString());
                    }
                    // Returning skips refresh: the dialog is already closed and the chosen area is
                    // never stored in the state.
                    return;
                }
                refresh();
            });
            // 点已选的省市，回到选省
            mPathView.setOnClickListener(v -> {
                // Clearing both fields goes all the way back to the province level, not one step
                // back.
                mProvince = null;
                mCity = null;
                refresh();
            });
            setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
            // The first refresh fills the province list, so the dialog is usable without calling
            // any setter.
            refresh();
        }

        private static String name(JsonObject object) {
            // Every province and city object must carry a string "name"; if the key is missing
            // this call throws.
            return object.get("name").getAsString();
        }

        /** 列出当前这一级可选的名字，并显示已选的省市 */
        private void refresh() {
            List<String> names = new ArrayList<>();
            if (mProvince == null) {
                for (JsonElement province : mProvinceList) {
                    names.add(name(province.getAsJsonObject()));
                }
                mPathView.setText(R.string.address_hint);
            } else if (mCity == null) {
                for (JsonElement city : mProvince.getAsJsonArray("city")) {
                    names.add(name(city.getAsJsonObject()));
                }
                mPathView.setText(name(mProvince));
            } else {
                for (JsonElement area : mCity.getAsJsonArray("area")) {
                    names.add(area.getAsString());
                }
                mPathView.setText(name(mProvince) + " " + name(mCity));
            }
            // A new adapter is built for each level, replacing the previous one.
            mListView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.menu_item, R.id.tv_menu_text, names));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        /** 预先选好省份，找不到时从选省开始 */
        public Builder setProvince(String province) {
            // The city is reset as well, so a city from another province never survives; if no
            // name matches, both stay null and the province list shows.
            mProvince = null;
            mCity = null;
            for (JsonElement element : mProvinceList) {
                // The loop does not break, so with duplicate names the last match wins.
                if (name(element.getAsJsonObject()).equals(province)) {
                    mProvince = element.getAsJsonObject();
                }
            }
            refresh();
            return this;
        }

        /** 在已选省份里预先选好城市 */
        public Builder setCity(String city) {
            // Without a province this does nothing, so setProvince must be called first.
            if (mProvince == null) {
                return this;
            }
            // If no city matches, mCity is left as it was and refresh shows the level that matches
            // the state.
            for (JsonElement element : mProvince.getAsJsonArray("city")) {
                if (name(element.getAsJsonObject()).equals(city)) {
                    mCity = element.getAsJsonObject();
                }
            }
            refresh();
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /**
         * Called after the dialog is dismissed, with the chosen names rather than indexes.
         */
        void onSelected(BaseDialog dialog, String province, String city, String area);

        /**
         * Implementing cancel is optional; it is called only from the cancel button, not when an
         * area is picked.
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
