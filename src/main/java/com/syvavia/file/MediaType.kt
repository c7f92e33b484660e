package com.syvavia.file

/** What a file action handles. */
enum class MediaType {
    IMAGE,
    VIDEO,
    AUDIO,
    FILE
}
