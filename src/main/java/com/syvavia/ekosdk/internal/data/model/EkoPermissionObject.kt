package com.syvavia.ekosdk.internal.data.model

/** A row of a permission table: one permission of one member (of a channel or a community). */
abstract class EkoPermissionObject
