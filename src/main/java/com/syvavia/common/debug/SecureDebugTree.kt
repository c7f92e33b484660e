package com.syvavia.common.debug

import timber.log.Timber

/**
 * Timber's debug log, with secrets blanked out: access and refresh tokens, passwords and
 * authorization headers never reach the log.
 */
class SecureDebugTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, redact(message), t)
    }

    companion object {
        private val SECRET = Regex(
            "(?i)(\"?(?:access[_-]?token|refresh[_-]?token|id[_-]?token|password|authorization|eko-access-token)\"?\\s*[:=]\\s*\"?)((?:[A-Za-z]+\\s+)?[^\"\\s,}]+)"
        )

        fun redact(message: String): String = SECRET.replace(message) { it.groupValues[1] + "***" }
    }
}
