/*
 * Holds one row's left label, right text and hint flag, which the left-right text adapter reads
 * when it binds each row.
 */
package com.obvinia.eweishop.adapter.leftrighttext;

/**
 * 左右文字结构适配器实体
 */

public class LeftRightBean {
    public String title;
    public String content;
    public boolean isHint;

    /**
     * isHint stays false with this constructor.
     */
    public LeftRightBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public LeftRightBean(String title, String content, boolean isHint) {
        this.title = title;
        this.content = content;
        this.isHint = isHint;
    }
}
