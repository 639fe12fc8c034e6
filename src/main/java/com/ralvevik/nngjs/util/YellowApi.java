/*
 * Builds the JSON request objects this app sends to its trading server. Most methods put a header
 * hd, made by buildHeader from a request code pi, a session id si and a sequence number sq, and
 * then a body bd, which is usually encrypted with SESSION_KEY through EncryptUtil.encrypt2Str.
 * decryptKey derives SESSION_KEY from the logged-in Account, so builders that encrypt with it give
 * different output before and after it runs; many bodies also read fid from the shared
 * MyApplication.account and leave bd out when it is null. A separate group wraps plain bodies
 * under app2.0 or yj keys with no header at all. Each builder catches its own exceptions and
 * returns whatever it had filled in by then.
 */
package com.ralvevik.nngjs.util;

import android.util.Log;

import com.qh.common.util.LogUtil;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.OptionIdInfo;
import com.ralvevik.nngjs.response.bean.Account;
import com.ralvevik.nngjs.response.bean.OrderBuilder;

import framework.SystemUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YellowApi {
	public static final String APIURL = "https://203.0.113.6/apiCall";

	public static final String API = "https://203.0.113.4/activityCall";
	public static final String API2 = "https://203.0.113.4/apiCall2_0";

	/**
	 * Goes into the si field of every three-argument header; it starts as "1" and, being public,
	 * can be replaced from outside this class.
	 */
	public static String SESSION_ID = "1";

	/**
	 * Sequence counter shared by every builder that adds an hd; each one reads the current value
	 * and post-increments it, so sq rises by one across all request types, whatever their pi.
	 */
	private static int SQ = 1;

	/**
	 * Key handed to encrypt2Str for every encrypted bd; decryptKey replaces it, so bodies built
	 * before that call use this starting value.
	 */
	public static String SESSION_KEY = "11111111111111111111111111111111";

	/**
	 * Returns a header with no body; if it is the first builder called, the result is
	 * {"hd":{"pi":3101,"si":"1","sq":1}} and SQ is left at 2.
	 */
	public static JSONObject getHeartBeatParams() {
		JSONObject data = new JSONObject();
		try {
			data.put("hd", buildHeader(3101, SESSION_ID, SQ++));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static void decryptKey(Account account) {
		// The decryption key is the output of encryptMD5_3times over username + "_" + password,
		// the same form getLoginParams sends as lwl.
		String strMd5Password = EncryptUtil.encryptMD5_3times(account.username
				+ "_" + account.password);
		try {

			// Decrypts the account's ct field and turns the bytes into a string; any exception
			// here or in the split leaves SESSION_KEY unchanged.
			String strDecryptKey = EncryptUtil.bytes2Str(EncryptUtil
					.decryptStr(account.ct, strMd5Password));
			// Keeps only the text before the first '|': a decrypted "abc|def" sets SESSION_KEY to
			// "abc", and a string with no '|' is kept whole.
			SESSION_KEY = strDecryptKey.split("\\|")[0];
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Takes any number of product ids: getProductMarket(1, 2) encrypts {"id":[1,2]}, and a call
	 * with no arguments encrypts {"id":[]}.
	 */
	public static JSONObject getProductMarket(int... productList) {
		JSONObject data = new JSONObject();
		JSONObject bd = null;
		try {
			bd = new JSONObject();
			JSONArray id = new JSONArray();
			for (int i : productList) {
				id.put(i);
			}
			bd.put("id", id);
			// The body is encrypted before the header is built, so if encryption throws, the
			// result is empty and SQ is not advanced.
			data.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			data.put("hd", buildHeader(10110, SESSION_ID, SQ++));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return data;
	}

	public static JSONObject getAllProductParams() {
		JSONObject data = new JSONObject();
		try {
			data.put("hd", buildHeader(11029, SESSION_ID, SQ++));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	

	/**
	 * The header is always added; the encrypted {"fid":...} body is added only while
	 * MyApplication.account is set.
	 */
	public static JSONObject getAllProductTradeInfoParams() {
		JSONObject data = new JSONObject();
		try {
			data.put("hd", buildHeader(11001, SESSION_ID, SQ++));
			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				data.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Packs the five arguments into one object and wraps it in the single-element array kqn, so bd
	 * reads {"kqn":[{"id":..,"kt":..,"b":..,"c":..,"d":..}]} before encryption.
	 */
	public static JSONObject getKlineMarketParams(int id, String kt, String b, int c, String d) {
		JSONObject data = new JSONObject();
		JSONObject bd = null;
		try {
			bd = new JSONObject();

			JSONArray kqn = new JSONArray();
			JSONObject o = new JSONObject();
			o.put("id", id);
			o.put("kt", kt);
			o.put("b", b);
			o.put("c", c);
			o.put("d", d);

			kqn.put(o);

			bd.put("kqn", kqn);
			// Here the header goes in before the body, so SQ advances even if encryption then
			// fails.
			data.put("hd", buildHeader(10118, SESSION_ID, SQ++));
			data.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Same body shape as getProductMarket, an id array from the varargs, but sent with request
	 * code 10121 and with the header built first.
	 */
	public static JSONObject getMinutesParams(int... productList) {
		JSONObject data = new JSONObject();
		JSONObject bd = null;
		try {
			bd = new JSONObject();
			JSONArray id = new JSONArray();
			for (int i : productList) {
				id.put(i);
			}
			bd.put("id", id);

			data.put("hd", buildHeader(10121, SESSION_ID, SQ++));
			data.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * The body carries a single id and the fst value, unlike the array forms used for market and
	 * minute data.
	 */
	public static JSONObject getFiveDayMinutesParams(int id, int fst) {
		JSONObject data = new JSONObject();
		JSONObject bd = new JSONObject();
		try {
			bd.put("id", id);
			bd.put("fst", fst);
			data.put("hd", buildHeader(10123, SESSION_ID, SQ++));
			data.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Every session-bound builder uses this form; the three values land as pi, si and sq, and a
	 * JSONException leaves whatever keys were already put.
	 */
	private static JSONObject buildHeader(int pi, String si, int sq) {
		JSONObject header = new JSONObject();
		try {
			header.put("pi", pi);
			header.put("si", si);
			header.put("sq", sq);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return header;
	}

	/**
	 * Omits si; only getSecurityCode and getLoginParams use it, both of which run before a session
	 * id is part of the request.
	 */
	private static JSONObject buildHeader(int pi, int sq) {
		JSONObject header = new JSONObject();
		try {
			header.put("pi", pi);
			header.put("sq", sq);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return header;
	}

	public static JSONObject getSecurityCode() {
		JSONObject headerBody = new JSONObject();
		try {
			// header
			headerBody.put("hd", buildHeader(10003, SQ++));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs the whole request object before returning it.
		Log.e("TAG", "headerBody-" + headerBody.toString());
		return headerBody;
	}

	public static JSONObject getLoginParams(String accountName, String pwd, String identifyId, String identifyCode) {
		// Read once so that the time inside the encrypted cd and the plain lt field are the same
		// value.
		long loginTime = System.currentTimeMillis();

		JSONObject headerBody = new JSONObject();
		try {
			// header
			headerBody.put("hd", buildHeader(10001, SQ++));
			// body
			JSONObject bd = new JSONObject();
			bd.put("ls", 6);

			// For account "u" logging in at time t, the plaintext of cd is "u|t".
			String content = accountName + "|" + loginTime;

			// The hash of accountName + "_" + pwd serves both as the encryption key for cd and as
			// the lwl field.
			String password = EncryptUtil.encryptMD5_3times(accountName + "_" + pwd);

			// cd is encrypted with the password hash rather than SESSION_KEY, since decryptKey has
			// not run yet at login.
			bd.put("cd", EncryptUtil.encrypt2Str(content, password));
			bd.put("lwl", password);
			bd.put("lt", loginTime);
			bd.put("an", accountName);
			bd.put("tt", 4);
			bd.put("vi", identifyId);
			bd.put("vc", identifyCode);
			bd.put("vn", "1");
			// bd is stored as a JSON text string, not as a nested object and not as an encrypted
			// string as in the session builders.
			headerBody.put("bd", bd.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	/**
	 * Same pattern as the trade-info builder: header always, encrypted fid body only while an
	 * account is set; the result is logged before returning.
	 */
	public static JSONObject getFundInfo() {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(11002, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("TAG", "headerBody-" + headerBody.toString());
		return headerBody;
	}

	public static JSONObject getEveningUpInfo() {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(11003, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("TAG", "headerBody-" + headerBody.toString());
		return headerBody;
	}

	/**
	 * Adds the two date strings to the fid body as given; they are not parsed or checked here.
	 */
	public static JSONObject getEveningUpInfoHistory(String bndate, String eddate) {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(11016, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				bd.put("bndate", bndate);
				bd.put("eddate", eddate);
				Log.e("TAG", "bd:" + bd.toString());
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("TAG", "headerBody-" + headerBody.toString());
		return headerBody;
	}

	/**
	 * The plaintext body is logged before encryption and the finished request after.
	 */
	public static JSONObject getKeepOrderInfo() {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(11006, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				Log.e("KeepOrderInfo", "requstbd-" + bd.toString());
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("TAG", "KeepOrderInfo-" + headerBody.toString());
		return headerBody;
	}

	public static JSONObject getGeneralizeEarning() {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(11105, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("TAG", "KeepOrderInfo-" + headerBody.toString());
		return headerBody;
	}

	/**
	 * The null check is on MyApplication.account, but fid and every other body field come from
	 * orderBuilder; when no account is set, only the header is returned.
	 */
	public static JSONObject getOrderParams(OrderBuilder orderBuilder) {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(12201, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", orderBuilder.fid);
				bd.put("cfid", orderBuilder.cfid);
				bd.put("ctid", orderBuilder.ctid);
				bd.put("ortype", orderBuilder.ortype);
				bd.put("ocflag", orderBuilder.ocflag);
				bd.put("bsflag", orderBuilder.bsflag);
				bd.put("mtprice", orderBuilder.mtprice);
				bd.put("orprice", orderBuilder.orprice);
				bd.put("slprice", orderBuilder.slprice);
				bd.put("spprice", orderBuilder.spprice);
				bd.put("opprice", orderBuilder.opprice);
				bd.put("qty", orderBuilder.qty);
				bd.put("hdorid", orderBuilder.hdorid);
				bd.put("bhqty", orderBuilder.bhqty);
				bd.put("tradeType", orderBuilder.tradeType);
				// rttime is filled with the current time formatted by SystemUtil with format code
				// 2, not taken from orderBuilder.
				bd.put("rttime", SystemUtil.formatDateTime(System.currentTimeMillis(), 2));
				bd.put("point", orderBuilder.point);
				Log.e("getOrderParams", "bd-" + bd.toString());
				// The plaintext order is logged just before this encryption, and the encrypted
				// request after it.
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
				Log.e("getOrderParams", "headerBody-" + headerBody.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return headerBody;
	}

	/**
	 * The body goes out as a plain nested object, not encrypted, though the header still carries
	 * SESSION_ID and advances SQ.
	 */
	public static JSONObject getRegisterAccountParams(String regtype, String an, String qr) {
		JSONObject headerBody = new JSONObject();
		try {
			JSONObject bd = new JSONObject();
			bd.put("regtype", "-1");
			bd.put("regtype", regtype);
			bd.put("an", an);
			bd.put("qr", qr);
			headerBody.put("hd", buildHeader(10008, SESSION_ID, SQ++));
			headerBody.put("bd", bd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("headerBody", headerBody.toString());
		return headerBody;
	}

	/**
	 * 手机短信验证码
	 */

	public static JSONObject getPhoneSecurityCodeParams(String phoneNum, int type) {
		// Sends mobile and type as a plain nested body; only the key counts of bd and the request
		// are logged.
		JSONObject headerBody = new JSONObject();
		try {
			JSONObject bd = new JSONObject();
			bd.put("mobile", phoneNum);
			bd.put("type", type);
			Log.e("sendSecurityCode", "bd--" + bd.length());
			headerBody.put("hd", buildHeader(11361, SESSION_ID, SQ++));
			headerBody.put("bd", bd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("sendSecurityCode", "headerBody-" + headerBody.length());
		return headerBody;
	}
	
	
	/**
	 * 注册用户
	 * 
	 */

	public static JSONObject getRegisterParams(String an, String name, String idno, int sex, String mobile, int validCode, String inviteCode, int thirdType, String pw) {
		// All nine fields go in one body encrypted with SESSION_KEY, so the result depends on
		// decryptKey having run.
		JSONObject headerBody = new JSONObject();
		try {
			JSONObject bd = new JSONObject();
			bd.put("an", an);
			bd.put("name", name);
			bd.put("idno", idno);
			bd.put("sex", sex);
			bd.put("mobile", mobile);
			bd.put("validCode", validCode);
			bd.put("inviteCode", inviteCode);
			bd.put("thirdType", thirdType);
			// Unlike login and forgot-password, the password is hashed alone, without the account
			// name prefix.
			bd.put("pw", EncryptUtil.encryptMD5_3times(pw));
			headerBody.put("hd", buildHeader(11120, SESSION_ID, SQ++));
			Log.e("sendRegister", "bd--"+bd.length());
			headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("sendRegister", headerBody.toString());
		return headerBody;
	}

	/**
	 * 提交身份验证照片
	 * 
	 * @param topper
	 * @param under
	 * @return
	 */
	public static JSONObject getPushIdentityParams(String topper, String under, String name, String id, int fid) {
		// The two image fields are passed through as given strings; the body is encrypted and
		// logged through LogUtil rather than Log.
		JSONObject headerBody = new JSONObject();
		try {
			JSONObject bd = new JSONObject();
			bd.put("topper", topper);
			bd.put("under", under);
			bd.put("name", name);
			bd.put("id", id);
			bd.put("fid", fid);
			LogUtil.error("pushPhoto", "bd--" + bd.length());
			headerBody.put("hd", buildHeader(11116, SESSION_ID, SQ++));
			headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.error("pushPhoto", headerBody.toString());
		return headerBody;
	}

	/**
	 * 注册2.0验证状态
	 * @param fid
	 * @return
	 */
	public static JSONObject getVerificationStateParams(int fid) {
		// The fid comes from the argument, not from MyApplication.account, so this works with no
		// account set.
		JSONObject headerBody = new JSONObject();
		try {
			JSONObject bd = new JSONObject();
			bd.put("fid", fid);
			headerBody.put("hd", buildHeader(11118, SESSION_ID, SQ++));
			headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	/**
	 * Header-only request with code 10002 and no body.
	 */
	public static JSONObject getLogoutParams() {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(10002, SESSION_ID, SQ++));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	/**
	 * Both old and new passwords are hashed alone, with no account-name prefix.
	 */
	public static JSONObject getChangePwdParams(int pwdty, String opwd, String npwd) {
		JSONObject headerBody = new JSONObject();
		try {
			JSONObject bd = new JSONObject();
			bd.put("pwdty", pwdty);
			bd.put("opwd", EncryptUtil.encryptMD5_3times(opwd));
			bd.put("npwd", EncryptUtil.encryptMD5_3times(npwd));
			// The body is encrypted before the header is built; if encryption throws, no header is
			// added and SQ is not advanced.
			headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			headerBody.put("hd", buildHeader(12203, SESSION_ID, SQ++));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	/**
	 * 查询手续费
	 * 
	 * @param amount
	 * @return
	 */
	public static JSONObject getProcessingFee(String amount) {
		// This builder and the next six share request code 12211 and are told apart only by bizId
		// in the body: 15 here, the caller's value in getInMoneyParmas, and 7, 46, 5, 45 and 44 in
		// the rest.
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(12211, SESSION_ID, SQ++));

			JSONObject bd = new JSONObject();
			// No null check on the account here: if MyApplication.account is null the exception is
			// caught and the request holds only the header already added, with SQ advanced.
			bd.put("fid", MyApplication.account.fid);
			bd.put("bizId", 15);
			bd.put("ioFlag", "1");
			// The key is spelled souceType and is sent as written.
			bd.put("souceType", "17");
			bd.put("amount", amount);
			Log.e("getProcessingFee", "bd-" + bd.toString());
			headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("getProcessingFee", "headerBody-" + headerBody.toString());
		return headerBody;
	}

	/**
	 * 入金
	 * 
	 * @return
	 */

	public static JSONObject getInMoneyParmas(String money, int bizId) {
		// bizId comes from the caller instead of being fixed.
		JSONObject headerBody = new JSONObject();
		try {

			headerBody.put("hd", buildHeader(12211, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				bd.put("bizId", bizId);
				// moneyPwd is rebuilt from the stored username and password of the current
				// account, not from an argument.
				bd.put("moneyPwd", EncryptUtil.encryptMD5_3times(MyApplication.account.username + "_" + MyApplication.account.password));
				bd.put("amount", money);
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("TAG", "headerBody-" + headerBody.toString());
		return headerBody;
	}

	/**
	 * Fixed bizId 7 with only fid; no account means header only.
	 */
	public static JSONObject queryMaxMoneyParams() {
		JSONObject headerBody = new JSONObject();
		try {

			headerBody.put("hd", buildHeader(12211, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				bd.put("bizId", 7);
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	/**
	 * Fixed bizId 46 with only fid.
	 */
	public static JSONObject getUnicomWithdrawAccountParams() {
		JSONObject headerBody = new JSONObject();
		try {

			headerBody.put("hd", buildHeader(12211, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				bd.put("bizId", 46);
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	/**
	 * //查询委托计划
	 * 
	 * @return
	 */
	public static JSONObject getSignInfoParams() {
		// Fixed bizId 5; logs the plaintext body and then the encrypted request.
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(12211, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				bd.put("bizId", 5);
				Log.e("Withdraw", "SignInfo_bd=" + bd.toString());
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
				Log.e("Withdraw", "headerBody=" + headerBody.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	/**
	 * //绑定联动优势账号
	 * 
	 * @return
	 */

	public static JSONObject bindUnicomWithdrawAccountParams(String cardNo, String accountName, String password, String bankName, String bankSubBranch) {
		// Fixed bizId 45; bank details come from the arguments, while bankOrgCode is always the
		// fixed string below.
		JSONObject headerBody = new JSONObject();
		try {

			headerBody.put("hd", buildHeader(12211, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				bd.put("bizId", 45);
				bd.put("cardNo", cardNo);
				bd.put("accountName", accountName);
				// Pairs the stored username with the password argument, so the hash matches
				// getInMoneyParmas only when that argument equals the stored password.
				bd.put("moneyPwd", EncryptUtil.encryptMD5_3times(MyApplication.account.username + "_" + password));
				bd.put("bankOrgCode", "000000000000");
				bd.put("bankName", bankName);
				bd.put("bankSubBranch", bankSubBranch);
				Log.e("Withdraw", "bind-account" + bd.length());
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	/**
	 * 提现
	 * 
	 * @param amount
	 * @return
	 */

	public static JSONObject getWithdrawMoneyParams(String amount, String password) {
		// Fixed bizId 44 with the amount and a moneyPwd hashed from the stored username plus the
		// password argument.
		JSONObject headerBody = new JSONObject();
		try {

			headerBody.put("hd", buildHeader(12211, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				bd.put("bizId", 44);
				bd.put("amount", amount);
				bd.put("moneyPwd", EncryptUtil.encryptMD5_3times(MyApplication.account.username + "_" + password));

				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	/**
	 * 查询当日账单信息
	 * 
	 * @return
	 */
	public static JSONObject getFundTodayJournalInfo(int type) {
		// The query covers the current day by request code alone; no dates are sent.
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(11009, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				// A type of 0 leaves fwtype out: type 0 gives {"fid":f}, while type 3 gives
				// {"fid":f,"fwtype":3}.
				if (type != 0) {
					bd.put("fwtype", type);
				}

				Log.e("Bill", "当日-" + bd.toString());
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("TAG", "headerBody-" + headerBody.toString());
		return headerBody;
	}

	/**
	 * 查询历史账单信息
	 * 
	 * @return
	 */
	public static JSONObject getFundHistoryJournalInfo(int type, String bndate, String eddate) {
		// Same fwtype rule as the daily query, plus the two date strings passed through unchanged.
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(11020, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				if (type != 0) {
					bd.put("fwtype", type);
				}
				bd.put("bndate", bndate);
				bd.put("eddate", eddate);
				Log.e("Bill", "历史-" + bd.toString());
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("TAG", "headerBody-" + headerBody.toString());
		return headerBody;
	}

	/**
	 * Header with code 11109 and, while an account is set, an encrypted fid body.
	 */
	public static JSONObject getInvestorParams() {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(11109, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("Investor", "headerBody-" + headerBody.toString());
		return headerBody;
	}

	/**
	 * Same shape as getInvestorParams with request code 11113.
	 */
	public static JSONObject getRecommendCodeParams() {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(11113, SESSION_ID, SQ++));

			if (MyApplication.account != null) {
				JSONObject bd = new JSONObject();
				bd.put("fid", MyApplication.account.fid);
				headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("Recommend", "headerBody-" + headerBody.toString());
		return headerBody;
	}

	public static JSONObject getForgetPwdSecurityCode(String phone) {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(10006, SESSION_ID, SQ++));

			// bd is the raw phone string itself, not an object and not encrypted.
			headerBody.put("bd", phone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("ForgetPwd", "headerBody-" + headerBody.length());
		return headerBody;
	}

	public static JSONObject getForgetPwdParams(String mobile, String vcode, String an, String pwd) {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(10007, SESSION_ID, SQ++));

			JSONObject bd = new JSONObject();
			bd.put("mobile", mobile);
			bd.put("vcode", vcode);
			bd.put("an", an);
			// The new password is hashed with the account name prefix, the same way login builds
			// lwl.
			bd.put("pwd", EncryptUtil.encryptMD5_3times(an + "_" + pwd));
			Log.e("ForgetPwd", "bd-params" + bd.length());
			// Sent as a plain nested object.
			headerBody.put("bd", bd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("ForgetPwd", "headerBody-" + headerBody.length());
		return headerBody;
	}

	/**
	 * Reads MyApplication.account.fid without a null check; if it is null, the request keeps only
	 * the header.
	 */
	public static JSONObject getNoticeParams(int page, int pecount) {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(11025, SESSION_ID, SQ++));

			JSONObject bd = new JSONObject();
			bd.put("fid", MyApplication.account.fid);
			bd.put("page", page);
			bd.put("pecount", pecount);
			Log.e("NoticeParams", bd.toString());
			headerBody.put("bd", EncryptUtil.encrypt2Str(bd.toString(), SESSION_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("NoticeParams", headerBody.toString());
		return headerBody;
	}

	/**
	 * Uses a different envelope: a yj object holding pi as the string "100005" and a plain bd with
	 * the stored mobile, with no header, so SQ does not change.
	 */
	public static JSONObject getEventList() {
		JSONObject headerBody = new JSONObject();
		JSONObject bd = new JSONObject();
		try {
			bd.put("pi", "100005");
			headerBody.put("yj", bd);
			JSONObject date = new JSONObject();
			date.put("mobile", SPUtils.getMoblie());
			headerBody.put("bd", date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("MyFragment", headerBody.toString());
		return headerBody;
	}

	/**
	 * Envelope keyed app2.0 holding appCode and mobile; there is no header, encryption or sequence
	 * number, and the same shape recurs in the builders below with other appCode values.
	 */
	public static JSONObject getOptionList(String moblie) {
		JSONObject headerBody = new JSONObject();
		JSONObject bd = new JSONObject();
		try {
			bd.put("appCode", "111116");
			bd.put("mobile", moblie);
			headerBody.put("app2.0", bd);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	public static JSONObject getOptionDetailList(String moblie) {
		JSONObject headerBody = new JSONObject();
		JSONObject bd = new JSONObject();
		try {
			bd.put("appCode", "111111");
			bd.put("mobile", moblie);
			headerBody.put("app2.0", bd);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	/**
	 * type is "1" while an account is set and "0" otherwise; no mobile is sent.
	 */
	public static JSONObject getActivityList() {
		JSONObject headerBody = new JSONObject();
		JSONObject bd = new JSONObject();
		try {
			bd.put("appCode", "111210");
			if (MyApplication.account != null) {
				bd.put("type", "1");
			} else {
				bd.put("type", "0");
			}
			headerBody.put("app2.0", bd);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}

	public static JSONObject getCheckDate(String moblie) {
		JSONObject headerBody = new JSONObject();
		JSONObject bd = new JSONObject();
		try {

			bd.put("appCode", "111110");
			bd.put("mobile", moblie);
			headerBody.put("app2.0", bd);
		} catch (Exception e) {
			Log.d("MyFragment", e.getMessage());
			e.printStackTrace();
		}
		return headerBody;
	}

	/**
	 * Builds one {"id","name","type"} object per entry, in list order; an empty list gives
	 * "ids":[], and appCode and mobile are added after the loop.
	 */
	public static JSONObject getOptionList(String moblie, List<OptionIdInfo> ids) {
		JSONObject headerBody = new JSONObject();
		JSONObject bd = new JSONObject();
		JSONObject jo = null;
		JSONArray ja = new JSONArray();
		try {
			for (OptionIdInfo id : ids) {
				// A fresh object per entry, so each array element holds its own values.
				jo = new JSONObject();
				jo.put("id", id.getId());
				jo.put("name", id.getName());
				jo.put("type", id.getType());
				ja.put(jo);
			}
			bd.put("appCode", "111120");
			bd.put("mobile", moblie);
			bd.put("ids", ja);

			headerBody.put("app2.0", bd);
		} catch (Exception e) {
			Log.d("MyFragment", e.getMessage());
			e.printStackTrace();
		}
		return headerBody;
	}


	/**
	 * Header-only request with code 11111 and no body.
	 */
	public static JSONObject getYesterDayList() {
		JSONObject headerBody = new JSONObject();
		try {
			headerBody.put("hd", buildHeader(11111, SESSION_ID, SQ++));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return headerBody;
	}
}
