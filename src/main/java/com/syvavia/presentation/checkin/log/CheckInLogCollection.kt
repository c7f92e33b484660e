package com.syvavia.presentation.checkin.log

import com.syvavia.checkin.repository.local.entity.CheckIOLog

/**
 * The rows of the log list: a header per month, then that month's logs (newest first as given).
 */
class CheckInLogCollection {

  sealed class Row {
    data class Header(val title: String) : Row()
    data class Log(val log: CheckIOLog) : Row()
  }

  private val logs = ArrayList<CheckIOLog>()
  private var rows: List<Row> = emptyList()

  /** The number of logs. */
  val count: Int
    get() = logs.size

  val rowCount: Int
    get() = rows.size

  fun row(position: Int): Row = rows[position]

  fun addAll(items: Collection<CheckIOLog>) {
    logs.addAll(items)
    rebuild()
  }

  fun clear() {
    logs.clear()
    rebuild()
  }

  private fun rebuild() {
    val result = ArrayList<Row>()
    var lastHeader: String? = null
    logs.forEach { log ->
      val header = CheckInLogFormats.monthHeader(log.timestamp)
      if (header != lastHeader) {
        result.add(Row.Header(header))
        lastHeader = header
      }
      result.add(Row.Log(log))
    }
    rows = result
  }
}
