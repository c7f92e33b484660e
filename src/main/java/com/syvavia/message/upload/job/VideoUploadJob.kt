package com.syvavia.message.upload.job

/**
 * Upload of the file of a video message.
 */
open class VideoUploadJob : BaseUploadJob("video")
