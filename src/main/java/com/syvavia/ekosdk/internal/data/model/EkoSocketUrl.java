package com.syvavia.ekosdk.internal.data.model;

/**
 * The socket address of the chat SDK's server chosen at setup (table {@code socket_url}, one row).
 */
public class EkoSocketUrl {

    /** The table holds one row, always under this id. */
    public static final String ID = "socket_url";

    private String id = ID;
    private String socketUrl = "";
    private long updateAt;

    public static EkoSocketUrl create(String url) {
        EkoSocketUrl value = new EkoSocketUrl();
        value.setSocketUrl(url);
        value.setUpdateAt(System.currentTimeMillis());
        return value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setSocketUrl(String url) {
        this.socketUrl = url;
    }

    /** When the address was stored, in epoch milliseconds. */
    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
