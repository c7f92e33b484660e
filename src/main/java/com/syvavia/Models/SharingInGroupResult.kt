package com.syvavia.Models

/** A page of the groups a message can be shared into, and how many there are in all. */
data class SharingInGroupResult(val groups: List<GroupDB> = emptyList(), val total: Int = 0)
