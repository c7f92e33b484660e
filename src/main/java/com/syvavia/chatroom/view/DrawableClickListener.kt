/*
 * Callback reporting which of four drawable positions was touched, and whether it was clicked.
 */
package com.syvavia.chatroom.view

interface DrawableClickListener {

    enum class DrawablePosition {
        TOP, BOTTOM, LEFT, RIGHT
    }

    fun onClick(target: DrawablePosition, isClicked: Boolean)
}
