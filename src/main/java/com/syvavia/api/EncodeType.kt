package com.syvavia.api

/** Character encodings, by the name the JDK accepts (e.g. URLEncoder.encode(s, UTF8.name)). */
enum class EncodeType {
    UTF8
}
