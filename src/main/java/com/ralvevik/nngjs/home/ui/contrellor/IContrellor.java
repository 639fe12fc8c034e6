/*
 * Abstract base that keeps the HttpCallback passed to its constructor, defines shared int codes,
 * and leaves sendMsg(eventId) for each subclass to implement.
 */
package com.ralvevik.nngjs.home.ui.contrellor;

import com.qh.common.listener.HttpCallback;

public  abstract class IContrellor {

    public  HttpCallback callBack;


    public  IContrellor(HttpCallback httpCallback){
        this.callBack = httpCallback;
    }
    //统一的错误编码
    public static final  int CODE = 9999 ;

    //获取登录信息
    public static final int LOGIN = 19998 ;



    //获取用户名称
    public static  final int USER_NAME = 2997 ;



    public abstract void sendMsg(int eventId);



}
