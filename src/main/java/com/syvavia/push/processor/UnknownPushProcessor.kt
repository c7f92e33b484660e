package com.syvavia.push.processor

import timber.log.Timber

/**
 * A push no processor accepts: logged, no notification.
 */
class UnknownPushProcessor(info: Info) : PushProcessor(info) {

    override fun canProcess() = true

    override fun presentable() = false

    override fun process() {
        Timber.tag("Push").w("unhandled push: %s", info.content)
    }
}
