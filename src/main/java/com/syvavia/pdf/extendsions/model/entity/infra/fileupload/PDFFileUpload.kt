/*
 * Holder whose only content is a three-state upload Status enum.
 */
package com.syvavia.pdf.extendsions.model.entity.infra.fileupload

class PDFFileUpload {


    enum class Status {
        IN_PROGRESS,
        UPLOADED,
        FAIL
    }

}
