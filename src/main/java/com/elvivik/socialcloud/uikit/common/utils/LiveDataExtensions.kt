package com.elvivik.socialcloud.uikit.common.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes the values while [owner] is active, skipping nulls.
 */
fun <T> LiveData<T>.observeNotNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, Observer { value -> value?.let(observer) })
}

/**
 * Hands the first non-null value to [observer], then stops observing. Not bound to a lifecycle.
 */
fun <T> LiveData<T>.observeOnce(observer: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            if (value != null) {
                removeObserver(this)
                observer(value)
            }
        }
    })
}

/**
 * Hands the first non-null value to [observer] while [owner] is active, then stops observing.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            if (value != null) {
                removeObserver(this)
                observer(value)
            }
        }
    })
}
