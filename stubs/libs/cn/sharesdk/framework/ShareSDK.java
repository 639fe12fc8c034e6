/*
 * Stand-in for ShareSDK (cn.sharesdk.framework), an outside share service that no registry serves:
 * lists the platforms the service shares to, each a share target app.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {

    public static List<Platform> getPlatformList(Context context) {
        List<Platform> platforms = new ArrayList<Platform>();
        platforms.add(new Platform(context, "Wechat", "com.tencent.mm"));
        platforms.add(new Platform(context, "QQ", "com.tencent.mobileqq"));
        return platforms;
    }
}
