package com.syvavia.service.logging

import timber.log.Timber

/**
 * Log lines of the service layer, written through Timber under an optional tag. errorLocal stays on
 * the device (logcat); error also hands the throwable to the planted trees (crash reporting).
 */
class Logger private constructor(private val tag: String?) {

    fun errorLocal(message: String) {
        tree().e(message)
    }

    fun error(throwable: Throwable) {
        tree().e(throwable)
    }

    fun error(message: String) {
        tree().e(message)
    }

    fun warning(message: String) {
        tree().w(message)
    }

    fun info(message: String) {
        tree().i(message)
    }

    private fun tree(): Timber.Tree = tag?.let { Timber.tag(it) } ?: Timber.asTree()

    object Service {
        @JvmStatic
        fun withTag(tag: String): Logger = Logger(tag)

        @JvmStatic
        fun noTag(): Logger = Logger(null)
    }
}
