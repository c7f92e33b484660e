package com.elvivik.socialcloud.sdk.core.data.file

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoFileEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The SDK's stored files. */
internal class FileLocalDataStore {

    /**
     * A row for a file still being uploaded from this device, under the id of the upload (the
     * message's id), so that the message can show the local file meanwhile.
     */
    fun createLocalFile(fileId: String, type: String, filePath: String): Completable =
        Completable.fromAction {
            UserDatabase.get().fileDao().insert(EkoFileEntity().apply {
                this.fileId = fileId
                this.type = type
                this.filePath = filePath
            })
        }.subscribeOn(Schedulers.io())

    fun saveFiles(files: List<EkoFileEntity>): Completable =
        Completable.fromAction {
            if (files.isNotEmpty()) {
                UserDatabase.get().fileDao().save(files)
            }
        }.subscribeOn(Schedulers.io())

    fun getFileNow(fileId: String): EkoFileEntity? = UserDatabase.get().fileDao().getByIdNow(fileId)
}
