package com.syvavia.common.api

/** An entity stored under its id. */
interface IdentifiableEntity {
    var _id: String
}
