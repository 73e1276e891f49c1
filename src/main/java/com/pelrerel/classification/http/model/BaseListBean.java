package com.pelrerel.classification.http.model;

import java.util.List;

/**
 * object 为列表的返回格式
 */
public class BaseListBean<T> extends HttpDataBean<List<T>> {
}
