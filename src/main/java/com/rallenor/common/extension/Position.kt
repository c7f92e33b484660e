package com.rallenor.common.extension

/** An edge of a view (see setDrawable). */
enum class Position {
    Left,
    Top,
    Right,
    Bottom
}
