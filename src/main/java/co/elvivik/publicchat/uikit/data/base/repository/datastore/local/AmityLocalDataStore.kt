package co.elvivik.publicchat.uikit.data.base.repository.datastore.local

/**
 * The local (database) side of a kit repository of [T].
 */
interface AmityLocalDataStore<T>
