package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * Stand-in for BRVAH 2.x's SectionEntity (not served in an android.support form): a row of a
 * BaseSectionQuickAdapter, either a header with its text or an entry carrying t.
 */
public abstract class SectionEntity<T> implements Serializable {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
