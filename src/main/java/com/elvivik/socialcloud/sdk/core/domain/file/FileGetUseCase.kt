package com.elvivik.socialcloud.sdk.core.domain.file

import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.file.FileModelMapper
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile

/** The stored file with this id as a plain file, null when the SDK does not know it. */
class FileGetUseCase {

    fun execute(fileId: String): AmityFile? =
        FileLocalDataStore().getFileNow(fileId)?.let { FileModelMapper().mapFile(it) }
}
