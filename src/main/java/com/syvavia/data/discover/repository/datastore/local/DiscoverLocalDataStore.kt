package com.syvavia.data.discover.repository.datastore.local

/**
 * The local side of the discover data; the ranking is always read from the app server, so nothing
 * is stored yet.
 */
interface DiscoverLocalDataStore
