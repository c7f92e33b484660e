/*
 * Converts AmityPermissions to and from a JSON string with the shared EkoGson instance, so both
 * directions always use the same Gson settings.
 */
package com.syvavia.ekosdk.internal.data.converter;

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions;
import com.elvivik.socialcloud.sdk.socket.util.EkoGson;

public class EkoPermissionsTypeConverter {

    public AmityPermissions stringToEkoPermissions(String str) {
        return EkoGson.get().fromJson(str, AmityPermissions.class);
    }

    public String ekoPermissionsToString(AmityPermissions permissions) {
        return EkoGson.get().toJson(permissions);
    }
}
