package com.syvavia

import android.content.Context
import rx.Observable

/**
 * The application's context, for code that runs without one: the one set() at start, or else the
 * running process's Application (as Android's ActivityThread knows it).
 */
object AppContext {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun set(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** The application's context; throws before the application exists. */
    @JvmStatic
    fun application(): Context =
        context ?: currentApplication()?.also { context = it }
        ?: throw IllegalStateException("The application is not created yet")

    /** The application's context, once, when subscribed (RxJava 1). */
    @JvmStatic
    fun get(): Observable<Context> = Observable.fromCallable { application() }

    private fun currentApplication(): Context? =
        try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        } catch (e: ReflectiveOperationException) {
            null
        }
}
