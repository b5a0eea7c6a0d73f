/*
 * Payment completion response that carries only a group-buy team ID, read directly as a public
 * field.
 */
package com.obvinia.eweishop.bean.item;

import com.easy.module.net.BaseResponse;

public class PayFinishBean extends BaseResponse {
    public String team_id;//团队id
}
