package com.syvavia.ekosdk.internal.data.model

/** A row of a category link table: one category of one community. */
abstract class EkoCategoryObject
