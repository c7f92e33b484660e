package com.syvavia.checkin.repository.local.entity

/**
 * Marks that the user has seen the check-in intro (a single row).
 */
data class CheckIOVisited(val id: Int = 1, val visitedAt: Long = System.currentTimeMillis())
