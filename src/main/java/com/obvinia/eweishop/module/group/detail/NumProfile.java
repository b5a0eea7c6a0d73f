/*
 * Holds one avatar slot: profile text and a flag marking the header entry.
 */
package com.obvinia.eweishop.module.group.detail;

/**
 * 用来实现 数字转头像的布局要求的javabean
 */
public class NumProfile {

    public NumProfile(String profile, boolean isHeader) {
        this.profile = profile;
        this.isHeader = isHeader;
    }

    public String profile;
    public boolean isHeader;

}
