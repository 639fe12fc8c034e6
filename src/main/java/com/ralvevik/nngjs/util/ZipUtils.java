/*
 * Compresses text and bytes with GZIP or with a one-entry ZIP archive, and reverses both. Each
 * format comes in byte-level methods (gzip2Bytes, gunzip2Bytes, zip2Bytes, unzip2Bytes) and String
 * overloads that wrap them, turning text into bytes and wrapping compressed bytes in Base64 text.
 * A string from gzip(String) must go back through gunzip(String), and one from zip(String) through
 * unzip(String), because each pair shares one container format and the Base64.DEFAULT flags. Every
 * method is static and stateless, and I/O errors are printed rather than thrown.
 */
package com.ralvevik.nngjs.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * <p>
 * 将字符串进行压缩
 * <p/>
 */

public class ZipUtils {

    public static final int ENCRYPT_MODE_NO = 0;
    public static final int ENCRYPT_MODE_AES = 1;
    public static final int ENCRYPT_MODE_DES = 2;

    /**
     * 对返回的数据进行解压缩
     */

    public static String unzipRespBd(String bodyStr) {
        // Stays null when the body is null or empty, or when Base64 decoding or decompression
        // fails, because any Exception, including an IllegalArgumentException from bad Base64, is
        // caught here.
        String data = null;
        try {
            if (!TextUtils.isEmpty(bodyStr)) {
                data = gunzip(bodyStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    // gzip===========================================================
    public static final byte[] gzip2Bytes(byte[] prim) {
        // A null or empty input is returned as the same reference, so gzip of an empty array
        // yields an empty Base64 string.
        if (null == prim || prim.length == 0)
            return prim;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        byte[] retVal = null;

        try {
            baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);
            gzip.write(prim);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the GZIP stream finishes the deflater and writes the GZIP trailer into baos,
            // so it must happen before the bytes are read out.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Read only after the finally block has closed the stream; reading earlier would return a
        // stream without its trailer.
        retVal = baos.toByteArray();

        return retVal;
    }

    public static final byte[] gzip2Bytes(String primStr) {
        // getBytes uses the platform default charset, and gunzip builds its String with the same
        // default, so a round trip depends on both sides using the same charset.
        return primStr == null ? null : gzip2Bytes(primStr.getBytes());
    }

    public static final String gzip(byte[] prim) {
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline; decoding with
        // the same flag skips them.
        return prim == null ? null : Base64.encodeToString(gzip2Bytes(prim),
                Base64.DEFAULT);
    }

    public static final String gzip(String primStr) {
        String retVal = null;

        if (null != primStr) {

            retVal = Base64.encodeToString(gzip2Bytes(primStr), Base64.DEFAULT);
        }
        return retVal;
    }

    // gunzip===========================================================

    public static final byte[] gunzip2Bytes(byte[] compressed) {
        // Empty input is returned as is rather than decompressed, because an empty stream has no
        // GZIP header to read.
        if (null == compressed || compressed.length == 0)
            return compressed;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(compressed);

        GZIPInputStream gzipIn = null;
        // Stays null if the header is not GZIP or the data is cut short, since the IOException is
        // caught below.
        byte[] retVal = null;

        try {
            gzipIn = new GZIPInputStream(in);

            byte[] buffer = new byte[1024];
            int offset = -1;
            // Copies at most 1024 bytes per read until -1 marks the end; for example, 2500
            // decompressed bytes might arrive as reads of 1024, 1024 and 452.
            while ((offset = gzipIn.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            retVal = out.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzipIn != null) {
                try {
                    gzipIn.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return retVal;
    }

    public static final byte[] gunzip2Bytes(String compressedStr) {
        // Base64.decode throws IllegalArgumentException on malformed text; only unzipRespBd
        // catches it.
        return compressedStr == null ? null : gunzip2Bytes(Base64.decode(
                compressedStr, Base64.DEFAULT));
    }

    public static final String gunzip(byte[] compressed) {
        // A null from gunzip2Bytes, meaning failed decompression, becomes a null String rather
        // than an empty one.
        byte[] data = compressed == null ? null : gunzip2Bytes(compressed);
        return data == null ? null : new String(data);
    }

    public static final String gunzip(String compressedStr) {
        return compressedStr == null ? null : gunzip(Base64.decode(
                compressedStr, Base64.DEFAULT));
    }

    // zip===========================================================

    public static final byte[] zip2Bytes(byte[] prim) {
        if (null == prim || prim.length == 0)
            return prim;
        ByteArrayOutputStream baos = null;
        ZipOutputStream zip = null;
        byte[] retVal = null;

        try {
            baos = new ByteArrayOutputStream();
            zip = new ZipOutputStream(baos);
            // Every archive holds exactly one entry named "0", which unzip2Bytes reads back by
            // position, not by name.
            zip.putNextEntry(new ZipEntry("0"));
            zip.write(prim);

            zip.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    // close writes the ZIP central directory after the entry, so toByteArray below
                    // must wait until after this.
                    zip.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        retVal = baos.toByteArray();

        return retVal;
    }

    public static final byte[] zip2Bytes(String primStr) {
        return primStr == null ? null : zip2Bytes(primStr.getBytes());
    }

    public static final String zip(byte[] prim) {
        return prim == null ? null : Base64.encodeToString(zip2Bytes(prim),
                Base64.DEFAULT);
    }

    public static final String zip(String primStr) {
        String retVal = null;

        if (null != primStr) {

            retVal = Base64.encodeToString(zip2Bytes(primStr), Base64.DEFAULT);
        }
        return retVal;
    }

    // unzip===========================================================

    public static final byte[] unzip2Bytes(byte[] compressed) {
        if (null == compressed || compressed.length == 0)
            return compressed;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(compressed);

        ZipInputStream zipIn = null;
        byte[] retVal = null;

        try {
            zipIn = new ZipInputStream(in);

            // Moves to the first entry; only that entry's bytes are read, and any later entries
            // are ignored.
            zipIn.getNextEntry();

            byte[] buffer = new byte[1024];
            int offset = -1;
            // read returns -1 at the end of the current entry, so the loop stops there and never
            // moves on to a second entry.
            while ((offset = zipIn.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            // Set only when the whole entry was read; a corrupt archive leaves this null.
            retVal = out.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipIn != null) {
                try {
                    zipIn.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return retVal;
    }

    public static byte[] unzip2Bytes(String compressedStr) {
        return compressedStr == null ? null : unzip2Bytes(Base64.decode(
                compressedStr, Base64.DEFAULT));
    }

    public static String unzip(byte[] compressed) {
        byte[] data = compressed == null ? null : unzip2Bytes(compressed);
        // Uses the default charset, matching getBytes in zip2Bytes(String).
        return data == null ? null : new String(data);
    }

    public static String unzip(String compressedStr) {
        return compressedStr == null ? null : unzip(Base64.decode(
                compressedStr, Base64.DEFAULT));
    }

    public static void main(String[] args) throws Exception {
        // Runs "123456" through gzip and gunzip, then through zip and unzip, printing the Base64
        // form and the restored "123456" after each step.
        String str = "123456";

        str = ZipUtils.gzip(str);
        System.out.println(str);

        str = ZipUtils.gunzip(str);
        System.out.println(str);

        str = ZipUtils.zip(str);
        System.out.println(str);

        str = ZipUtils.unzip(str);
        System.out.println(str);
    }
}
