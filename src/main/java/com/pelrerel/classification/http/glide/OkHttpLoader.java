/*
 * Plugs OkHttp into Glide so that images named by a GlideUrl are loaded as an InputStream through
 * one shared Call.Factory. Glide asks the nested Factory for a loader, and that loader accepts
 * every GlideUrl. For each request it pairs the URL with an OkHttpFetcher that uses the same call
 * factory.
 */
package com.pelrerel.classification.http.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

/**
 * 使用 OkHttp 加载网络图片
 */
public final class OkHttpLoader implements ModelLoader<GlideUrl, InputStream> {

    // 请求工厂
    private final Call.Factory mFactory;

    /**
     * Private: only the nested Factory builds loaders, and every loader shares the
     * Factory's call factory.
     */
    private OkHttpLoader(Call.Factory factory) {
        mFactory = factory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width,
                                               int height, Options options) {
        // The GlideUrl itself is the source key of the LoadData, so equal URLs share a key. Width,
        // height and options play no part in the result.
        return new LoadData<>(model, new OkHttpFetcher(mFactory, model));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Returns true for every GlideUrl, so this loader never declines a URL.
        return true;
    }

    /**
     * {@link ModelLoaderFactory}
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final Call.Factory mFactory;

        /**
         * Package-private, so only code in this package can create the factory and pick the call
         * factory that all of its loaders share.
         */
        Factory(Call.Factory factory) {
            mFactory = factory;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multi) {
            return new OkHttpLoader(mFactory);
        }

        /**
         * Releases nothing: the call factory is not closed here.
         */
        @Override
        public void teardown() {

        }
    }
}
