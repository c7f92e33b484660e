/*
 * Uploads the file at a URI after two checks that run in order: file size, then MIME type. Each
 * step is chained with andThen, so a failed check ends the chain and the later steps are never
 * subscribed. Both stores are created anew on each call.
 */
package com.syvavia.data.file.reposity.datastore

import com.syvavia.common.util.RxUtils
import com.syvavia.data.file.reposity.datastore.local.FileLocalDataStoreImpl
import com.syvavia.data.file.reposity.datastore.local.entity.File
import com.syvavia.data.file.reposity.datastore.remote.FileRemoteDataStoreImpl
import com.syvavia.domain.file.HttpUploadUC

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function4

class FileRepositoryImpl : FileRepository {

    override fun upload(uri: String, maximumFileSize: Int): Single<File> {

        val localDataStore = FileLocalDataStoreImpl();
        val remoteDataStore = FileRemoteDataStoreImpl();

        return localDataStore.getFileSize(uri)
                .flatMapCompletable {
                    // A size equal to the limit passes. With maximumFileSize 1000, a size of 1000
                    // completes, but 1001 fails with FileSizeLimitExceededException.
                    if (it > maximumFileSize) Completable.error(HttpUploadUC.FileSizeLimitExceededException()) else Completable.complete()
                }
                .andThen(
                        localDataStore.getMimeType(uri).flatMap {
                            // Only the remote support check is retried, using
                            // RxUtils.defaultExponentialBackoff.
                            remoteDataStore.isMimeTypeSupported(it).retryWhen(RxUtils.defaultExponentialBackoff())
                        }.flatMapCompletable {
                            if (it) Completable.complete() else Completable.error(HttpUploadUC.UnsupportedMimeTypeException())
                        }
                )
                .andThen(
                        localDataStore.getTypedFile(uri).flatMap {
                            // The upload runs alongside new reads of the MIME type, name and size.
                            // The key from the upload becomes the File's first field.
                            Single.zip(
                                    remoteDataStore.uploadFile(it),
                                    localDataStore.getMimeType(uri),
                                    localDataStore.getFileName(uri),
                                    localDataStore.getFileSize(uri),
                                    Function4<String, String, String, Int, File> { key, mimeType, fileName, fileSize ->
                                        File(key, mimeType, fileName, fileSize)
                                    })
                        }
                )
    }

}
