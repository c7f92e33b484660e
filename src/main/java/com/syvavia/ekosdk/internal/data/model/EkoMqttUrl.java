package com.syvavia.ekosdk.internal.data.model;

/**
 * The MQTT host of the chat SDK's server chosen at setup (table {@code mqtt_url}, one row).
 */
public class EkoMqttUrl {

    /** The table holds one row, always under this id. */
    public static final String ID = "mqtt_url";

    private String id = ID;
    private String mqttUrl = "";
    private long updateAt;

    public static EkoMqttUrl create(String url) {
        EkoMqttUrl value = new EkoMqttUrl();
        value.setMqttUrl(url);
        value.setUpdateAt(System.currentTimeMillis());
        return value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMqttUrl() {
        return mqttUrl;
    }

    public void setMqttUrl(String url) {
        this.mqttUrl = url;
    }

    /** When the address was stored, in epoch milliseconds. */
    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
