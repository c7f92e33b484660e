// Stand-in for the Paho Android service client (com.github.hannesa2:paho.mqtt.android, not served): wraps Paho's MqttAsyncClient in memory, no Android service.
package info.mqtt.android.service;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttToken;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The Android MQTT client: connects to serverURI as clientId and relays Paho's calls. As with the
 * service-backed client, a subscribe, unsubscribe or disconnect that Paho refuses (e.g. while not
 * connected) does not throw: it is reported to the action listener, if any, and otherwise dropped.
 */
public class MqttAndroidClient {

    private final Context context;
    private final String serverURI;
    private final String clientId;
    private final MqttAsyncClient client;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        this.context = context;
        this.serverURI = serverURI;
        this.clientId = clientId;
        try {
            this.client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException("MQTT client for " + serverURI + ": " + e.getMessage(), e);
        }
    }

    public String getServerURI() {
        return serverURI;
    }

    public String getClientId() {
        return clientId;
    }

    public void setCallback(MqttCallback callback) {
        client.setCallback(callback);
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.connect(options, userContext, callback);
    }

    public IMqttToken connect(MqttConnectOptions options) throws MqttException {
        return client.connect(options);
    }

    public IMqttToken disconnect(Object userContext, IMqttActionListener callback) {
        try {
            return client.disconnect(userContext, callback);
        } catch (MqttException e) {
            return failed(userContext, callback, e);
        }
    }

    public IMqttToken disconnect() {
        return disconnect(null, null);
    }

    public IMqttToken subscribe(String topic, int qos) {
        try {
            return client.subscribe(topic, qos);
        } catch (MqttException e) {
            return failed(null, null, e);
        }
    }

    public IMqttToken subscribe(String[] topic, int[] qos) {
        try {
            return client.subscribe(topic, qos);
        } catch (MqttException e) {
            return failed(null, null, e);
        }
    }

    public IMqttToken unsubscribe(String topic) {
        return unsubscribe(new String[]{topic});
    }

    public IMqttToken unsubscribe(String[] topic) {
        try {
            return client.unsubscribe(topic);
        } catch (MqttException e) {
            return failed(null, null, e);
        }
    }

    /** Lets go of the service binding and receiver that the Android client registers; this in-memory client registers none. */
    public void unregisterResources() {
    }

    /** Ends the connection at once and frees the client. */
    public void close() {
        try {
            if (client.isConnected()) {
                client.disconnectForcibly();
            }
            client.close();
        } catch (MqttException ignored) {
            // already closed
        }
    }

    private IMqttToken failed(Object userContext, IMqttActionListener callback, MqttException e) {
        MqttToken token = new MqttToken(clientId);
        token.setUserContext(userContext);
        if (callback != null) {
            callback.onFailure(token, e);
        }
        return token;
    }
}
