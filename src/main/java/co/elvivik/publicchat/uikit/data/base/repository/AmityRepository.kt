package co.elvivik.publicchat.uikit.data.base.repository

/**
 * A repository of the kit's own data of type [T]: it joins the local store with the kit's server.
 */
interface AmityRepository<T>
