package com.syvavia.pdf.extendsions.model.entity.infra.fileupload

/**
 * One report of an upload: its status, progress and, once UPLOADED, the file's key, type and size
 * on the server (FAIL: the error message).
 */
class PDFFileUploadResult(val status: PDFFileUpload.Status) {
    var progressPercent: Int = 0
    var elapsedTime: Long = 0L
    var uploadedBytes: Long = 0L
    var totalBytes: Long = 0L
    var notificationId: Int = 0
    var errorMessage: String? = null
    var keyId: String? = null
    var mimeType: String? = null
    var size: Long = 0L
}
