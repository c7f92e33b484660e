package co.elvivik.publicchat.uikit.presentation.directory

import java.util.UUID

/**
 * The key under which the directory keeps its paging subscription (a new search replaces the
 * previous one). Generated once per process.
 */
internal val GET_PAGING_DATA_KEY: String = UUID.randomUUID().toString()
