/*
 * Builds and shows the network switcher as a BottomSheetDialog whose content is a plain vertical
 * LinearLayout of TextView rows made by row. Data gathers what to show and settles which
 * SwitchNetworkBottomSheetViewModel to use. show reads it once and adds rows in a fixed order: an
 * optional bold user row, one row per network, and an optional add-a-network row. Each tap
 * dismisses the dialog first and then hands the action to the view model, which starts the next
 * activity.
 */
package com.syvavia.signin.network

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syvavia.core.model.auth.idtoken.AuthUser
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.eko.R

/**
 * The network switcher: a bottom sheet listing the account's networks (the current one marked),
 * plus "personal" (public network) and "add a network" when those apply.
 */
object SwitchNetworkBottomSheet {

    /**
     * What to show: the provider's user (when signed in through it), the networks, whether a new
     * network may be added, and whether the user is in the public network now.
     */
    class Data(
        val context: Context,
        val user: AuthUser?,
        val networks: List<AuthNetwork> = emptyList(),
        val isEnableNewNetwork: Boolean = false,
        val isPublicNetwork: Boolean = false,
        viewModel: SwitchNetworkBottomSheetViewModel? = null,
        switchNetworkViewModel: SwitchNetworkBottomSheetViewModel? = null
    ) {
        /**
         * Prefers viewModel and falls back to switchNetworkViewModel; with both null, constructing
         * Data throws IllegalArgumentException, so a built Data always has a view model.
         */
        val viewModel: SwitchNetworkBottomSheetViewModel = viewModel ?: switchNetworkViewModel
            ?: throw IllegalArgumentException("a SwitchNetworkBottomSheetViewModel is needed")
    }

    fun show(data: Data): BottomSheetDialog {
        val context = data.context
        val dialog = BottomSheetDialog(context)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The header shows the display name, or the email when the name is empty; with no user
        // there is no header row.
        data.user?.let { user ->
            list.addView(row(context, user.displayName().ifEmpty { user.email.orEmpty() }, bold = true))
        }
        // A network is marked current only outside the public network and when its id equals the
        // last entered one; in the public network no row is marked, so tapping any enabled row
        // switches.
        data.networks.forEach { network ->
            val current = !data.isPublicNetwork && data.viewModel.isCurrent(network)
            val label = network.requireName() + if (current) "  \u2713" else ""
            list.addView(row(context, label, bold = false).apply {
                // Suspended networks stay listed but are disabled and dimmed to 40% opacity, so
                // their click listener does not fire.
                isEnabled = !network.isSuspended
                alpha = if (network.isSuspended) 0.4f else 1f
                setOnClickListener {
                    dialog.dismiss()
                    // Tapping the current network only closes the sheet; any other network starts
                    // signing in to it.
                    if (!current) data.viewModel.switchTo(context, network)
                }
            })
        }
        if (data.isEnableNewNetwork) {
            list.addView(row(context, context.getString(R.string.multi_network_add_network), bold = false).apply {
                setOnClickListener {
                    dialog.dismiss()
                    data.viewModel.addNetwork(context)
                }
            })
        }
        dialog.setContentView(list)
        dialog.show()
        return dialog
    }

    /**
     * Builds one full-width row whose padding is 16 dp turned into pixels on every side, e.g. 16 ×
     * density 2.0 = 32 px.
     */
    private fun row(context: Context, text: String, bold: Boolean): TextView {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return TextView(context).apply {
            this.text = text
            textSize = 16f
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            if (bold) setTypeface(typeface, android.graphics.Typeface.BOLD)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
