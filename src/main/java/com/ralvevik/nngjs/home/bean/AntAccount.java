/*
 * Maps a JSON account record through Gson annotations, with a nested LuckyGuessMoneyBean for the
 * luckyGuessMoney object; keys absent from the JSON leave fields null or zero.
 */
package com.ralvevik.nngjs.home.bean;

import com.google.gson.annotations.SerializedName;

public class AntAccount {

  @SerializedName("token")
  public String token;
  @SerializedName("avatar")
  public String avatar;
  @SerializedName("nickname")
  public String nickname;
  /**
   * Gson reads this into an int, so a fractional or out-of-range number fails the parse.
   */
  @SerializedName("date")
  public int date;
  @SerializedName("firmId")
  public String firmId;
  @SerializedName("username")
  public String username;
  @SerializedName("pwd")
  public String pwd;
  @SerializedName("luckyGuessMoney")
  public LuckyGuessMoneyBean luckyGuessMoney;
  /**
   * Left as Object, so Gson fills it with generic values such as maps, lists, strings or doubles.
   */
  @SerializedName("data")
  public Object data;
  @SerializedName("account")
  public Object account;
  @SerializedName("accountToken")
  public Object accountToken;

  public static class LuckyGuessMoneyBean {

    @SerializedName("contractMoney")
    public int contractMoney;
    @SerializedName("userName")
    public String userName;
    @SerializedName("tradePwd")
    public String tradePwd;
    @SerializedName("money")
    public int money;
    @SerializedName("phone")
    public Object phone;
  }
}
