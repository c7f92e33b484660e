package com.syvavia.Stream.requests

/** A method of the app server's socket RPC, by its name (e.g. "thread.getById"). */
interface RPCAction {
    val action: String

    companion object {
        /** The action of a method name that no enum lists. */
        @JvmStatic
        fun fromAction(action: String): RPCAction = NamedAction(action)
    }

    private class NamedAction(override val action: String) : RPCAction {
        override fun toString(): String = action

        override fun equals(other: Any?): Boolean = other is RPCAction && other.action == action

        override fun hashCode(): Int = action.hashCode()
    }
}
