package com.syvavia.Models

/** The Unlock leaderboards, by the type their rows are stored with. */
enum class UnlockBoardType(val boardType: String) {
    GLOBAL_BOARD("global"),
    GROUP_BOARD("group")
}
