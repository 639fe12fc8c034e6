package com.ralvevik.nngjs;

/**
 * The root-package name of util.Utils (netType, appVersion, getCombinedDeviceID): one class.
 */
public final class Utils extends com.ralvevik.nngjs.util.Utils {
}
