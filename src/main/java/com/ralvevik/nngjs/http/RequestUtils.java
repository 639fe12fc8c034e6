/*
 * Wraps the app's backend calls behind one shared object, so screens pass a request bean and an
 * HttpSubscriber and get the response back on the Android main thread. Each method asks
 * retrofitUtils for one of two Retrofit instances, nanUrl() or post(), builds a RequestService
 * proxy from it and calls the matching endpoint to get an Observable. Every method then attaches
 * the same scheduler chain before subscribing. Only bindAccount handles its own response, parsing
 * it as JSON and logging the outcome instead of handing it to a caller.
 */
package com.ralvevik.nngjs.http;

import android.util.Log;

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

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no per-request state; besides the singleton, the only field is the RetrofitUtils handle,
 * so every method shares the same Retrofit factories.
 */
public class RequestUtils {
    /**
     * Filled by getInstance() on first use; stays null until then.
     */
    private static  RequestUtils instance;
    /**
     * Obtained once in the constructor; what nanUrl() and post() configure is decided inside
     * RetrofitUtils, not here.
     */
    private RetrofitUtils retrofitUtils;
    /**
     * Private, so getInstance() is the only way to obtain an object.
     */
    private RequestUtils(){
        retrofitUtils=RetrofitUtils.getInstance();
    }

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static  RequestUtils getInstance() {
        if (instance==null)
            instance=new RequestUtils();
        return instance;
    }

    //獲取市場列表
    public void getMarketList(HttpSubscriber subscriber){
        // create() builds a fresh RequestService proxy on each call rather than reusing one.
        // subscribeOn(newThread) starts the network call on a newly created thread. Of the two
        // observeOn operators, the last one, mainThread, decides where the subscriber's callbacks
        // run, so the subscriber may update views directly.
        retrofitUtils.nanUrl().create(RequestService.class)
                .getMarketList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取验证码
    public void getSms(String phone,String type,HttpSubscriber subscriber){
        // Builds the request body from the two raw strings; neither phone nor type is checked or
        // normalised here.
        SmsInfo smsInfo=new SmsInfo();
        smsInfo.setPhone(phone);
        smsInfo.setType(type);
        // Goes through the post() instance, unlike the market and bank list calls that use
        // nanUrl(); changing the instance changes which Retrofit configuration serves the request.
        retrofitUtils.post().create(RequestService.class)
                .getSms(smsInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //注册
    public void register(RegisterInfo registerInfo,HttpSubscriber subscriber){
        // The caller's RegisterInfo is sent as it is; no field is validated or filled in here.
        retrofitUtils.post().create(RequestService.class)
                .register(registerInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //登陆
    public void login(LoginInfo loginInfo,HttpSubscriber subscriber){
        // Same post() chain as register; the login response reaches the subscriber on the main
        // thread.
        retrofitUtils.post().create(RequestService.class)
                .login(loginInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取需求
    public void demand(SmsInfo smsInfo,HttpSubscriber subscriber){
        // Reuses SmsInfo as the body type, the same bean getSms fills with phone and type, so the
        // caller decides which of its fields are set.
        retrofitUtils.post().create(RequestService.class)
                .demand(smsInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //交易所登陆
    public void loginExChange(LoginExchangeInfo loginExchangeInfo,HttpSubscriber subscriber){
        // Exchange login goes through post(), while the trading calls below use nanUrl(), so the
        // two logins are separate requests over different instances.
        retrofitUtils.post().create(RequestService.class)
                .loginExChange(loginExchangeInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取银行列表
    public void getBankList(HttpSubscriber subscriber){
        // Sends no body; the endpoint is named getBankLIst on RequestService, and that exact
        // spelling must match there.
        retrofitUtils.nanUrl().create(RequestService.class)
                .getBankLIst()
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //开户
    public void openAccount(OpenAccountInfo openAccountInfo, final HttpSubscriber subscriber){
        // The subscriber is declared final but is only passed to subscribe(), so the modifier
        // changes nothing here.
        retrofitUtils.nanUrl().create(RequestService.class)
                .openAccount(openAccountInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a ContractInfo through nanUrl() with the shared scheduler chain and hands the response
     * to the caller's subscriber.
     */
    public void contract(ContractInfo contractInfo, final HttpSubscriber subscriber){
        retrofitUtils.nanUrl().create(RequestService.class)
                .contract(contractInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //老用户
    public void getoldaccount(TraderIdInfo traderIdInfo,  HttpSubscriber subscriber){
        // The public name getoldaccount maps to the RequestService method getyibaobank, so
        // searching for one name will not find the other.
        retrofitUtils.nanUrl().create(RequestService.class)
                .getyibaobank(traderIdInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取账号资金
    public void getAccountMoney(PriceInfo priceInfo,HttpSubscriber subscriber){
        // Takes the same PriceInfo body type as getMoneyQuery and getFundHistoryList; the three
        // differ only in the RequestService endpoint they call.
        retrofitUtils.nanUrl().create(RequestService.class)
                .getAccountMoney(priceInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a PriceMessageInfo to the recharge endpoint through nanUrl(); the chain is split over
     * an extra line but matches the other methods.
     */
    public void recharge( PriceMessageInfo priceMessageInfo, HttpSubscriber subscriber){
        retrofitUtils.nanUrl()
                .create(RequestService.class)
                .recharge(priceMessageInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //限价委托
    public void limit(PlaceAnOrderInfo placeAnOrderInfo, final HttpSubscriber subscriber){
        // limit, market and plan all take PlaceAnOrderInfo and differ only in endpoint, so the
        // order type is chosen by which method is called, not by any field set here.
        retrofitUtils.nanUrl().create(RequestService.class)
                .limit(placeAnOrderInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //市价委托
    public void market(PlaceAnOrderInfo placeAnOrderInfo, final HttpSubscriber subscriber){
        retrofitUtils.nanUrl().create(RequestService.class)
                .market(placeAnOrderInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //计划委托
    public void plan(PlaceAnOrderInfo placeAnOrderInfo, final HttpSubscriber subscriber){
        retrofitUtils.nanUrl().create(RequestService.class)
                .plan(placeAnOrderInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取持仓列表
    public void getPositionList(PositionListInfo positionListInfo, final HttpSubscriber subscriber){
        // getPositionList, getOrderList, getOrderL and getStopLossProfitOrder all take a
        // PositionListInfo, so one query bean built by the caller can be passed to any of these
        // four lists.
        retrofitUtils.nanUrl().create(RequestService.class)
                .getPositionList(positionListInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //委托单列表
    public void getOrderList(PositionListInfo positionListInfo, final HttpSubscriber subscriber){
        retrofitUtils.nanUrl().create(RequestService.class)
                .getOrderList(positionListInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //已成交委托单
    public void getOrderL(PositionListInfo positionListInfo, final HttpSubscriber subscriber){
        retrofitUtils.nanUrl().create(RequestService.class)
                .getOrderL(positionListInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取止损设置订单
    public void getStopLossProfitOrder(PositionListInfo positionListInfo, final HttpSubscriber subscriber){
        retrofitUtils.nanUrl().create(RequestService.class)
                .getStopLossProfitOrder(positionListInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //止损设置发布接口
    public void sendStopLossProfitOrder(PlaceAnOrderInfo placeAnOrderInfo, final HttpSubscriber subscriber){
        // sendStopLossProfitOrder and stopLossProfitOrder take the same PlaceAnOrderInfo but call
        // different endpoints; calling the wrong one sends the same body to a different server
        // action.
        retrofitUtils.nanUrl().create(RequestService.class)
                .sendStopLossProfitOrder(placeAnOrderInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //止损止盈委委托
    public void stopLossProfitOrder(PlaceAnOrderInfo placeAnOrderInfo, final HttpSubscriber subscriber){
        retrofitUtils.nanUrl().create(RequestService.class)
                .stopLossProfitOrder(placeAnOrderInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //取消委托单
    public void cancleOrder(CancelOrderInfo cancelOrderInfo, final HttpSubscriber subscriber){
        // The cancleOrder spelling is kept in RequestService as well, while the condition variant
        // below calls conditionCancelOrder.
        retrofitUtils.nanUrl().create(RequestService.class)
                .cancleOrder(cancelOrderInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //条件单取消
    public void conditionCancleOrder(CancelOrderInfo cancelOrderInfo, final HttpSubscriber subscriber){
        retrofitUtils.nanUrl().create(RequestService.class)
                .conditionCancelOrder(cancelOrderInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //修改密码
    public void changePwd(ChangePwdInfo changePwdInfo, final HttpSubscriber subscriber){
        // changePwd uses nanUrl() while changeTerracePwd uses post(), so the two password changes
        // go through different Retrofit instances with different bean types.
        retrofitUtils.nanUrl().create(RequestService.class)
                .changePwd(changePwdInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //修改平台密码
    public void changeTerracePwd(ChangePasswordInfo changePasswordInfo,HttpSubscriber subscriber){
        retrofitUtils.post().create(RequestService.class)
                .changeTerracePwd(changePasswordInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //上传头像
    public void uploadingHead(UploadHeadInfo uploadHeadInfo,HttpSubscriber subscriber){
        // The avatar travels inside an UploadHeadInfo bean through post(); how the image data is
        // encoded is left to that bean and RetrofitUtils.
        retrofitUtils.post().create(RequestService.class)
                .uploadingHead(uploadHeadInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //意见反馈
    public void ideaFeedBack(IdeaFeedBackInfo ideaFeedBackInfo,HttpSubscriber subscriber){
        // Feedback goes through post(), and the result is delivered to the caller's subscriber on
        // the main thread.
        retrofitUtils.post().create(RequestService.class)
                .ideaFeedBack(ideaFeedBackInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //资金查询
    public void getMoneyQuery( PriceInfo priceInfo, HttpSubscriber subscriber){
        retrofitUtils.nanUrl().create(RequestService.class)
                .getMoneyQuery(priceInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取资金历史纪录
    public void getFundHistoryList( PriceInfo priceInfo, HttpSubscriber subscriber){
        retrofitUtils.nanUrl().create(RequestService.class)
                .getFundHistoryList(priceInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //用户设置接口
    public void userSettings( SmsInfo smsInfo, HttpSubscriber subscriber){
        // Also reuses SmsInfo as its body type, like getSms and demand.
        retrofitUtils.post().create(RequestService.class)
                .userSettings(smsInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no subscriber, so callers get no callback and cannot tell the outcome; the response is
     * only written to the log. It calls the modifystatus endpoint on RequestService.
     */
    public  void bindAccount(BindAccountInfo bindAccountInfo){
        retrofitUtils.post().create(RequestService.class)
                .modifystatus(bindAccountInfo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber() {
                    // Only onNext is overridden; error and completion handling come from
                    // HttpSubscriber itself.
                    @Override
                    public void onNext(Object o) {
                        // Logged at error level for every response, successful ones included.
                        Log.e("bindAccount",o.toString());
                        try {
                            // The text of o must be a JSON object; anything else throws
                            // JSONException, which the catch below absorbs.
                            JSONObject jo=new JSONObject(o.toString());
                            Log.e("bindAccount",jo.toString());
                            // getInt throws JSONException if "status" is missing or not numeric.
                            // For example {"status":1} logs the success text, while
                            // {"status":0,"msg":"busy"} goes to the else branch and logs "busy".
                            if (jo.getInt("status")==1){
                                Log.e("bindAccount","绑定成功");
                            }else{
                                // getString throws if "msg" is absent, which also lands in the
                                // catch.
                                Log.e("bindAccount",jo.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Parse failures are printed and dropped; nothing is retried or passed
                            // back to the caller.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
