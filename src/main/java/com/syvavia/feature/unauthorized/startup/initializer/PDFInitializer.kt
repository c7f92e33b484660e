package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.syvavia.pdf.EkoPDFEssentialFunctions
import com.syvavia.pdf.PdfTheme
import com.syvavia.pdf.internal.InternalPDFApp
import com.syvavia.util.Colors

/**
 * The PDF signing screens take the network's colours (stored from the last welcome message) and the app's
 * uploads and signature downloads (EkoPDFEssentialFunctions).
 */
class PDFInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        InternalPDFApp.init(EkoPDFEssentialFunctions(context.applicationContext))
        PdfTheme.initColor(Colors.theme(), Colors.action())
    }
}
