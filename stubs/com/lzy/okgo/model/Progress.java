package com.lzy.okgo.model;

/** Stand-in for OkGo's Progress (not served): one snapshot of an upload. */
public class Progress {

    /** currentSize / totalSize, from 0 to 1. */
    public float fraction;
    public long currentSize;
    /** -1 when the body length is unknown. */
    public long totalSize;
}
