package com.syvavia.presentation.share.group.activity

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.pedrogomez.renderers.ListAdapteeCollection
import com.pedrogomez.renderers.RendererAdapter
import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.Models.GroupDB
import com.syvavia.eko.R
import com.syvavia.messageforwarding.view.renderer.WorkspaceChatRenderer
import com.syvavia.presentation.share.group.viewmodel.BaseShareInGroupViewModel
import com.syvavia.realm.GroupDBGetter

/**
 * Where what another app shares (ACTION_SEND / ACTION_SEND_MULTIPLE: text, images, videos, files) lands: the
 * user's chats (not archived, not deleted, most recent first); a tap picks the chat, then its thread, and the
 * share is sent there (see [BaseShareInGroupActivity]).
 */
class ShareInGroupActivity : BaseShareInGroupActivity<ViewBinding>() {

    override val viewModel: BaseShareInGroupViewModel by viewModels()

    override val loadingView: View get() = findViewById(R.id.share_in_group_loading)

    override val errorView: View get() = findViewById(R.id.share_in_group_error)

    override val emptyStateTextView: TextView get() = findViewById(R.id.share_in_group_error_text)

    override fun onPermissionGranted() {
        val groups = GroupDBGetter.with()
            .deletedEqualTo(false)
            .isArchivedEqualTo(false)
            .get()
            .sortedByDescending { it.lastActivity }
        findViewById<ListView>(R.id.share_in_group_list).adapter =
            RendererAdapter(RendererBuilder<GroupDB>(WorkspaceChatRenderer(this)), ListAdapteeCollection(groups))
        showProgress(false)
    }
}
