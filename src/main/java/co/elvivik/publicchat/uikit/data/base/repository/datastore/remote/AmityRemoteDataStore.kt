package co.elvivik.publicchat.uikit.data.base.repository.datastore.remote

/**
 * The server side of a kit repository of [T].
 */
interface AmityRemoteDataStore<T>
