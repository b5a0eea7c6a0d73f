/*
 * Response model for a group-buy goods detail screen, combining item details, comment summary,
 * similar goods, labels, purchase permissions and share data in one object. It reuses nested types
 * from ItemDetailBean, CommentDataBean and GroupOrderBean instead of declaring its own, so any
 * change to those shapes also changes this response. Most fields have getter and setter pairs.
 * perms, is_moments and share_info have getters only, so nothing in this class assigns them after
 * construction.
 */
package com.obvinia.eweishop.bean.group;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.bean.comment.CommentDataBean;
import com.obvinia.eweishop.bean.item.ItemDetailBean;

import java.util.List;

public class GroupGoodsDetailBean extends BaseResponse {

    /**
     * url :
     * details : {"spec_title":"颜色","spec_list":{"jsonkey":"{}"},"spec":[{"id":"","item":"光白"}],"sales":"100","stock":"8887","good":1}
     * comment_count : 4
     * good_ratio : 80
     * similarity_goods : [{"good":"商品名称","image":"图片","price":0.5,"good_id":1}]
     * labels : [{"text":"广州","color":"#FF2222","background":"#FFCCCC"}]
     * comment : [{"uname":"用户名","content":"评价","images":["评价图片"],"reply_content":"后台回复内容","createtime":"评价时间"}]
     */

    private ItemDetailBean.DataBean details;//商品详情
    /**
     * Held as a String even though the sample gives 4, so callers must parse it before counting or
     * comparing.
     */
    private String comment_count;//评论数量
    /**
     * A primitive float, so if it is never assigned it reads as 0 rather than null.
     */
    private float good_ratio;//好评率
    private List<ItemDetailBean.DataBean.SimilarityGoodsBean> similarity_goods;//相关商品
    private List<ItemDetailBean.DataBean.LabelsBean> labels;//标签
    private List<CommentDataBean> comment;//评论
    private ItemDetailBean.DataBean.PermsBean perms;//是否购买
    /**
     * An int flag rather than a boolean, so it reads as 0 unless assigned.
     */
    private int is_moments;//是否开启朋友圈分享
    /**
     * The share payload type comes from the group order response, so both screens read the same
     * shape.
     */
    private GroupOrderBean.DataBean.ShareBean share_info;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ItemDetailBean.DataBean getDetails() {
        return details;
    }

    public void setDetails(ItemDetailBean.DataBean details) {
        this.details = details;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public float getGood_ratio() {
        return good_ratio;
    }

    public void setGood_ratio(float good_ratio) {
        this.good_ratio = good_ratio;
    }

    public List<ItemDetailBean.DataBean.SimilarityGoodsBean> getSimilarity_goods() {
        return similarity_goods;
    }

    public void setSimilarity_goods(List<ItemDetailBean.DataBean.SimilarityGoodsBean> similarity_goods) {
        this.similarity_goods = similarity_goods;
    }

    public List<ItemDetailBean.DataBean.LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<ItemDetailBean.DataBean.LabelsBean> labels) {
        this.labels = labels;
    }

    public List<CommentDataBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentDataBean> comment) {
        this.comment = comment;
    }

    public ItemDetailBean.DataBean.PermsBean getPerms() {
        return perms;
    }

    public int getIs_moments() {
        return is_moments;
    }

    public GroupOrderBean.DataBean.ShareBean getShare_info() {
        return share_info;
    }
}
