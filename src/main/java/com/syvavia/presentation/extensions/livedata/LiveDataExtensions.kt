package com.syvavia.presentation.extensions.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Delivers only the first value to [observer], then stops observing.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observeUntil(1, lifecycleOwner, observer)
}

/**
 * Delivers the first [count] values to [observer], then stops observing. A count of 0 or less
 * delivers nothing.
 */
fun <T> LiveData<T>.observeUntil(count: Int, lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    if (count <= 0) return
    observe(lifecycleOwner, object : Observer<T> {
        private var delivered = 0

        override fun onChanged(value: T) {
            delivered++
            if (delivered >= count) {
                removeObserver(this)
            }
            observer.onChanged(value)
        }
    })
}
