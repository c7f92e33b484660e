package com.syvavia.ekoplayground.utils.file

import net.gotevcustom.uploadservice.ServerResponse
import net.gotevcustom.uploadservice.UploadInfo

/**
 * One report of a file upload: which file, how far it is (uploadInfo), the server's answer once it
 * completed, or the failure (exception) when it failed or was cancelled.
 */
class FileUploadResult {
    var id: String? = null
    var uploadInfo: UploadInfo? = null
    var serverResponse: ServerResponse? = null
    var exception: Exception? = null
}
