/*
 * Callback that MessageFragment calls with each channel metadata value.
 */
package com.syvavia.chatsdk.message

import com.google.gson.JsonObject

interface MetaDataChangeListener {
    fun onMetaDataChange(metaData: JsonObject)
}
