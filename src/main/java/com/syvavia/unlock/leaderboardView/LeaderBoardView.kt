/*
 * A horizontal row with a round avatar on the left and a column of name over score on its right.
 * presentLeaderBoard fills all three from a board entry. It blanks them when the board or its user
 * is missing. The constructor calls it with null, so a new view stays blank until a caller passes
 * an entry.
 */
package com.syvavia.unlock.leaderboardView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.syvavia.Models.UnlockBoardDB
import com.syvavia.feature.authorized.avatar.view.AvatarView

/**
 * The discover screen's leaderboard banner: the top collaborator (avatar, name, score), or an
 * empty banner while there is none.
 */
class LeaderBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatar = AvatarView(context).oval()
    private val name = TextView(context).apply { textSize = 16f }
    private val score = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Sizes are given in dp and converted to pixels by the screen density. For example,
        // density 2.0 gives an 80 px avatar and 24 px padding, and toInt drops any fraction.
        val size = (40 * resources.displayMetrics.density).toInt()
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(avatar, LayoutParams(size, size))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            // Left padding only, which keeps the text column one padding away from the avatar.
            setPadding(padding, 0, 0, 0)
            addView(name)
            addView(score)
        })
        presentLeaderBoard(null)
    }

    fun presentLeaderBoard(board: UnlockBoardDB?) {
        val user = board?.user
        if (board == null || user == null) {
            avatar.withContactInfo("", null, null, null)
            name.text = ""
            score.text = ""
            return
        }
        avatar.withContactInfo(user._id, user.firstname, user.lastname, user.avatar)
        name.text = user.fullName
        // The rank and score are separated by two spaces, so rank 3 with score 120 shows "#3
        // 120".
        score.text = "#${board.rank}  ${board.score}"
    }
}
