package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/** A page of community categories with the files they name. */
class EkoCommunityCategoryListDto {

    @SerializedName("categories")
    var categories: List<EkoCommunityCategoryDto> = emptyList()

    @SerializedName("files")
    var files: List<EkoFileDto> = emptyList()

    @SerializedName("paging")
    var paging: EkoPagingDto? = null
}
