/*
 * Writes a message's _id, tid and gid into the caller's map in place and returns that same map.
 */
package com.syvavia.data.message.datastore.remote.transaction

import com.syvavia.Models.MessageDB

interface SyncTransaction {

    fun run(message: MessageDB, params: HashMap<String, Any>): HashMap<String, Any> {
        params["_id"] = message._id
        params["tid"] = message.tid
        params["gid"] = message.gid
        return params
    }
}
