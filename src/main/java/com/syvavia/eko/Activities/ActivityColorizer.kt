package com.syvavia.eko.Activities

/** A screen whose toolbar icons take the network's colours; fragments ask their activity for it. */
interface ActivityColorizer {
    fun colorizeIcons()
}
