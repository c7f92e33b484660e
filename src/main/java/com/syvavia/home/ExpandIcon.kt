/*
 * Values emitted by the home presenter's observeExpandIcon stream.
 */
package com.syvavia.home

enum class ExpandIcon {
    ARROW, REDDOT
}
