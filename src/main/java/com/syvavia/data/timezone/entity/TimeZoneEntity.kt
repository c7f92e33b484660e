package com.syvavia.data.timezone.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A time zone the user can pick, stored by its id (e.g. "Asia/Bangkok").
 */
open class TimeZoneEntity : RealmObject() {
    @PrimaryKey
    var id: String = ""
}
