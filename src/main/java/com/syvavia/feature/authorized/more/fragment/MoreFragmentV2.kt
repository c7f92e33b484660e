package com.syvavia.feature.authorized.more.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.syvavia.checkin.usercases.CheckIONotificationsHasUnread
import com.syvavia.core.domain.user.ClientMenuUnreadCountSubscription
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.getuser.GetUserUseCaseRequest
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.trello.rxlifecycle3.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * The More tab: who is signed in, the settings entries, and the unread counts of check-in and of
 * the client menu's web apps.
 */
class MoreFragmentV2 : RxFragment() {

    @Inject
    lateinit var getUserUseCase: GetUserUseCase

    @Inject
    lateinit var checkIOHasUnread: CheckIONotificationsHasUnread

    @Inject
    lateinit var clientMenuUnreadCountSubscription: ClientMenuUnreadCountSubscription

    private lateinit var userName: TextView
    private lateinit var unread: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerMoreFragmentV2Scope_Component.factory().create(requireActivity().application).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        userName = TextView(context).apply { textSize = 20f; setPadding(padding, padding, padding, padding) }
        unread = TextView(context).apply { setPadding(padding, 0, padding, 0) }
        val menu = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(userName)
            addView(unread)
        }
        MoreMenu.entries().forEach { menu.addView(MoreMenu.row(context, it)) }
        return ScrollView(context).apply { addView(menu) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getUserUseCase.execute(GetUserUseCaseRequest(EkoSharedPreferencesSingleWrapper.myUserId()))
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({ result -> result.userDB?.let { userName.text = it.fullName } }, ErrorConsumer())
        clientMenuUnreadCountSubscription.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({ counts ->
                val total = counts.values.sum()
                unread.text = if (total > 0) total.toString() else ""
            }, ErrorConsumer())
        checkIOHasUnread.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({ hasUnread -> if (hasUnread && unread.text.isEmpty()) unread.text = "\u25CF" }, ErrorConsumer())
    }
}
