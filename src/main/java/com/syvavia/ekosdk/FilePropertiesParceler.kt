/*
 * Parcels a nullable FileProperties by storing it as a JSON string built with the shared EkoGson
 * instance.
 */
package com.syvavia.ekosdk

import android.os.Parcel
import co.elvivik.rxupload.FileProperties
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import kotlinx.android.parcel.Parceler

object FilePropertiesParceler : Parceler<FileProperties?> {

    override fun create(parcel: Parcel): FileProperties? =
        EkoGson.get().fromJson(parcel.readString(), FileProperties::class.java)

    override fun FileProperties?.write(parcel: Parcel, flags: Int) {
        // A null value writes a null string, which create reads back and Gson turns into null.
        parcel.writeString(this?.let { EkoGson.get().toJson(it) })
    }
}
