package com.syvavia.data.file.reposity.datastore

import com.syvavia.data.file.reposity.datastore.local.entity.File
import io.reactivex.Single

/**
 * Files uploaded to the app server.
 */
interface FileRepository {

    fun upload(uri: String, maximumFileSize: Int): Single<File>
}
