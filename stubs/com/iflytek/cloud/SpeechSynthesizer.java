package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iflytek speech SDK (com.iflytek.cloud, not served by a registry), a device
 * text-to-speech service: it keeps its parameters and the texts it was asked to speak (the last
 * one readable with getLastSpokenText), and reports init, begin, progress and completion on the
 * main looper. No sound is made.
 */
public class SpeechSynthesizer {

    private static String sLastSpokenText;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mHandler.post(() -> listener.onInit(0));
        }
        return synthesizer;
    }

    /** "params" 为 null 时清空所有参数 */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            mParams.clear();
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        sLastSpokenText = text;
        if (listener != null) {
            // Begin, a single progress of 100 and completion arrive in one message, and the other
            // listener methods are never called, unlike the iflytek SDK, which reports progress in
            // steps while speaking.
            mHandler.post(() -> {
                listener.onSpeakBegin();
                listener.onSpeakProgress(100, 0, text.length());
                listener.onCompleted(null);
            });
        }
        return 0;
    }

    public boolean destroy() {
        mHandler.removeCallbacksAndMessages(null);
        return true;
    }

    public static String getLastSpokenText() {
        return sLastSpokenText;
    }
}
