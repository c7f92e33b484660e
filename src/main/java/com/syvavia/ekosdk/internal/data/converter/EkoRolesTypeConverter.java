/*
 * Converts AmityRoles to and from a JSON string with the shared EkoGson instance, so reading back
 * a stored value reverses the write.
 */
package com.syvavia.ekosdk.internal.data.converter;

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.elvivik.socialcloud.sdk.socket.util.EkoGson;

public class EkoRolesTypeConverter {

    public AmityRoles stringToEkoRoles(String str) {
        return EkoGson.get().fromJson(str, AmityRoles.class);
    }

    public String ekoRolesToString(AmityRoles roles) {
        return EkoGson.get().toJson(roles);
    }
}
