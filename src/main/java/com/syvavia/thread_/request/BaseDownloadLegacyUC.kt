package com.syvavia.thread_.request

import io.reactivex.Completable

/**
 * A download that runs when [execute] is subscribed and completes once the file is written.
 */
abstract class BaseDownloadLegacyUC {
    abstract fun execute(): Completable
}
