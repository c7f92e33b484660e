/*
 * Holds the optional date and title parsed from a birthday post's custom data.
 */
package com.syvavia.socialcloud

import org.joda.time.DateTime

data class BirthdayPostData(
    val date: DateTime?,
    val title: String,
)
