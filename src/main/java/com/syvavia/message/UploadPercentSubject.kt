package com.syvavia.message

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Upload progress of message files: every change of a message's upload reaches the subject as an
 * [UploadPercent] (100 when done).
 */
object UploadPercentSubject {

    class UploadPercent(val percent: Int, val messageId: String)

    private val subject: Subject<UploadPercent> = PublishSubject.create<UploadPercent>().toSerialized()

    @JvmStatic
    fun asSubject(): Subject<UploadPercent> = subject
}
