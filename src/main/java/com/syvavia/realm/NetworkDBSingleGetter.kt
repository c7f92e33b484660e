package com.syvavia.realm

import com.syvavia.Models.NetworkDB

/** A query of one stored network. */
class NetworkDBSingleGetter : RealmSingleGetter<NetworkDB, NetworkDBSingleGetter>(NetworkDB::class.java)
