package com.syvavia.ekosdk.internal.data.model;

/**
 * The HTTP address of the chat SDK's server chosen at setup (table {@code http_url}, one row).
 */
public class EkoHttpUrl {

    /** The table holds one row, always under this id. */
    public static final String ID = "http_url";

    private String id = ID;
    private String httpUrl = "";
    private long updateAt;

    public static EkoHttpUrl create(String url) {
        EkoHttpUrl value = new EkoHttpUrl();
        value.setHttpUrl(url);
        value.setUpdateAt(System.currentTimeMillis());
        return value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String url) {
        this.httpUrl = url;
    }

    /** When the address was stored, in epoch milliseconds. */
    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
