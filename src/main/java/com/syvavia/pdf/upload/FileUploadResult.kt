package com.syvavia.pdf.upload

import net.gotevcustom.uploadservice.ServerResponse
import net.gotevcustom.uploadservice.UploadInfo

/**
 * One event of an upload as the upload service reports it: progress ([uploadInfo]), the server's
 * answer, or the failure.
 */
class FileUploadResult {
    var id: String? = null
    var uploadInfo: UploadInfo? = null
    var serverResponse: ServerResponse? = null
    var exception: Exception? = null
}
