/*
 * Holds nullable minimum and maximum resolution strings, visible only within this module.
 */
package com.syvavia.ekosdk.internal.api.dto

internal data class TranscodeConfigDto (
        val minResolution: String?,
        val maxResolution: String?
) : EkoObjectDto()
