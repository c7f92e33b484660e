// Stand-in for Discord OverlappingPanels (com.github.discord:OverlappingPanels, not served): the state of a side panel.
package com.discord.panels

/**
 * The state of a side panel of [OverlappingPanelsLayout]: fully open, moving towards open, fully
 * closed, or moving towards closed.
 */
sealed class PanelState {
    object Opened : PanelState()
    object Opening : PanelState()
    object Closed : PanelState()
    object Closing : PanelState()
}
