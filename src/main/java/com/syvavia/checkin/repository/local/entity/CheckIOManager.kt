package com.syvavia.checkin.repository.local.entity

/**
 * A manager the user shares check-ins with.
 */
data class CheckIOManager(
  val _id: String = "",
  val firstname: String? = null,
  val lastname: String? = null,
  val email: String? = null,
  val avatar: String? = null,
  val position: String? = null
)
