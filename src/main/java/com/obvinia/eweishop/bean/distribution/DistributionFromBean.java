/*
 * Wraps a response whose data is a list of DateBean entries from IndexTemplatePageBean.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;

import java.util.List;

public class DistributionFromBean extends BaseResponse {

    public List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data;
}
