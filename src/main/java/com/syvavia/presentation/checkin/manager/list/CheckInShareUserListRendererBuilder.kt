package com.syvavia.presentation.checkin.manager.list

import com.pedrogomez.renderers.Renderer
import com.pedrogomez.renderers.RendererBuilder

import com.syvavia.contacts.model.ContactItemClickListener
import com.syvavia.presentation.checkin.reports.CheckInDirectReportListRenderer

/**
 * Draws the sharing list rows like the direct report rows (name, position, remove option).
 */
class CheckInShareUserListRendererBuilder(listener: ContactItemClickListener) :
  RendererBuilder<CheckInShareUserListItem>() {

  init {
    @Suppress("UNCHECKED_CAST")
    withPrototype(CheckInDirectReportListRenderer(listener) as Renderer<out CheckInShareUserListItem>)
  }
}
