/*
 * Tells a result reader whether it holds a server key or a local file.
 */
package com.syvavia.pdf.signature

enum class FreeHandDisk {
  FREEHAND_SERVER_DISK,
  FREEHAND_LOCAL_DISK

}
