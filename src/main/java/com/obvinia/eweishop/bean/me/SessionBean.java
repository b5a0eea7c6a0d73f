/*
 * Response whose only own field is the session id string returned by the server.
 */
package com.obvinia.eweishop.bean.me;

import com.easy.module.net.BaseResponse;

/**
 * session_id : 会话 id
 */
public class SessionBean extends BaseResponse {

    private String session_id;

    public String getSession_id() {
        return session_id;
    }
}
