package com.syvavia.push.processor

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syvavia.push.Push

/** Test support of the push tests: a push as the push receiver hands it to the processors. */
object PushBed {

    /** The push of payload [json] (its data and its content). */
    fun info(json: String): PushProcessor.Info {
        val content = JsonParser.parseString(json).asJsonObject
        return PushProcessor.Info(Gson().fromJson(content, Push.Data::class.java), content)
    }
}
