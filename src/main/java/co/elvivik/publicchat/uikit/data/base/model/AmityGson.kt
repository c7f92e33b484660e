package co.elvivik.publicchat.uikit.data.base.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson the kit reads its server's JSON with (and stores users as).
 */
object AmityGson {

    private val gson: Gson by lazy { GsonBuilder().create() }

    fun default(): Gson = gson
}
