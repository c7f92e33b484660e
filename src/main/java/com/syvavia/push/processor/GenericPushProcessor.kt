package com.syvavia.push.processor

/**
 * Any other push that has a title or a text: shown as it is.
 */
class GenericPushProcessor(info: Info) : PushProcessor(info) {

    override fun canProcess() =
        super.canProcess() && (!info.data.title.isNullOrEmpty() || !info.data.body.isNullOrEmpty())
}
