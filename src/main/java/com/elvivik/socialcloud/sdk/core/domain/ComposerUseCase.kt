package com.elvivik.socialcloud.sdk.core.domain

/**
 * Base of the use cases that fill in what a model references (users, files, reactions) from the
 * local store, mutating the model they are given.
 */
abstract class ComposerUseCase
