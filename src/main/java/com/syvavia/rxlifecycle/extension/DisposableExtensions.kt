package com.syvavia.rxlifecycle.extension

import io.reactivex.disposables.Disposable

/** Keeps this disposable under uniqueId (see manageCompletableDisposables). */
fun Disposable.manageCompletableDisposables(uniqueId: String?) =
    manageCompletableDisposables(this, uniqueId)

/** Forgets the disposable kept under this id. */
fun String?.removeCompletableDisposable() =
    removeCompletableDisposable(this)

/** Keeps this disposable under uniqueId (see manageSingleDisposables). */
fun Disposable.manageSingleDisposables(uniqueId: String?) =
    manageSingleDisposables(this, uniqueId)
