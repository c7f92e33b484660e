package com.syvavia.domain.file

/**
 * Errors of uploading a file to the app server over HTTP.
 */
class HttpUploadUC {

    /** The file is larger than the server accepts. */
    class FileSizeLimitExceededException : Exception("file size limit exceeded")

    /** The server does not accept files of this type. */
    class UnsupportedMimeTypeException : Exception("unsupported mime type")
}
