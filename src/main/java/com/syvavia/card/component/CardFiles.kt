package com.syvavia.card.component

import android.content.Context
import android.util.TypedValue
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper

/** Where the app server serves a card file by its key; view sizes in dp. */
internal object CardFiles {

    fun url(key: String): String = EkoSharedPreferencesSingleWrapper.serverHttpUrl() + "/file/download/" + key

    fun dp(context: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
}
