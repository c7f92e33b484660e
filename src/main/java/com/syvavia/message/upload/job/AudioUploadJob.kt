package com.syvavia.message.upload.job

/**
 * Upload of the file of a voice message.
 */
open class AudioUploadJob : BaseUploadJob("audio")
