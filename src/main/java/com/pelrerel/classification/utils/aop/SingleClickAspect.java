/*
 * Holds the last click time and last view id in one shared instance, which aspectOf returns. The
 * four static methods get or set those private fields on whichever instance is passed in. Both
 * fields are 0 until first set.
 */
package com.pelrerel.classification.utils.aop;

/**
 * 防重复点击切面的状态：上次点击的时间和 View id。已织入的点击代码通过下面的访问方法读写它们
 */
public final class SingleClickAspect {

    /**
     * Created when the class loads, so aspectOf never returns null.
     */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    private long mLastTime;
    private int mLastId;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static int ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(SingleClickAspect aspect, int value) {
        aspect.mLastId = value;
    }
}
