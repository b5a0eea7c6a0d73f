/*
 * Response naming the decoration template in use; only its id string is kept, and template may be
 * null when absent.
 */
package com.obvinia.eweishop.bean.template;

import com.easy.module.net.BaseResponse;

/**
 * APP 使用的装修模板
 * template : {"id":"1"}
 */
public class IndexTemplateBean extends BaseResponse {
    private TemplateBean template;

    public TemplateBean getTemplate() {
        return template;
    }

    public static class TemplateBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
