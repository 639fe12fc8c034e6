/*
 * Holds one news item parsed from JSON into public fields, and, being Serializable, can also pass
 * through Java object serialization.
 */
package com.ralvevik.nngjs.response.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetalNews implements Serializable {

    @SerializedName("digest")
    public String digest;
    @SerializedName("hasCollect")
    public boolean hasCollect;
    @SerializedName("id")
    public String id;
    @SerializedName("purl")
    public String purl;
    @SerializedName("read")
    public boolean read;
    @SerializedName("source")
    public String source;
    @SerializedName("species")
    public String species;
    @SerializedName("summary")
    public String summary;
    /**
     * time is a long, so it takes whole numbers beyond int range, but a fractional value fails to
     * parse.
     */
    @SerializedName("time")
    public long time;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    /**
     * content has no annotation, so Gson binds it to a key spelled content.
     */
    public String content;
}
