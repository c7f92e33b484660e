package com.syvavia.realm

import com.syvavia.Models.FileIconDB

/** Queries of the stored file icons. */
class FileIconDBGetter private constructor() : RealmResultsGetter<FileIconDB, FileIconDBGetter>(FileIconDB::class.java) {
    companion object {
        @JvmStatic
        fun with(): FileIconDBGetter = FileIconDBGetter()
    }
}
