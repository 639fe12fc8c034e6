/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.ralvevik.nngjs.home.bean.HZSDK;

import java.io.Serializable;

public class HZSDKBean implements Serializable {
}
