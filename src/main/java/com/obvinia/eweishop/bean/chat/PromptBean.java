/*
 * Prompt message model for the chat UI; the constructor argument becomes the text that getPrompt
 * returns.
 */
package com.obvinia.eweishop.bean.chat;

import cn.jiguang.imui.commons.models.IPrompt;

public class PromptBean implements IPrompt {

    private String prompt;

    public PromptBean(String time) {
        this.prompt = time;
    }

    @Override
    public String getPrompt() {
        return prompt;
    }
}
