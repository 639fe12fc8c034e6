package com.ralvevik.nngjs.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Device and display helpers. The root com.ralvevik.nngjs.Utils is the same class under its
 * other name.
 */
public class Utils {

    /** "WIFI", "MOBILE" or "NONE"; filled by init at start. */
    public static String netType = "NONE";
    /** The app's versionName; filled by init at start. */
    public static String appVersion = "";

    /**
     * Fills netType and appVersion; MyApplication calls it at start.
     */
    public static void init(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            netType = "NONE";
        } else {
            netType = info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        }
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }

    /** Whether an amount typed by the user reads as a number; a lone "." does not. */
    public static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether a permission request came back with every permission granted. */
    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. IPv6 addresses
     * are skipped. Returns null when there is none or when listing interfaces throws
     * SocketException.
     */
    public static   String getLocalIpAddress()   {
        try   {
            for  (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)   {
                NetworkInterface intf = en.nextElement();
                for   (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();  enumIpAddr.hasMoreElements();)   {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if  ( ! inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return  inetAddress.getHostAddress();
                    }
                }
            }
        }  catch  (SocketException e) {
            e.printStackTrace();
        }
        return   null ;
    }

    /**
     * An id of this device that stays the same across launches: MD5 of ANDROID_ID and the build's
     * hardware fields, as 32 hex chars.
     */
    public static String getCombinedDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return EncryptUtil.md5Hex(androidId + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT);
    }
}
