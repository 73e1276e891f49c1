package com.iflytek.cloud;

/**
 * Stand-in for the iflytek speech SDK (com.iflytek.cloud, not served by a registry): a speech
 * error; the stand-in never fails, so onCompleted gets null.
 */
public class SpeechError extends Exception {
}
