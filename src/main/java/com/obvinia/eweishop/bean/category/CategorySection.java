/*
 * Sectioned-list entry built on SectionEntity: either a header row that carries a title string, or
 * a content row that carries one list of child category beans.
 */
package com.obvinia.eweishop.bean.category;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 *   类目项目类，包含标题和子项
 */

public class CategorySection extends SectionEntity<List<CategroyBean.DataBean.ChildrensBean>> {
    public CategorySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CategorySection(List<CategroyBean.DataBean.ChildrensBean> categoryBean) {
        super(categoryBean);
    }

}
