package com.syvavia.file.transferprogress

/** How far a file transfer is: bytesRead of contentLength while in progress. */
class FileTransferProgress @JvmOverloads constructor(
    val state: State,
    val bytesRead: Long = 0,
    val contentLength: Long = 0
) {
    enum class State {
        INDETERMINATE_PROGRESS,
        IN_PROGRESS,
        SUCCESS,
        FAIL
    }
}
