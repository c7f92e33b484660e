package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.syvavia.pdf.PdfTheme
import com.syvavia.util.Colors

/** The PDF signing screens take the network's colours (stored from the last welcome message). */
class PDFInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        PdfTheme.initColor(Colors.theme(), Colors.action())
    }
}
