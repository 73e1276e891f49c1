package com.hjq.http;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

/**
 * Stand-in for EasyHttp (com.hjq.http): the client, the global server and the Gson that every
 * request uses, set once by the application.
 */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private IRequestServer mServer;
    private Gson mGson = new Gson();

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig is not set up");
        }
        return sConfig;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setGson(Gson gson) {
        mGson = gson;
        return this;
    }

    /**
     * This stub stores the config without checks; the library's into() throws
     * IllegalArgumentException when the client or the server is missing.
     */
    public void into() {
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public Gson getGson() {
        return mGson;
    }
}
