/*
 * Receives Firebase messages and turns each into an Intent whose "data" extra holds a JSON string,
 * handed to PushReceiver.INSTANCE.dispatch. A "data" payload is forwarded unchanged. A message
 * that has only a channelId gets a JSON object built from its notification title and body plus
 * that channel id. Any other message is logged as an error.
 */
package com.syvavia.services.push.fcm;

import android.content.Intent;

import com.syvavia.service.logging.Logger;
import com.syvavia.services.push.PushReceiver;
import com.google.common.base.MoreObjects;
import com.google.firebase.FirebaseException;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmMessagingService extends FirebaseMessagingService {

    /** A new token is stored and its provider registered, to be sent on the next connect. */
    @Override
    public void onNewToken(String token) {
        // The token argument is not stored directly: saveToken asks FirebaseMessaging for the
        // current token again and registers the provider once it arrives.
        FcmPushProvider.saveToken(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final Map<String, String> data = remoteMessage.getData();
        final String dataJson = data.get("data");
        if (dataJson != null) {
            final Intent intent = new Intent();
            intent.putExtra("data", dataJson);
            PushReceiver.INSTANCE.dispatch(this, intent);
        } else if (data.containsKey("channelId")) {
            JSONObject json = new JSONObject();
            try {
                final RemoteMessage.Notification notification = remoteMessage.getNotification();
                // Android's JSONObject.put removes the name when the value is null, so a message
                // without a notification yields JSON holding only channelId.
                json.put("title", notification != null ? notification.getTitle() : null);
                json.put("body", notification != null ? notification.getBody() : null);
                json.put("channelId", remoteMessage.getData().get("channelId"));
            } catch (JSONException e) {
                // On failure the object is still dispatched with whatever fields were already put.
                e.printStackTrace();
            }

            final Intent intent = new Intent();
            intent.putExtra("data", json.toString());
            PushReceiver.INSTANCE.dispatch(this, intent);
        } else {
            String error = MoreObjects.toStringHelper(RemoteMessage.class).toString();
            Logger.Service.noTag().error(new FirebaseException(error));
        }
    }
}
