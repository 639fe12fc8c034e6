/*
 * Stand-in for the app's JSJ servers (test code only): the image captcha of the login (10003).
 * Each one is a random four-digit code drawn as a small PNG (digits from a built-in 5x7 pattern,
 * so no fonts are needed), printed on the console, and good for one check.
 */
package com.ralvevik.nngjs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class Captchas {
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};
    private static final int SIZE = 4;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private int nextId = 1;

    /** A new captcha: {id, base64 PNG}. */
    synchronized String[] create() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(random.nextInt(10));
        }
        String id = String.valueOf(nextId++);
        codes.put(id, code.toString());
        System.out.println("[stand-in] captcha " + id + ": " + code);
        return new String[]{id, png(code.toString())};
    }

    /** The code drawn in captcha id (what a person reads off the image). */
    synchronized String code(String id) {
        return codes.get(id);
    }

    /** True when code is what captcha id shows; the captcha is used up either way. */
    synchronized boolean check(String id, String code) {
        String want = id == null ? null : codes.remove(id);
        return want != null && want.equals(code);
    }

    private String png(String code) {
        int w = code.length() * 7 * SIZE + 2 * SIZE, h = 11 * SIZE;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, random.nextInt(8) == 0 ? 0xb0b0b0 : 0xffffff);
            }
        }
        for (int c = 0; c < code.length(); c++) {
            String bits = DIGITS[code.charAt(c) - '0'];
            int left = SIZE + c * 7 * SIZE, top = 2 * SIZE + random.nextInt(2 * SIZE);
            int color = 0x202080 + random.nextInt(0x60) * 0x10000;
            for (int i = 0; i < bits.length(); i++) {
                if (bits.charAt(i) == '1') {
                    for (int dy = 0; dy < SIZE; dy++) {
                        for (int dx = 0; dx < SIZE; dx++) {
                            img.setRGB(left + (i % 5) * SIZE + dx, top + (i / 5) * SIZE + dy, color);
                        }
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
