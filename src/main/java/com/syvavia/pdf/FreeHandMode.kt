/*
 * Selects which free-hand signature screen PDFPageIntent.openFreeHandActivity launches.
 */
package com.syvavia.pdf

enum class FreeHandMode {
    FULL_MODE, EASY_MODE
}
