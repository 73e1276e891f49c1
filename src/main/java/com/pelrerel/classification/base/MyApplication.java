/*
 * Application set up once at process start. onCreate records the instance, initialises toasts and
 * the activity stack, and installs the shared OkHttp client, the server and a tolerant Gson into
 * EasyConfig. It also runs two one-second countdowns on a main-thread Handler. Callers set
 * Common.countDownTime or Common.phoneLoginDownTime first and then start the matching timer, which
 * lowers that counter until it reaches 0.
 */
package com.pelrerel.classification.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.TypeAdapters;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.pelrerel.classification.http.json.BooleanTypeAdapter;
import com.pelrerel.classification.http.json.DoubleTypeAdapter;
import com.pelrerel.classification.http.json.FloatTypeAdapter;
import com.pelrerel.classification.http.json.IntegerTypeAdapter;
import com.pelrerel.classification.http.json.ListTypeAdapter;
import com.pelrerel.classification.http.json.LongTypeAdapter;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.http.server.MyServer;
import com.pelrerel.classification.utils.helper.ActivityStackManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 项目中的 Application：网络请求、吐司、Activity 栈和验证码倒计时
 */
public final class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the Application has been created.
     */
    private static MyApplication sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 每秒把 Common.countDownTime 减一并发出 "countDown"，到 0 为止 */
    private final Runnable mVerificationCodeTimer = new Runnable() {
        @Override
        public void run() {
            // The check comes before the decrement. A counter that starts at 60 therefore posts 60
            // events, the first one a second after start with 59 and the last with 0, and then
            // stops rescheduling.
            if (Common.countDownTime > 0) {
                Common.countDownTime--;
                EventBus.getDefault().post(new MessageEvent("countDown"));
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Same one-second countdown, applied to Common.phoneLoginDownTime. It posts no EventBus
     * message; only the field changes.
     */
    private final Runnable mPhoneLoginTimer = new Runnable() {
        @Override
        public void run() {
            if (Common.phoneLoginDownTime > 0) {
                Common.phoneLoginDownTime--;
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ToastUtils.init(this);
        ActivityStackManager.getInstance().init(this);
        // GlideConfig later takes this same client from EasyConfig, so image downloads and API
        // calls share it.
        EasyConfig.with(new OkHttpClient.Builder().build())
                .setServer(new MyServer())
                .setGson(createGson())
                .into();
    }

    /** 解析接口数据的 Gson：基本类型和列表容错 */
    private static Gson createGson() {
        // Each primitive adapter is registered for both the primitive and its boxed type through
        // TypeAdapters.newFactory. registerTypeHierarchyAdapter makes ListTypeAdapter cover List
        // and all its subtypes.
        return new GsonBuilder()
                .registerTypeAdapterFactory(TypeAdapters.newFactory(boolean.class, Boolean.class, new BooleanTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new IntegerTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, new LongTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, new FloatTypeAdapter()))
                .registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, new DoubleTypeAdapter()))
                .registerTypeHierarchyAdapter(List.class, new ListTypeAdapter())
                .create();
    }

    public void startVerificationCodeTimer() {
        // Removing any pending run first keeps only one chain alive, so starting twice does not
        // make the counter drop by two each second. The first tick comes one second after the
        // call.
        mHandler.removeCallbacks(mVerificationCodeTimer);
        mHandler.postDelayed(mVerificationCodeTimer, 1000);
    }

    public void stopVerificationCodeTimer() {
        mHandler.removeCallbacks(mVerificationCodeTimer);
    }

    public void startPhoneLoginTimer() {
        // Same removal as the code timer, so a restart never runs two phone-login chains at once.
        mHandler.removeCallbacks(mPhoneLoginTimer);
        mHandler.postDelayed(mPhoneLoginTimer, 1000);
    }
}
