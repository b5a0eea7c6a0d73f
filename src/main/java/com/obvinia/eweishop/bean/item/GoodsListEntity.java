/*
 * Carries one page of a goods list: filter categories with their sub-categories, plus goods rows
 * for a list or grid. The category classes are Serializable and mix server fields with local state
 * (expand, cbTextList, checked) that callers change through setters or in place. That local state
 * is serialized along with the server fields. ListBean implements MultiItemEntity so an adapter
 * can choose a row layout from getItemType, which returns whatever setItemType last stored.
 */
package com.obvinia.eweishop.bean.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easy.module.net.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 * template_type : 分类筛选样式，"1" 时所有分类合成一组
 * category : [{"id":"1","parent_id":"0","title":"","children":[{"id":"2","parent_id":"1","title":""}]}]
 * list : [{"id":"1","title":"","sub_title":"","thumb":"","price":"","original_price":"","stock":"","pay_member_count":"","commont_total":"","good_ratio":"","join_activity":[]}]
 */
public class GoodsListEntity extends BaseResponse {
    private String template_type;
    private List<CategoryBean> category;
    private List<ListBean> list;

    public String getTemplate_type() {
        return template_type;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 筛选用的分类，children 为下级分类
     */
    public static class CategoryBean implements Serializable {
        private String id;
        private String parent_id;
        private String title;
        /**
         * Null when never assigned, and getMinChildList passes that null through instead of
         * returning an empty list.
         */
        private List<ChildrenBean> children;
        /**
         * 是否展开全部下级分类，本地状态
         */
        private boolean expand;
        /**
         * 已勾选的下级分类名称，本地状态
         */
        private List<String> cbTextList = new ArrayList<>();

        /**
         * A read accessor without the usual is prefix; setExpand writes the same flag.
         */
        public boolean expand() {
            return expand;
        }

        public List<String> getCbTextList() {
            return cbTextList;
        }

        /**
         * 收起时显示的下级分类（一行三个）
         */
        public List<ChildrenBean> getMinChildList() {
            // Returns the first min(3, size) children. With 5 children it returns the first 3,
            // with 2 it returns both, with none it returns an empty list, and it returns null when
            // children is null.
            if (children == null) return null;
            // Copying the subList view into a new ArrayList means later structural changes to
            // either list do not affect the other. The ChildrenBean objects are still shared, so
            // setChecked on one shows through both lists.
            return new ArrayList<>(children.subList(0, Math.min(3, children.size())));
        }

        public String getId() {
            return id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        /**
         * Serializable like its parent, because each CategoryBean serializes its children list
         * along with itself.
         */
        public static class ChildrenBean implements Serializable {
            private String id;
            private String parent_id;
            private String title;
            /**
             * 筛选里是否勾选，本地状态
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }

    /**
     * The row model for the goods list; apart from itemType, every field only has a getter.
     */
    public static class ListBean implements MultiItemEntity {
        private String id;
        private String title;
        private String sub_title;
        private String thumb;
        private String price;
        private String original_price;
        private String stock;
        private String pay_member_count;
        private String commont_total;
        private String good_ratio;
        /**
         * 参与的活动名称
         */
        private List<String> join_activity;
        /**
         * 0 列表，1 网格，本地状态
         */
        private int itemType;

        @Override
        public int getItemType() {
            // Returns 0 until setItemType is called, since an int field defaults to 0.
            return itemType;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getStock() {
            return stock;
        }

        public String getPay_member_count() {
            return pay_member_count;
        }

        public String getCommont_total() {
            return commont_total;
        }

        public String getGood_ratio() {
            return good_ratio;
        }

        public List<String> getJoin_activity() {
            return join_activity;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
