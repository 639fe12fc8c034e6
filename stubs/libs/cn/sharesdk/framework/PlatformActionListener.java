/*
 * Stand-in for the share callback of ShareSDK (cn.sharesdk.framework), which no registry serves:
 * told how a Platform.share ended.
 */
package cn.sharesdk.framework;

public interface PlatformActionListener {
    void onComplete(Platform platform, Platform.ShareParams params);

    void onError(Platform platform, Throwable t);
}
