/*
 * Stand-in for the app's servers (test code only): the pictures and web pages that the app's coded
 * addresses (through the server setting) and the stand-in's answers name, each at its path: the
 * beginner's guide and trading rules pictures, the home banners' pictures and share page, the
 * registration risk statement and the withdrawal agreement. A picture is a placeholder drawn here,
 * one solid shape with the picture's word; a page is plain HTML with a title and a line of text,
 * marked as the stand-in's own.
 */
package com.ralvevik.nngjs.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import javax.imageio.ImageIO;

final class Pages {
    /** Each picture's path and the word its placeholder shows. */
    private static final Map<String, String> PICTURES = Map.of(
            "/galaxy/银制品订单交易规则.png", "Order rules",
            "/huodong/banner/201711101752/banner.png", "Newcomers",
            "/galaxy/instruction02.png", "Instructions",
            "/galaxy/交易规则-修改.png", "Trading rules",
            "/v1/banner1.png", "Share",
            "/v1/banner2.png", "Guide");
    /** Each page's path, its title and its line. */
    private static final Map<String, String[]> PAGES = Map.of(
            "/share.html", new String[]{"分享活动", "把活动分享给好友，一起来交易。"},
            "/huodong/app/mz/index.html", new String[]{"风险声明", "贵金属交易有风险，投资需谨慎。"},
            "/info/html/newUserAgreement.html", new String[]{"提现协议", "提现资金转入您绑定的银行账户。"});

    private Pages() {
    }

    static void register(JsjServer s) {
        PICTURES.forEach((path, word) -> s.http.createContext(path, ex -> AccountCalls.file(ex, picture(word), "image/png")));
        PAGES.forEach((path, page) -> s.http.createContext(path, ex -> AccountCalls.file(ex, page(page[0], page[1]), "text/html; charset=utf-8")));
    }

    /** A page of the stand-in's own: its title and one line of text. */
    static byte[] page(String title, String line) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + line + "</p><p><small>(服务器替身的页面 / stand-in page)</small></p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** A rounded block in a colour drawn from the word, with the word on it. */
    private static byte[] picture(String word) throws IOException {
        BufferedImage img = new BufferedImage(360, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 360, 200);
        g.setColor(new Color(word.hashCode() & 0x7f7f7f));
        g.fillRoundRect(20, 20, 320, 160, 40, 40);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 32));
        g.drawString(word, (360 - g.getFontMetrics().stringWidth(word)) / 2, 112);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
