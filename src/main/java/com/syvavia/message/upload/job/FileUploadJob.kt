package com.syvavia.message.upload.job

/**
 * Upload of the file of a file message.
 */
open class FileUploadJob : BaseUploadJob("file")
