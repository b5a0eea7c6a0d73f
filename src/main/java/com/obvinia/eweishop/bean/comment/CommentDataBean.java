/*
 * One review as used by lists and by the detail response: author details, content and score, the
 * goods reviewed, and three follow-ups, each a text with an image list (shop reply, appended
 * review, reply to the appended review). It is Serializable, so a whole review can travel in an
 * Intent or Bundle.
 */
package com.obvinia.eweishop.bean.comment;

import java.io.Serializable;
import java.util.List;

/**
 * 一条商品评价（含商家回复和追评）
 */
public class CommentDataBean implements Serializable {
    private String id;
    private String nickname;
    private String avatar;
    private String member_level_name;
    private String create_time;
    private String content;
    /**
     * 评分 1~5
     */
    private String level;
    private String goods_title;
    private String thumb;
    /**
     * The image lists stay null unless the response sets them, so an absent reply or append needs
     * a null check as well as an empty check.
     */
    private List<String> images;
    private String reply_content;
    private List<String> reply_images;
    private String append_content;
    private List<String> append_images;
    private String append_reply_content;
    private List<String> append_reply_images;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMember_level_name() {
        return member_level_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public String getLevel() {
        return level;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getThumb() {
        return thumb;
    }

    public List<String> getImages() {
        return images;
    }

    public String getReply_content() {
        return reply_content;
    }

    public List<String> getReply_images() {
        return reply_images;
    }

    public String getAppend_content() {
        return append_content;
    }

    public List<String> getAppend_images() {
        return append_images;
    }

    public String getAppend_reply_content() {
        return append_reply_content;
    }

    public List<String> getAppend_reply_images() {
        return append_reply_images;
    }
}
