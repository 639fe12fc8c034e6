/*
 * Base Rx subscriber for HTTP calls that can show a loading dialog. The Context constructor shows
 * the dialog at once, and onNext, onCompleted and onError each dismiss it when present. Subclasses
 * that override onNext must therefore call super to close it.
 */
package com.ralvevik.nngjs.http;

import android.content.Context;
import android.util.Log;

import com.ralvevik.nngjs.dialog.LoadingDialog;

import rx.Subscriber;

public abstract class HttpSubscriber extends Subscriber<Object> {

    private LoadingDialog loadingDialog;


    public HttpSubscriber() {
    }

    public HttpSubscriber(Context context) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    @Override
    public void onNext(Object o) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCompleted() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // String.valueOf logs a null message as the text null.
        Log.e(HttpSubscriber.class.getSimpleName(), String.valueOf(e.getMessage()));
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
