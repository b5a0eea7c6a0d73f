/*
 * Carries one page of goods reviews with summary figures. good_ratio and commont_average summarise
 * the reviews, comment_tag gives the count behind each filter tab, and data holds the total and
 * this page's reviews as CommentDataBean items. LevelBean has no fields, so the score
 * distribution's contents are dropped and only the object itself remains.
 */
package com.obvinia.eweishop.bean.comment;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 商品评价列表
 * good_ratio : 好评率(百分数)
 * commont_average : 平均评分
 * comment_tag : {"new":0,"have_img":0,"good":0,"medium":0,"bad":0,"append":0}
 * level : 评分分布
 * data : {"count":0,"list":[]}
 */
public class CommentBean extends BaseResponse {
    /**
     * A whole-number percentage: 95 means 95%, not 0.95.
     */
    private int good_ratio;
    private float commont_average;
    private CommentTagBean comment_tag;
    private LevelBean level;
    private DataBean data;

    public int getGood_ratio() {
        return good_ratio;
    }

    public float getCommont_average() {
        return commont_average;
    }

    public CommentTagBean getComment_tag() {
        return comment_tag;
    }

    public LevelBean getLevel() {
        return level;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 各筛选标签的评价数
     */
    public static class CommentTagBean {
        /**
         * The JSON key is new, which is a Java keyword, so the field is named newX and mapped back
         * by this annotation.
         */
        @SerializedName("new")
        private int newX;
        private int have_img;
        private int good;
        private int medium;
        private int bad;
        private int append;

        public int getNewX() {
            return newX;
        }

        public int getHave_img() {
            return have_img;
        }

        public int getGood() {
            return good;
        }

        public int getMedium() {
            return medium;
        }

        public int getBad() {
            return bad;
        }

        public int getAppend() {
            return append;
        }
    }

    /**
     * 评分分布，列表页未使用其内容
     */
    public static class LevelBean {
    }

    public static class DataBean {
        /**
         * Total across all pages, so it can exceed list.size().
         */
        private int count;
        private List<CommentDataBean> list;

        public int getCount() {
            return count;
        }

        public List<CommentDataBean> getList() {
            return list;
        }
    }
}
