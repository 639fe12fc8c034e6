package com.ralvevik.nngjs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Photos to Base64 JPEG text for upload.
 */
public class ImageUtils {

    /**
     * An identity-card photo: sampled down to at most 1280 px a side, JPEG, Base64. The caller
     * adds the "data:image/jpg;base64," prefix. "" when the file cannot be decoded.
     */
    public static String bitmapToString(String path) {
        return toBase64(path, 1280);
    }

    /**
     * A head or feedback picture: sampled down to at most 800 px a side, JPEG, Base64 (no
     * prefix). "" when the file cannot be decoded.
     */
    public static String bitmapToByte(String path) {
        return toBase64(path, 800);
    }

    private static String toBase64(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
