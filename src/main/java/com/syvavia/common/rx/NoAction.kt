package com.syvavia.common.rx

import io.reactivex.functions.Action

/** An Action for a completion that needs no handling. */
class NoAction : Action {
    override fun run() {}
}
