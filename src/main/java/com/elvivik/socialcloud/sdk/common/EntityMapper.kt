package com.elvivik.socialcloud.sdk.common

/** Turns server payloads ([DTO]) into the SDK's stored rows ([ENTITY]). */
abstract class EntityMapper<DTO, ENTITY> {

    abstract fun map(list: List<DTO>): List<ENTITY>
}
