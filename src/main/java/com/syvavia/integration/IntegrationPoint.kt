package com.syvavia.integration

/** Where integrations may add menu items: a chat's or a workspace's context menu. */
object IntegrationPoint {
    const val ACTION_CHAT = "action_chat"
    const val ACTION_WORKSPACE = "action_workspace"
}
