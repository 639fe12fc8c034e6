package com.ralvevik.nngjs.http;

import com.qh.common.util.NetUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The two Retrofit clients of RequestService: post() for the platform (user/*, advice/*) and
 * nanUrl() for the Nan exchange (csrpme/*). Base URLs have no path of their own (see
 * RequestService) and go through NetUtil.url, so the server setting applies.
 */
public class RetrofitUtils {

    /** Base of the Nan REST quotes (kline, real, days/weeks/months), read with NetUtil.sendGet. */
    public static String getUrl = "http://203.0.113.2/quote/";

    private static final String POST_URL = "https://203.0.113.4/";
    private static final String NAN_URL = "https://203.0.113.6/";

    private static RetrofitUtils instance;
    private Retrofit post;
    private Retrofit nan;

    private RetrofitUtils() {
    }

    public static RetrofitUtils getInstance() {
        if (instance == null)
            instance = new RetrofitUtils();
        return instance;
    }

    public Retrofit post() {
        post = build(post, POST_URL);
        return post;
    }

    public Retrofit nanUrl() {
        nan = build(nan, NAN_URL);
        return nan;
    }

    /**
     * Keeps the client while the setting gives the same base URL.
     */
    private static Retrofit build(Retrofit cached, String coded) {
        String base = NetUtil.url(coded);
        if (cached != null && cached.baseUrl().toString().equals(base)) {
            return cached;
        }
        return new Retrofit.Builder()
                .baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
