package com.syvavia.home

/** A screen with an empty state (icon + text shown instead of an empty list). */
interface EmptyStageInterface {
    fun setEmptyStageLayout(iconResId: Int, descriptionResId: Int, visibilityRes: Int)

    fun setEmptyStageVisibility(visibilityRes: Int)
}
