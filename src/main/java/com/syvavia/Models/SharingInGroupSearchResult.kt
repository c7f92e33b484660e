package com.syvavia.Models

/** The groups a message can be shared into whose names match a search, and how many match in all. */
data class SharingInGroupSearchResult(val groups: List<GroupDB> = emptyList(), val total: Int = 0)
