/*
 * Immutable value read from one history row. queryAll builds these in newest-first order, and
 * SearchRubbishRecordHelper.delete takes their id.
 */
package com.pelrerel.classification.greendao.entity;

/**
 * One entry of the rubbish search history, read from SearchRubbishRecordHelper: id is the row's
 * key, rubbishName the searched name.
 */
public class SearchRubbishRecordBean {

    private long id;
    private String rubbishName;

    public SearchRubbishRecordBean(long id, String rubbishName) {
        this.id = id;
        this.rubbishName = rubbishName;
    }

    public long getId() {
        return id;
    }

    public String getRubbishName() {
        return rubbishName;
    }
}
