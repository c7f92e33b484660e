package com.syvavia.unlock.hub.intent

import android.content.Context
import android.content.Intent
import com.syvavia.unlock.hub.CreateHubActivity

/** Opens the create-hub screen for a kind of hub (HubTypes value). */
object CreateHubIntent {
    private const val HUB_TYPE = "com.syvavia.unlock.hub_type"

    fun newIntent(context: Context, hubType: Int): Intent =
        Intent(context, CreateHubActivity::class.java).putExtra(HUB_TYPE, hubType)

    fun getHubType(intent: Intent?): Int = intent?.getIntExtra(HUB_TYPE, 0) ?: 0
}
