package com.ralvevik.nngjs.http;

import com.ralvevik.nngjs.home.bean.ChangePasswordInfo;
import com.ralvevik.nngjs.home.bean.IdeaFeedBackInfo;
import com.ralvevik.nngjs.home.bean.LoginExchangeInfo;
import com.ralvevik.nngjs.home.bean.PlaceAnOrderInfo;
import com.ralvevik.nngjs.home.bean.PriceMessageInfo;
import com.ralvevik.nngjs.home.bean.UploadHeadInfo;
import com.ralvevik.nngjs.home.bean.nan.BindAccountInfo;
import com.ralvevik.nngjs.home.bean.nan.CancelOrderInfo;
import com.ralvevik.nngjs.home.bean.nan.ChangePwdInfo;
import com.ralvevik.nngjs.home.bean.nan.ContractInfo;
import com.ralvevik.nngjs.home.bean.nan.LoginInfo;
import com.ralvevik.nngjs.home.bean.nan.OpenAccountInfo;
import com.ralvevik.nngjs.home.bean.nan.PositionListInfo;
import com.ralvevik.nngjs.home.bean.nan.PriceInfo;
import com.ralvevik.nngjs.home.bean.nan.RegisterInfo;
import com.ralvevik.nngjs.home.bean.nan.SmsInfo;
import com.ralvevik.nngjs.home.bean.nan.TraderIdInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit endpoints for the trading backend. Every method returns Observable<Object>, so callers
 * get the raw parsed body and must read "status" and "msg" themselves, as NWithdrawFragment does
 * by converting through Gson into org.json. Paths starting with "/" resolve from the host root and
 * drop any path in the base URL, while paths without it (getmarketlist, user/..., advice/...,
 * csrpme/inandoutmoneyquery, csrpme/findRechargeHisList) are appended to the base URL's path; the
 * two forms reach the same place only when the base URL has no path of its own. Method names do
 * not always match their paths: getyibaobank posts to getoldaccount, while getBankLIst is the one
 * that requests getyibaobank, so search by path when tracing a call. recharge serves both deposit
 * and withdrawal requests on one path. The getoldaccount response carries the signed bank and
 * account details that the withdraw screen reads from msg.bank and msg.account.
 */
public interface RequestService {

    /**
     * get请求
     *
     * @return
     */
    @GET("csrpme/getmarketlist")
    Observable<Object> getMarketList();


    /**
     * get请求
     * 农行请求接口
     * 获取银行列表
     */
    @GET("/csrpme/getyibaobank")
    Observable<Object> getBankLIst();

    /**
     * 获取验证码
     *
     * @param smsInfo Bean
     * @return
     */
    @POST("user/getSms")
    Observable<Object> getSms(@Body SmsInfo smsInfo);

    /**
     * 静默登录
     *
     * @param loginExchangeInfo Bean
     * @return
     */
    @POST("user/login")
    Observable<Object> loginExChange(@Body LoginExchangeInfo loginExchangeInfo);

    /**
     * 登录
     *
     * @param loginInfo Bean
     * @return
     */
    @POST("user/loginPlat")
    Observable<Object> login(@Body LoginInfo loginInfo);

    /**
     * 注册
     *
     * @param registerInfo Bean
     * @return
     */
    @POST("user/register")
    Observable<Object> register(@Body RegisterInfo registerInfo);

    /**
     * 用户设置(重置密码)
     *
     * @param changePasswordInfo Bean
     * @return
     */
    @POST("user/updatePWD")
    Observable<Object> changeTerracePwd(@Body ChangePasswordInfo changePasswordInfo);

    /**
     * 修改实盘账号密码
     *
     * @param changePwdInfo Bean
     * @return
     */
    @POST("/csrpme/modifypwd")
    Observable<Object> changePwd(@Body ChangePwdInfo changePwdInfo);

    /**
     * 实盘开户
     *
     * @param openAccountInfo Bean
     * @return
     */
    @POST("/csrpme/openaccount")
    Observable<Object> openAccount(@Body OpenAccountInfo openAccountInfo);

    /**
     * 用户设置
     *
     * @param smsInfo Bean
     * @return
     */
    @POST("user/installUser")
    Observable<Object> userSettings(@Body SmsInfo smsInfo);

    /**
     * 意见反馈
     *
     * @param ideaFeedBackInfo Bean
     * @return
     */
    @POST("advice/addAdvice")
    Observable<Object> ideaFeedBack(@Body IdeaFeedBackInfo ideaFeedBackInfo);

    /**
     * 是否存在用户名
     *
     * @param smsInfo Bean
     * @return
     */
    @POST("user/getexist")
    Observable<Object> demand(@Body SmsInfo smsInfo);

    /**
     * 用户头像上传
     *
     * @param uploadHead Bean
     * @return
     */
    @POST("user/userHImage")
    Observable<Object> uploadingHead(@Body UploadHeadInfo uploadHead);

    /**
     * 市价下单
     *
     * @param placeAnOrderInfo Bean
     * @return
     */
    @POST("/csrpme/accountmarketorder")
    Observable<Object> market(@Body PlaceAnOrderInfo placeAnOrderInfo);

    /**
     * 限价下单
     *
     * @param placeAnOrderInfo Bean
     * @return
     */
    @POST("/csrpme/accountlimitorder")
    Observable<Object> limit(@Body PlaceAnOrderInfo placeAnOrderInfo);

    /**
     * 计划委托
     *
     * @param placeAnOrderInfo Bean
     * @return
     */
    @POST("/csrpme/conditionorder")
    Observable<Object> plan(@Body PlaceAnOrderInfo placeAnOrderInfo);

    /**
     * 条件撤单
     *
     * @param cancelOrderInfo Bean
     * @return
     */
    @POST("/csrpme/conditioncancelorder")
    Observable<Object> conditionCancelOrder(@Body CancelOrderInfo cancelOrderInfo);

    /**
     * 实盘撤单
     *
     * @param cancelOrderInfo Bean
     * @return
     */
    @POST("/csrpme/accountcancelorder")
    Observable<Object> cancleOrder(@Body CancelOrderInfo cancelOrderInfo);

    /**
     * 设置止损止盈
     *
     * @param placeAnOrderInfo Bean
     * @return
     */
    @POST("/csrpme/stoporder")
    Observable<Object> sendStopLossProfitOrder(@Body PlaceAnOrderInfo placeAnOrderInfo);

    /**
     * 止盈止损单查询
     *
     * @param positionListInfo Bean
     * @return
     */
    @POST("/csrpme/stoporderquery")
    Observable<Object> getStopLossProfitOrder(@Body PositionListInfo positionListInfo);

    /**
     * 取消止盈止损
     *
     * @param placeAnOrderInfo Bean
     * @return
     */
    @POST("/csrpme/cancelstoporder")
    Observable<Object> stopLossProfitOrder(@Body PlaceAnOrderInfo placeAnOrderInfo);

    /**
     * 资金查询
     *
     * @param priceInfo Bean
     * @return
     */
    @POST("/csrpme/accountmoney")
    Observable<Object> getAccountMoney(@Body PriceInfo priceInfo);

    /**
     * 持仓查询
     *
     * @param positionListInfo Bean
     * @return
     */
    @POST("/csrpme/accountposition")
    Observable<Object> getPositionList(@Body PositionListInfo positionListInfo);

    /**
     * 委托查询
     *
     * @param positionListInfo Bean
     * @return
     */
    @POST("/csrpme/findDealList")
    Observable<Object> getOrderList(@Body PositionListInfo positionListInfo);

    /**
     * 历史成交查询
     *
     * @param positionListInfo Bean
     * @return
     */
    @POST("/csrpme/accountorder")
    Observable<Object> getOrderL(@Body PositionListInfo positionListInfo);

    /**
     * 开通易宝支付
     *
     * @param contractInfo Bean
     * @return
     */
    @POST("/csrpme/openyibao")
    Observable<Object> contract(@Body ContractInfo contractInfo);

    /**
     * 出入金查询
     * 查询用户转入转出历史
     *
     * @param priceInfo Bean
     * @return
     */
    @POST("csrpme/inandoutmoneyquery")
    Observable<Object> getMoneyQuery(@Body PriceInfo priceInfo);

    /**
     * 农行充值、提现申请
     *
     * @param priceMessageInfo Bean
     * @return
     */
    @POST("/csrpme/accountrecharge")
    Observable<Object> recharge(@Body PriceMessageInfo priceMessageInfo);

    /**
     * 获取已经签约的农行账号信息
     * enablemoney 可提现金额
     * Dailywithdrawalamount 单卡每日累计可提现总额度
     * Pernumberofwithdrawals 单卡每日累计可提现总次数
     * Monthlywithdrawalamount单卡每月累计可提现总额度
     * Monthlynumberofwithdrawals单卡每月累计可提现总次数
     *
     * @param traderIdInfo traderId:交易者ID
     * @return
     */
    @POST("/csrpme/getoldaccount")
    Observable<Object> getyibaobank(@Body TraderIdInfo traderIdInfo);

    /**
     * 通过 BO 方式查询
     * 出入金记录
     * type有3种操作(1.用户转入农行 2.用户从农行转出 3.人工转入网银)
     *
     * @param priceInfo Bean
     * @return
     */
    @POST("csrpme/findRechargeHisList")
    Observable<Object> getFundHistoryList(@Body PriceInfo priceInfo);

    /**
     * 绑卡恢复 OR 冻结
     *
     * @param bindAccountInfo Bean
     * @return
     */
    @POST("user/modifystatus")
    Observable<Object> modifystatus(@Body BindAccountInfo bindAccountInfo);

}
