package com.syvavia.presentation.checkin.reports

import com.pedrogomez.renderers.RendererBuilder

import com.syvavia.contacts.model.ContactItemClickListener

/**
 * Draws every direct report row with CheckInDirectReportListRenderer.
 */
class CheckInDirectReportListRendererBuilder(listener: ContactItemClickListener) :
  RendererBuilder<CheckInDirectReportListItem>(CheckInDirectReportListRenderer(listener))
