/*
 * Constructing this message performs logout as a side effect. It clears the shared account, resets
 * the session id and key to fixed values, resets stored preferences and the show flag, and stops
 * the socket service singleton.
 */
package com.ralvevik.nngjs.event;

import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.WebSocketServic;
import com.ralvevik.nngjs.util.YellowApi;

public class LogoutEvent {
    public LogoutEvent(){
        MyApplication.account=null;
        if (MyApplication.userInfo!=null){
            MyApplication.userInfo.setAccount(null);
        }
        YellowApi.SESSION_ID="1";
        YellowApi.SESSION_KEY="11111111111111111111111111111111";
        SPUtils.putString("product_trade_info", "default");
        SPUtils.putMoblie("");
        SPUtils.putShow(true);
        NetUtil.loggedInFid = -1;
        WebSocketServic.getInstance().stop();

    }
}
