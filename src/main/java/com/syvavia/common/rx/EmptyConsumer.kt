package com.syvavia.common.rx

import io.reactivex.functions.Consumer

/** A Consumer for items that nobody needs: it ignores them. */
class EmptyConsumer<T> : Consumer<T> {
    override fun accept(t: T) {}
}
