/*
 * Marks a method for click throttling; value is the window in milliseconds, 1000 by default, and
 * runtime retention keeps the annotation readable by reflection while the app runs.
 */
package com.pelrerel.classification.utils.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防重复点击注解：value 毫秒内同一个 View 的第二次点击被忽略
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    long value() default 1000;
}
