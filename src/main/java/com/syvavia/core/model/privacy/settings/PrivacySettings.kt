/*
 * Holds privacy and GDPR filtering settings. Their nullable fields, which deserialization may set
 * to null, are read through require accessors that substitute false or an empty value. updatedOn
 * turns the update stamp into milliseconds for the repository's staleness check.
 */
package com.syvavia.core.model.privacy.settings

import com.syvavia.common.api.IdentifiableEntity
import com.syvavia.common.util.Date
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class PrivacySettings(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {

    var lastUpdateGdpr: String? = ""
    var enabled: Boolean? = false
    var isValid: Boolean? = false
    /**
     * The JSON keys differ from the property names, so these annotations bind the serialized
     * names.
     */
    @SerializedName("filterUserFields") var filteredUserFields: ArrayList<String>? = arrayListOf()
    @SerializedName("filterCustomFieldsTypes") var filteredCustomFieldTypes: ArrayList<String>? = arrayListOf()

    fun requireLastUpdateGdpr(): String {
        return lastUpdateGdpr ?: ""
    }

    fun requireEnabled(): Boolean {
        return enabled ?: false
    }

    fun requireIsValid(): Boolean {
        return isValid ?: false
    }

    fun requireFilteredUserFields(): ArrayList<String> {
        // When the field is null this returns a new empty list, so changes made to it are not kept
        // on this object.
        return filteredUserFields ?: arrayListOf()
    }

    fun requireFilteredCustomFieldTypes(): ArrayList<String> {
        return filteredCustomFieldTypes ?: arrayListOf()
    }

    fun updatedOn(): Long {
        return Date.millis(requireLastUpdateGdpr())
    }
}
