/*
 * Stand-in for the app's JSJ servers (test code only): the exchange accounts. Account numbers are
 * handed out (10008), SMS codes "sent" by printing them (11361), and accounts registered with such
 * a code (11120) or from the command line; all kept in memory only. A registration whose invite code
 * (11120's inviteCode, else 10008's qr) is an account's recommend code, in any case, makes the new
 * account that owner's investor (referrer).
 */
package com.ralvevik.nngjs.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class Accounts {
    static final class Account {
        final String an, mobile, name, idno;
        final int sex, fid;
        /** MD5x3(an + "_" + password), as the app sends it at registration and keys the login with. */
        String pwHash;
        String lastLoginIp = "", lastLoginTime = "";
        /** The account whose recommend code it was registered with ("" for none), and when. */
        String referrer = "";
        final String opened = java.time.LocalDateTime.now(Hours.ZONE).withNano(0).toString().replace('T', ' ');

        Account(String an, String pwHash, String mobile, String name, String idno, int sex, int fid) {
            this.an = an;
            this.pwHash = pwHash;
            this.mobile = mobile;
            this.name = name;
            this.idno = idno;
            this.sex = sex;
            this.fid = fid;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byNumber = new HashMap<>();
    private final Map<String, Account> byMobile = new HashMap<>();
    /** Numbers handed out, with the invite code (qr) each was asked with. */
    private final Map<String, String> handedOut = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private long nextNumber = 360100000001L;
    private int nextFid = 10001;

    synchronized Account get(String an) {
        return byNumber.get(an);
    }

    synchronized Account byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    /** 10008 with regtype -1: a fresh 12-digit number starting 360, kept for one registration. */
    synchronized String handOut(String qr) {
        String an = String.valueOf(nextNumber++);
        handedOut.put(an, qr);
        return an;
    }

    /** 11361: a six-digit code for the phone, printed in place of the SMS. Null, or the failure text. */
    synchronized String sendSms(String mobile, int type) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return "手机号码格式错误";
        }
        if (type == 1 && byMobile.containsKey(mobile)) {
            return "该手机号已注册";
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
        return null;
    }

    /** The code last sent to the phone (what the phone's owner would read). */
    synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when code is the one last sent to the phone; a matching code is used up. */
    synchronized boolean takeSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** 11120. Returns null on success, else the failure text. */
    synchronized String register(String an, String pwHash, String mobile, String name, String idno, int sex, long validCode,
            String inviteCode) {
        String code = smsCodes.get(mobile);
        if (code == null || Long.parseLong(code) != validCode) {
            return "短信验证码错误";
        }
        if (!handedOut.containsKey(an) || byNumber.containsKey(an)) {
            return "账号无效，请重新注册";
        }
        if (byMobile.containsKey(mobile)) {
            return "该手机号已注册";
        }
        smsCodes.remove(mobile);
        String qr = handedOut.remove(an);
        String invite = inviteCode == null || inviteCode.isEmpty() ? qr : inviteCode;
        Account a = new Account(an, pwHash, mobile, name, idno, sex, nextFid++);
        for (Account owner : byNumber.values()) {
            if (ServiceCalls.recommendCode(owner.an).equalsIgnoreCase(invite)) {
                a.referrer = owner.an;
            }
        }
        add(a);
        return null;
    }

    /** From the command line: a new account for the phone with this password. */
    synchronized Account create(String mobile, String password) {
        String an = String.valueOf(nextNumber++);
        Account a = new Account(an, Crypto.md5x3(an + "_" + password), mobile, mobile, "", 1, nextFid++);
        add(a);
        return a;
    }

    /** Every account, in no order (QuoteCalls' leaderboard). */
    synchronized java.util.List<Account> all() {
        return new java.util.ArrayList<>(byNumber.values());
    }

    private void add(Account a) {
        byNumber.put(a.an, a);
        if (a.mobile != null && !a.mobile.isEmpty()) {
            byMobile.put(a.mobile, a);
        }
    }
}
