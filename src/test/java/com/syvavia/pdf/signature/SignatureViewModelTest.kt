/*
 * Plain JUnit tests, with no Android runner, of SignatureViewModel.signatureFiles. The method
 * takes a root and a FreeHandDisk and returns the files of the folder that disk selects. The file
 * helper creates that folder and a file with a chosen modification time.
 */
package com.syvavia.pdf.signature

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

/** The saved signatures are listed newest first, server ones apart from the ones drawn here. */
class SignatureViewModelTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Writes the name as content and sets the modification time, which is what decides the order
     * asserted below.
     */
    private fun file(dir: String, name: String, modified: Long) =
        File(folder.root, dir).apply { mkdirs() }.resolve(name).apply { writeText(name); setLastModified(modified) }

    @Test
    fun localSignaturesAreListedNewestFirst() {
        file("FreeHand", "old.png", 1_000_000L)
        file("FreeHand", "new.png", 3_000_000L)
        file("FreeHand", "mid.png", 2_000_000L)
        // The newest file of all sits in ImageFreeHand, so it must appear only in the server-disk
        // result, never in the local one.
        file("ImageFreeHand", "server.png", 4_000_000L)

        val local = SignatureViewModel().signatureFiles(folder.root, FreeHandDisk.FREEHAND_LOCAL_DISK)
        val server = SignatureViewModel().signatureFiles(folder.root, FreeHandDisk.FREEHAND_SERVER_DISK)

        assertEquals(listOf("new.png", "mid.png", "old.png"), local.map { it.name })
        assertEquals(listOf("server.png"), server.map { it.name })
    }

    @Test
    fun aMissingFolderIsCreatedAndEmpty() {
        assertTrue(SignatureViewModel().signatureFiles(folder.root, FreeHandDisk.FREEHAND_LOCAL_DISK).isEmpty())
        // Listing a missing folder creates it as a side effect.
        assertTrue(File(folder.root, "FreeHand").isDirectory)
    }
}
