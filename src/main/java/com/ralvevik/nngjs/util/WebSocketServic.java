/*
 * Keeps one WebSocket connection to the trading push endpoint and turns pushed messages into
 * EventBus events. Socket callbacks hand work to a Handler. onOpen starts a 30 s heartbeat, and
 * market payloads are kept in market_bd and published 500 ms later as a map of ProductMarket.
 * onClose or onError schedule a rebuild after 1 s. Codes 15255, 15256 and 15260 only post an
 * ExchangeRefreshEvent. start must be called to connect.
 */
package com.ralvevik.nngjs.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvevik.nngjs.event.ExchangeRefreshEvent;
import com.ralvevik.nngjs.event.PushProductMarketEvent;
import com.ralvevik.nngjs.home.bean_new.ProductMarket;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public class WebSocketServic {
    private WebSocketClient mWebSocketClient;

    private URI uri;
    /**
     * start appends the hs_sid_t parameter with the current YellowApi.SESSION_ID each time it
     * runs.
     */
    private String Uri = "wss://203.0.113.10/tradeweb/tradeWebSocketServlet?";
    private String HS_SID_T = "hs_sid_t=";


    private  final  int  HEART_BEAT=1;
    private  final  int  UPDATA_MARKET=2;
    private  final  int  START_WEBSOCKET=3;

    /**
     * Latest market body, already decompressed; onMessage writes it and UPDATA_MARKET reads it, so
     * only the newest body at that moment is published.
     */
    private String market_bd;
    /**
     * volatile together with the double-checked lock in getInstance keeps racing first calls from
     * creating two instances.
     */
    private volatile static WebSocketServic webSocketServic;

    private WebSocketServic()
    {
    }

    public static WebSocketServic getInstance()
    {
        if (null == webSocketServic)
        {
            synchronized (WebSocketServic.class)
            {
                if (null == webSocketServic)
                {
                    webSocketServic = new WebSocketServic();
                }
            }
        }
        return webSocketServic;

    }

    public void start(){
        try
        {

            // Rebuilt on every start, so a reconnect picks up a SESSION_ID that changed since the
            // last connection.
            uri = new URI(com.qh.common.util.NetUtil.url(Uri + HS_SID_T + YellowApi.SESSION_ID));

        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
        }
        // A client is built only when none exists, so calling start while one is held does not
        // open a second connection.
        if (mWebSocketClient == null)
        {
            mWebSocketClient = new WebSocketClient(uri)
            {
                @Override
                public void onOpen(ServerHandshake serverHandshake)
                {
                    Log.i("WebSocket", "onOpen: ");
                    handler.sendEmptyMessage(HEART_BEAT);
                }

                @Override
                public void onMessage(String s)
                {
                    Log.i("WebSocket", "onMessage: " + s);
                    try
                    {
                        JSONObject data = new JSONObject(s);
                        String bd = data.getString("bd");
                        // hd.pi selects the message type and bd holds the body. Codes 3 and 13 are
                        // gzip-compressed and fall through to 1 and 11 after decompression; a null
                        // gunzip result drops the message.
                        switch (data.getJSONObject("hd").getInt("pi"))
                        {
                            case 3: // 压缩的分组行情
                                bd = ZipUtils.gunzip(bd);
                                if (bd == null) break;
                            case 1:
                                market_bd = bd;
                                // Several payloads arriving within 500 ms queue several messages.
                                // The first one handled removes the rest and parses only the last
                                // market_bd, so a burst yields one event.
                                handler.sendEmptyMessageDelayed(UPDATA_MARKET,500);
                                break;
                            case 13: // 压缩数据
                                bd = ZipUtils.gunzip(bd);
                                if (bd == null) break;
                            case 11:
                                market_bd = bd;
                                handler.sendEmptyMessageDelayed(UPDATA_MARKET,500);
                                break;
                            case 15256: // 强平通知
                                Log.e("WebSocket", "\u5f3a\u5e73" + bd);
                                EventBus.getDefault().post(new ExchangeRefreshEvent());
                                break;
                            case 15255: // 限价单据
                                Log.e("WebSocket", "\u9650\u4ef7\u5355\u636e" + bd);
                                EventBus.getDefault().post(new ExchangeRefreshEvent());
                                break;
                            case 15260: // 出入金
                                Log.e("WebSocket", "\u51fa\u5165\u91d1");
                                EventBus.getDefault().post(new ExchangeRefreshEvent());
                                break;

                            default:
                                break;

                        }
                    }
                    catch (Exception e)
                    {
                        // Malformed JSON or a missing hd, pi or bd field is logged, and the
                        // message is ignored.
                        Log.i("WebSocket", "Exception-" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClose(int i, String s, boolean b)
                {
                    Log.i("WebSocket", "onClose: ");
                    // Here this is the client itself, so callbacks from an old, replaced client
                    // cannot clear a newer one. A field already null, as after stop or an earlier
                    // onError, also schedules a reconnect.
                    if (mWebSocketClient == this || mWebSocketClient == null)
                    {
                        handler.removeMessages(HEART_BEAT);
                        mWebSocketClient = null;
                        // START_WEBSOCKET calls stop and then start, so a fresh client is built
                        // with a fresh URI.
                        handler.sendEmptyMessageDelayed(START_WEBSOCKET,1000);
                    }
                }

                @Override
                public void onError(Exception e)
                {
                    Log.i("WebSocket", "onError: ");
                    if (mWebSocketClient == this || mWebSocketClient == null)
                    {
                        handler.removeMessages(HEART_BEAT);
                        mWebSocketClient = null;
                        handler.sendEmptyMessageDelayed(START_WEBSOCKET,1000);
                    }
                }

            };
            mWebSocketClient.connect();
        }
    }

    /**
     * Stops heartbeats before closing so no tick sends on a closing client. Clearing the field
     * lets the next start build a new client.
     */
    public void stop(){
        handler.removeMessages(HEART_BEAT);
        try
        {
            if (mWebSocketClient != null)
            {
                if (mWebSocketClient.getSocket() != null)
                {
                    mWebSocketClient.getSocket().close();
                }
                else
                {
                    mWebSocketClient.close();
                }
                mWebSocketClient = null;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                 case  HEART_BEAT:
                     if (mWebSocketClient != null && mWebSocketClient.isOpen()) {
                         mWebSocketClient.send(YellowApi.getHeartBeatParams().toString());
                     }
                     // Removing pending ticks before rescheduling keeps a single heartbeat chain
                     // even when onOpen fires again after a reconnect; the send above is skipped
                     // while the socket is closed, but the next tick is still scheduled.
                     handler.removeMessages(HEART_BEAT);
                     handler.sendEmptyMessageDelayed(HEART_BEAT,30*1000);
                 break;
                 case  UPDATA_MARKET:
                     handler.removeMessages(UPDATA_MARKET);
                     EventBus.getDefault().post(new PushProductMarketEvent(parseMarketGroupData(market_bd)));
                 break;

                 case  START_WEBSOCKET:
                     // Discards duplicate reconnect requests, for example when onError and then
                     // onClose both fire for the same client.
                     handler.removeMessages(START_WEBSOCKET);
                     stop();
                     start();
                 break;

            }
        }
    };


    // 解析分组行情
    private Map<Integer, ProductMarket> parseMarketGroupData(String bd)
    {

        // Records are split on ';' and fields on '|'. Field 0 is a comma-separated id list whose
        // ids all get the same values. Fields 1, 2, 3, 5 and 7 go to H, L, N, Cv and Hv as
        // doubles, field 6 goes to Qt as text, and field 4 is skipped, so each record needs eight
        // fields. Example: 7,8|1.5|1.2|1.3|x|0.1|q|2.0 gives identical entries for ids 7 and 8.
        String[] arr = bd.trim().split("\\;");
        Map<Integer, ProductMarket> productMarketList = new HashMap<>();
        for (int i = 0; i < arr.length; i++)
        {
            String[] item = arr[i].split("\\|");
            String[] ids = item[0].split("\\,");
            for (int j = 0; j < ids.length; j++)
            {
                ProductMarket productMarket = new ProductMarket();
                productMarket.setId(Integer.parseInt(ids[j]));
                productMarket.setH(Double.parseDouble(item[1]));
                productMarket.setL(Double.parseDouble(item[2]));
                productMarket.setN(Double.parseDouble(item[3]));
                productMarket.setCv(Double.parseDouble(item[5]));
                productMarket.setQt(item[6]);
                productMarket.setHv(Double.parseDouble(item[7]));
                // The map is keyed by id, so a later record repeating an id replaces the earlier
                // entry.
                productMarketList.put(productMarket.getId(), productMarket);
            }
        }
        return productMarketList;
    }

}
