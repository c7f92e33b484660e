/*
 * Builds a vertical list inside a ScrollView and fills it from the local leaderboard stream,
 * rebuilding every row on each emission. A remote fetch is started alongside, and its completion
 * is ignored; only the local stream changes the list. Both subscriptions are tied to the
 * activity's lifecycle, and their errors go to ErrorConsumer.
 */
package com.syvavia.unlock.collaboration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.viewModels
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.unlock.discover.viewmodel.DiscoverViewModel
import com.syvavia.unlock.leaderboardView.LeaderBoardView
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers

/** The collaboration leaderboard: every ranked collaborator, best first. */
class CollborationBoardActivity : RxAppCompatActivity() {

    private val viewModel: DiscoverViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        // Results are delivered on the main thread because the callback adds views.
        viewModel.getAllGlobalLeaderBoardLocal()
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({ boards ->
                list.removeAllViews()
                // A lower rank value comes first, so rank 1 sits at the top.
                boards.sortedBy { it.rank }.forEach { board ->
                    list.addView(LeaderBoardView(this).apply {
                        presentLeaderBoard(board)
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    })
                }
            }, ErrorConsumer())
        // There is no observeOn here, since the success callback does nothing.
        viewModel.getAllGlobalLeaderBoardRemote()
            .untilLifecycleEnd(this)
            .subscribe({}, ErrorConsumer())
    }

    companion object {
        /**
         * A null context starts nothing.
         */
        fun startInstance(context: Context?) {
            context?.startActivity(Intent(context, CollborationBoardActivity::class.java))
        }
    }
}
