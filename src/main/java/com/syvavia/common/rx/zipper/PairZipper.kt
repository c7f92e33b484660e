package com.syvavia.common.rx.zipper

import io.reactivex.functions.BiFunction

/** Zips two values into a Pair. */
class PairZipper<A : Any, B : Any> : BiFunction<A, B, Pair<A, B>> {
    override fun apply(a: A, b: B): Pair<A, B> = Pair(a, b)
}
