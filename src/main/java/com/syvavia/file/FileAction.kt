package com.syvavia.file

/** Something to do with a stored file: e.g. open (Intent.ACTION_VIEW) the file with this id and name. */
class FileAction private constructor(
    val id: String,
    val action: String,
    val fileName: String?,
    val mediaType: MediaType,
    val data: String
) {
    class Builder {
        private var id: String = ""
        private var action: String = android.content.Intent.ACTION_VIEW
        private var fileName: String? = null
        private var mediaType: MediaType = MediaType.FILE
        private var data: String = ""

        fun setId(id: String) = apply { this.id = id }

        fun setAction(action: String) = apply { this.action = action }

        fun setFileName(fileName: String?) = apply { this.fileName = fileName }

        fun setMediaType(mediaType: MediaType) = apply { this.mediaType = mediaType }

        /** The file: its id on the app server, or its URL. */
        fun setData(data: String) = apply { this.data = data }

        fun build() = FileAction(id, action, fileName, mediaType, data)
    }
}
