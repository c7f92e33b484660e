package com.syvavia.perform.common.intent

import androidx.annotation.StringRes
import java.io.Serializable

/** An error home shows once it is open (title and message resources). */
data class HomeErrorInfo(
    @StringRes val title: Int,
    @StringRes val message: Int
) : Serializable
