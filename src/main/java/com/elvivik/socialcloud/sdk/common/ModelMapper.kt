package com.elvivik.socialcloud.sdk.common

/** Turns a stored row ([ENTITY]) into the public model the SDK hands to the app ([MODEL]). */
abstract class ModelMapper<ENTITY, MODEL> {

    abstract fun map(entity: ENTITY): MODEL
}
