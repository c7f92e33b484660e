package com.syvavia.feature.authorized.more.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.syvavia.checkin.usercases.CheckIONotificationsHasUnread
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.trello.rxlifecycle3.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/** The older More screen: the settings entries, with a dot while check-in has unread notices. */
open class MoreFragment : RxFragment() {

    @Inject
    lateinit var checkIOHasUnread: CheckIONotificationsHasUnread

    protected lateinit var menu: LinearLayout
    protected lateinit var checkInBadge: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerMoreFragmentScope_Component.factory().create(requireActivity().application).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        checkInBadge = TextView(context).apply { visibility = View.GONE; text = "\u25CF" }
        menu = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        MoreMenu.entries().forEach { menu.addView(MoreMenu.row(context, it)) }
        return ScrollView(context).apply { addView(menu) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkIOHasUnread.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({ hasUnread -> checkInBadge.visibility = if (hasUnread) View.VISIBLE else View.GONE }, ErrorConsumer())
    }
}
