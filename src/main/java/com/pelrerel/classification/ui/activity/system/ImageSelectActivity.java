/*
 * Lets the user pick up to a set number of device images from a three-column grid and hands the
 * chosen file paths to a listener. A listener object cannot go into an intent, so start stores it
 * in a static map under a new integer key and passes only the key; the screen takes the listener
 * out once, either on confirm with the selection or in onDestroy as a cancel. Images are queried
 * from the media store only once read permission is granted, and the selection lives in
 * mSelectImages, which the adapter reads to draw each check box.
 */
package com.pelrerel.classification.ui.activity.system;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：列出设备上的图片，勾选后点悬浮按钮把文件路径交给调用方的监听
 */
public final class ImageSelectActivity extends MyActivity implements BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    private static final String INTENT_KEY_MAX_SELECT = "maxSelect";
    private static final String INTENT_KEY_LISTENER = "listener";

    /** 等待结果的监听，按 start 时发的编号存放，结束页面时取出 */
    private static final SparseArray<OnPhotoSelectListener> LISTENERS = new SparseArray<>();
    /**
     * Keys are pre-incremented, so the first is 1 and the default 0 read in initView never matches
     * a stored listener.
     */
    private static int sListenerKey;

    public static void start(MyActivity activity, OnPhotoSelectListener listener) {
        start(activity, 1, listener);
    }

    public static void start(MyActivity activity, int maxSelect, OnPhotoSelectListener listener) {
        // Keys only grow, so each launch gets its own entry even if an earlier one was never
        // taken.
        sListenerKey++;
        LISTENERS.put(sListenerKey, listener);
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_MAX_SELECT, maxSelect);
        intent.putExtra(INTENT_KEY_LISTENER, sListenerKey);
        activity.startActivity(intent);
    }

    private int mMaxSelect;
    private int mListenerKey;
    private final ArrayList<String> mAllImages = new ArrayList<>();
    private final ArrayList<String> mSelectImages = new ArrayList<>();
    private ImageSelectAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_select;
    }

    @Override
    protected void initView() {
        // A missing extra falls back to a limit of one image.
        mMaxSelect = getIntent().getIntExtra(INTENT_KEY_MAX_SELECT, 1);
        mListenerKey = getIntent().getIntExtra(INTENT_KEY_LISTENER, 0);
        RecyclerView recyclerView = findViewById(R.id.rv_image_select_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageSelectAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnChildClickListener(R.id.fl_image_select_check, this);
        recyclerView.setAdapter(mAdapter);
        setOnClickListener(R.id.fab_image_select_floating);
    }

    @Override
    protected void initData() {
        // Android 13 and later use the images-only media permission; older versions need the
        // general storage read permission.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // While permission is pending the grid stays empty until onRequestPermissionsResult
            // loads it; the request code is not checked there.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because exactly one permission was asked for; on denial
        // the grid stays empty with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /**
     * 查询媒体库中的图片，新的在前
     */
    private void loadImages() {
        // Clearing first keeps a repeated load from doubling the list.
        mAllImages.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                // Rows without a path are skipped, so grid positions match indexes in mAllImages
                // rather than cursor rows.
                if (path != null) {
                    mAllImages.add(path);
                }
            }
            cursor.close();
        }
        mAdapter.setData(mAllImages);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_image_select_floating) {
            // Confirming with nothing selected shows a hint and leaves the screen open and the
            // listener stored.
            if (mSelectImages.isEmpty()) {
                toast(R.string.image_select_title);
                return;
            }
            // The listener is taken out before finish, so the later onDestroy finds none and does
            // not also report a cancel.
            OnPhotoSelectListener listener = takeListener();
            finish();
            if (listener != null) {
                // The listener gets its own copy of the selection rather than this activity's
                // list.
                listener.onSelected(new ArrayList<>(mSelectImages));
            }
        }
    }

    /**
     * 点图片预览
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The preview copies the list into its intent, so it shows the images as they are at the
        // time of the tap.
        ImagePreviewActivity.start(this, mAllImages, position);
    }

    /**
     * 点勾选框选中或取消
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        String path = mAllImages.get(position);
        // Tapping a selected image always unselects it; a new one is added only below the limit,
        // so with maxSelect 1 a second pick shows the hint until the first is cleared.
        if (mSelectImages.contains(path)) {
            mSelectImages.remove(path);
        } else if (mSelectImages.size() < mMaxSelect) {
            mSelectImages.add(path);
        } else {
            toast(getString(R.string.image_select_max_hint, mMaxSelect));
        }
        // Only the tapped cell is redrawn, because its check state is read from mSelectImages when
        // it binds.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 没选图片就离开（返回键、标题栏返回）算取消
        if (isFinishing()) {
            OnPhotoSelectListener listener = takeListener();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    private OnPhotoSelectListener takeListener() {
        // Getting and then removing makes each listener usable once; a second call finds nothing
        // and returns null.
        OnPhotoSelectListener listener = LISTENERS.get(mListenerKey);
        LISTENERS.remove(mListenerKey);
        return listener;
    }

    private final class ImageSelectAdapter extends MyAdapter<String> {

        private ImageSelectAdapter() {
            super(ImageSelectActivity.this);
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends MyAdapter<String>.ViewHolder {

            private final ImageView mImageView;
            private final CheckBox mCheckBox;

            private ViewHolder() {
                super(R.layout.item_image_select);
                mImageView = findViewById(R.id.iv_image_select_image);
                mCheckBox = findViewById(R.id.iv_image_select_check);
            }

            @Override
            public void onBindView(int position) {
                GlideApp.with(getContext())
                        .load(getItem(position))
                        .centerCrop()
                        .into(mImageView);
                // The check state comes from the path rather than from the view, so recycled cells
                // show the right state.
                mCheckBox.setChecked(mSelectImages.contains(getItem(position)));
            }
        }
    }

    /**
     * 选择结果的监听
     */
    public interface OnPhotoSelectListener {

        /**
         * 选好了图片
         *
         * @param data 图片的文件路径
         */
        void onSelected(List<String> data);

        /**
         * 没选就返回
         */
        default void onCancel() {}
    }
}
