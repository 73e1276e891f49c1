package com.github.chrisbanes.photoview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView (com.github.chrisbanes.photoview, not served by a registry): an image
 * view showing the whole picture centred (no zoom gestures).
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
