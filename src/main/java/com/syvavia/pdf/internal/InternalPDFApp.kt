package com.syvavia.pdf.internal

import com.syvavia.pdf.extendsions.essential.PDFEssentialFunctions

/**
 * Holds what the app gives the PDF screens (see PDFEssentialFunctions); set once at start-up with
 * [init].
 */
object InternalPDFApp {

    @Volatile
    private var functions: PDFEssentialFunctions? = null

    @JvmStatic
    fun init(essentialFunctions: PDFEssentialFunctions) {
        functions = essentialFunctions
    }

    @get:JvmName("essentialFunctions")
    val essentialFunctions: PDFEssentialFunctions
        get() = functions ?: throw IllegalStateException("InternalPDFApp.init(...) was not called")

    @JvmStatic
    fun getEssentialFunctions(): PDFEssentialFunctions = essentialFunctions
}
