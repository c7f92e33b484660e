package com.syvavia.data.file.reposity.datastore.local.entity

/**
 * A file uploaded to the app server: the key the server stores it under, and its type, name and
 * size in bytes.
 */
class File(
    val key: String,
    val mimeType: String,
    val fileName: String,
    val fileSize: Int
)
