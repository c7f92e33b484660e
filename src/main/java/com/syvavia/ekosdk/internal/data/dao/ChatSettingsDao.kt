package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the network's chat settings. UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class ChatSettingsDao
