package com.pelrerel.classification.http.model;

/**
 * object 为分页数据的返回格式
 */
public class HttpListDataBean<T> extends HttpDataBean<HttpObjectDataBean<T>> {
}
