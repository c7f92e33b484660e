package com.syvavia.data.message.datastore.local

/**
 * Where a message is on its way to the app server. legacyValue is the number stored in
 * MessageDB.syncState: messages from the server are stored as Synced (0), and Failed (3) ones are
 * retried.
 */
sealed class SyncState(val legacyValue: Int) {
    object Synced : SyncState(0)
    object Syncing : SyncState(1)
    object Uploading : SyncState(2)
    object Failed : SyncState(3)
    object Created : SyncState(4)
    object Editing : SyncState(5)
    object Deleting : SyncState(6)

    override fun toString(): String = javaClass.simpleName

    companion object {
        @JvmStatic
        fun fromLegacyValue(value: Int): SyncState =
            listOf(Synced, Syncing, Uploading, Failed, Created, Editing, Deleting).firstOrNull { it.legacyValue == value } ?: Synced
    }
}
