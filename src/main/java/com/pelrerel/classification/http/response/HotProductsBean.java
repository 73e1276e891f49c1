package com.pelrerel.classification.http.response;

/**
 * A row of VisitRecordsActivity, which only fills its list with empty ones.
 */
public class HotProductsBean {
}
