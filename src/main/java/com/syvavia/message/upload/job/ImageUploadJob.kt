package com.syvavia.message.upload.job

/**
 * Upload of the file of an image message.
 */
open class ImageUploadJob : BaseUploadJob("image")
