/*
 * Declares no members of its own; all behavior comes from MyWXEntryActivity.
 */
package com.obvinia.demo.wxapi;

import com.obvinia.eweishop.wxapi.MyWXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends MyWXEntryActivity implements IWXAPIEventHandler {


}
