package com.syvavia.ekosdk.internal.data.model

/** A row of a role table: one role of one member (of a channel or a community). */
abstract class EkoRoleObject
