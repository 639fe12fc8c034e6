/*
 * Turns a JSON response string into a UserNanInfo through the static factory getInstance. It reads
 * ADAPTER and TOKEN from the top level and the other eight values from the first object of the
 * DATAS array. A response without DATAS yields null instead of an object, so callers must check
 * the result. Every key is optional, and an absent key leaves its field null. The rest of the
 * class is plain accessors and a toString listing all ten fields.
 */
package com.ralvevik.nngjs.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNanInfo {
    private String adapter;
    private String token;
    private String member;
    private String cjstradesta;
    private String sysdate;
    private String cjstradeate;
    private String countdate;
    private String scursysdate;
    private String systime;
    private String csetprotocol;

    /**
     * Precondition: str must parse as a JSON object; otherwise the JSONObject constructor throws
     * JSONException, which is passed on to the caller. Example: {TOKEN: t, DATAS: [{MEMBER: m}]}
     * gives token t and member m, with the other eight fields null.
     */
    public static UserNanInfo getInstance(String str) throws JSONException {
        UserNanInfo account = new UserNanInfo();
        JSONObject json = new JSONObject(str);
        if (json.has("DATAS")) {
            // ADAPTER and TOKEN are read only once DATAS is known to exist, so a response carrying
            // a token but no DATAS still yields null.
            if (json.has("ADAPTER")) {
                account.setAdapter(json.getString("ADAPTER"));
            }
            if (json.has("TOKEN")) {
                account.setToken(json.getString("TOKEN"));
            }
            // Only the first element is read, and any further elements are ignored. An empty DATAS
            // array, or a DATAS value that is not an array of objects, makes this line throw
            // JSONException.
            JSONObject object = json.getJSONArray("DATAS").getJSONObject(0);
            if (object.has("MEMBER")) {
                account.setMember(object.getString("MEMBER"));
            }
            if (object.has("CJSTRADESTA")) {
                account.setCjstradesta(object.getString("CJSTRADESTA"));
            }
            if (object.has("CJSTRADEATE")) {
                account.setCjstradeate(object.getString("CJSTRADEATE"));
            }
            if (object.has("SYSDATE")) {
                account.setSysdate(object.getString("SYSDATE"));
            }
            if (object.has("COUNTDATE")) {
                account.setCountdate(object.getString("COUNTDATE"));
            }
            if (object.has("SCURSYSDATE")) {
                account.setScursysdate(object.getString("SCURSYSDATE"));
            }
            if (object.has("SYSTIME")) {
                account.setSystime(object.getString("SYSTIME"));
            }
            if (object.has("CSETPROTOCOL")) {
                account.setCsetprotocol(object.getString("CSETPROTOCOL"));
            }
        }else{
            // Dropping the half-built object here shows a missing DATAS key to callers as a null
            // result, rather than as an object with every field null.
            account=null;
        }
        return account;
    }

    @Override
    public String toString() {
        return "UserNanInfo{" +
                "adapter='" + adapter + '\'' +
                ", token='" + token + '\'' +
                ", member='" + member + '\'' +
                ", cjstradesta='" + cjstradesta + '\'' +
                ", sysdate='" + sysdate + '\'' +
                ", cjstradeate='" + cjstradeate + '\'' +
                ", countdate='" + countdate + '\'' +
                ", scursysdate='" + scursysdate + '\'' +
                ", systime='" + systime + '\'' +
                ", csetprotocol='" + csetprotocol + '\'' +
                '}';
    }

    public String getAdapter() {
        return adapter;
    }

    public void setAdapter(String adapter) {
        this.adapter = adapter;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getCjstradesta() {
        return cjstradesta;
    }

    public void setCjstradesta(String cjstradesta) {
        this.cjstradesta = cjstradesta;
    }

    public String getSysdate() {
        return sysdate;
    }

    public void setSysdate(String sysdate) {
        this.sysdate = sysdate;
    }

    public String getCjstradeate() {
        return cjstradeate;
    }

    public void setCjstradeate(String cjstradeate) {
        this.cjstradeate = cjstradeate;
    }

    public String getCountdate() {
        return countdate;
    }

    public void setCountdate(String countdate) {
        this.countdate = countdate;
    }

    public String getScursysdate() {
        return scursysdate;
    }

    public void setScursysdate(String scursysdate) {
        this.scursysdate = scursysdate;
    }

    public String getSystime() {
        return systime;
    }

    public void setSystime(String systime) {
        this.systime = systime;
    }

    public String getCsetprotocol() {
        return csetprotocol;
    }

    public void setCsetprotocol(String csetprotocol) {
        this.csetprotocol = csetprotocol;
    }
}
