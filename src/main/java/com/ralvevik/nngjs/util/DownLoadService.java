/*
 * Checks for an app update and installs it. downloadApk fetches the version reply and compares it
 * with Utils.appVersion. It records the result in the SP download flag and, when the server
 * version is newer, calls offer. offer shows DownLoadApkDialog, and its confirm button starts
 * download. download copies the APK into the cache on a background thread, posts progress to the
 * dialog on the main looper, then dismisses the dialog. It calls install on success and shows a
 * failure toast otherwise.
 */
package com.ralvevik.nngjs.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.dialog.DownLoadApkDialog;
import com.ralvevik.nngjs.view.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App update: asks the server for the newest version, offers it in DownLoadApkDialog, downloads
 * the APK with progress and hands it to the installer.
 * The version reply: {"version":"1.1","url":"<apk address>","content":"<what is new>","force":false}.
 */
public class DownLoadService {

    private static final String VERSION_URL = "https://203.0.113.10/appVersion";
    /**
     * Must equal the authority of the app's declared FileProvider; otherwise getUriForFile in
     * install cannot map the cache file.
     */
    private static final String AUTHORITY = "com.ralvevik.galaxy.fileprovider";

    /**
     * manual: started by the user ("检查更新"), who is told when the app is already the newest.
     * The SP "download" flag records whether a newer version exists.
     */
    public static void downloadApk(final Context context, final boolean manual) {
        NetUtil.sendGet(VERSION_URL, new NetResult() {
            @Override
            public void result(String msg) {
                // An empty reply returns at once. The SP download flag keeps its old value, and a
                // manual caller is told nothing.
                if ("".equals(msg)) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(msg);
                    String version = jo.getString("version");
                    // Only a strictly newer server version is offered; an equal or older one
                    // clears the flag.
                    if (compare(version, Utils.appVersion) > 0) {
                        SPUtils.setDownloadStatus(true);
                        // content and force are optional and default to empty text and false. A
                        // missing version or url raises a JSONException, which is only printed.
                        offer(context, version, jo.optString("content"), jo.getString("url"), jo.optBoolean("force"));
                    } else {
                        SPUtils.setDownloadStatus(false);
                        if (manual) {
                            Toast.show(context, "当前已是最新版本", 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Compares dotted version numbers part by part; a part that is no number counts as 0.
     */
    static int compare(String a, String b) {
        // split takes a regex, so the dot is escaped. Missing trailing parts count as 0, so "1.1"
        // equals "1.1.0". Parts compare as numbers: "1.10" is newer than "1.9", and "1.a" equals
        // "1.0".
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Parses one part after trimming spaces. Text that is not a number, or a value beyond int
     * range, gives 0.
     */
    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void offer(final Context context, String version, String content, final String apkUrl, final boolean force) {
        final DownLoadApkDialog dialog = new DownLoadApkDialog(context);
        dialog.show("发现新版本 " + version, content);
        // A forced update hides the cancel button, so the dialog can only go on to the download.
        dialog.findViewById(R.id.cancel).setVisibility(force ? View.GONE : View.VISIBLE);
        dialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.update(force);
                // The same dialog then receives progress and is dismissed by download when the
                // transfer ends.
                download(context, apkUrl, dialog);
            }
        });
    }

    private static void download(final Context context, final String apkUrl, final DownLoadApkDialog dialog) {
        // Network and file work run on a new thread. Every dialog update and the install are
        // posted to the main looper, because views must be touched on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Always the same cache file, so each download overwrites the previous one.
        final File apk = new File(context.getCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(NetUtil.url(apkUrl)).openConnection();
                    // getContentLength returns -1 when the server sends no length; in that case no
                    // progress is posted.
                    int total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    long read = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        read += n;
                        if (total > 0) {
                            // read is a long, so read * 100 cannot overflow. With 4096 of 8192
                            // bytes read, the dialog shows 50.
                            final int percent = (int) (read * 100 / total);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setProgress(percent);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    // done is set only after the streams are closed. Any exception before that
                    // point, during connect, read or write, ends in the failure toast.
                    done = true;
                } catch (Exception e) {
                    Log.e("DownLoadService", "download " + apkUrl + ": " + e);
                }
                final boolean ok = done;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (ok) {
                            install(context, apk);
                        } else {
                            Toast.show(context, "下载失败", 0);
                        }
                    }
                });
            }
        }).start();
    }

    private static void install(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is needed because
        // context need not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
