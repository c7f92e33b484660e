package com.syvavia.Models

/** A page of the threads of a group a message can be shared into, and how many there are in all. */
data class SharingInThreadResult(val threads: List<ThreadDB> = emptyList(), val total: Int = 0)
