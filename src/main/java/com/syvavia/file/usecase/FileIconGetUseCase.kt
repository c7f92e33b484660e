/*
 * Finds the first stored icon whose extension list contains the given extension and emits a copy
 * of it. If none matches, it emits an error with a bare Throwable.
 */
package com.syvavia.file.usecase

import com.syvavia.Models.FileIcon
import com.syvavia.realm.FileIconDBGetter

import io.reactivex.rxjava3.core.Single

class FileIconGetUseCase {

    fun execute(extension: String?): Single<FileIcon> {
        return FileIconDBGetter.with().get()
            .firstOrNull { it.extensions.contains(extension) }
            ?.let { Single.just(FileIcon(it.name, it.path, it.extensions)) }
            ?: Single.error(Throwable())
    }

}
