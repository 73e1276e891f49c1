package com.pelrerel.classification.greendao.entity;

/**
 * One entry of the rubbish search history. A plain bean: id is the storage key (null before it
 * is stored), rubbishName the searched name.
 */
public class SearchRubbishRecordBean {

    private Long id;
    private String rubbishName;

    public SearchRubbishRecordBean(Long id, String rubbishName) {
        this.id = id;
        this.rubbishName = rubbishName;
    }

    public Long getId() {
        return id;
    }

    public String getRubbishName() {
        return rubbishName;
    }
}
