/*
 * Glide module that replaces Glide's network loader, so every GlideUrl is fetched through
 * OkHttpLoader with the client registered in EasyConfig.
 */
package com.pelrerel.classification.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.hjq.http.EasyConfig;

import java.io.InputStream;

/**
 * Glide 全局配置：图片通过与网络请求相同的 OkHttpClient 下载（由它生成 GlideApp）
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Reads EasyConfig's client when Glide initialises, so MyApplication.onCreate must have
        // installed that client before the first image load.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpLoader.Factory(EasyConfig.getInstance().getClient()));
    }

    /**
     * Returning false skips the search of the manifest for other Glide modules, so this annotated
     * module is the whole configuration.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
