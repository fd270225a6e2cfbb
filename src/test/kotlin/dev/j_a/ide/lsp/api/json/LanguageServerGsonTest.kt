/*
 * Checks that LanguageServerGson reads textDocumentSync both as a number and as an object, and
 * writes the object form back out.
 */
package dev.j_a.ide.lsp.api.json

import kotlin.test.assertEquals
import org.eclipse.lsp4j.ServerCapabilities
import org.eclipse.lsp4j.TextDocumentSyncKind
import org.junit.jupiter.api.Test

class LanguageServerGsonTest {
    @Test
    fun `reads and writes both forms of textDocumentSync`() {
        val gson = LanguageServerGson.defaultGson
        // The number 2 becomes the left form, Incremental.
        val kind = gson.fromJson("""{"textDocumentSync": 2}""", ServerCapabilities::class.java).textDocumentSync
        assertEquals(TextDocumentSyncKind.Incremental, kind.left)
        val options = gson.fromJson("""{"textDocumentSync": {"openClose": true, "change": 1}}""", ServerCapabilities::class.java).textDocumentSync
        assertEquals(TextDocumentSyncKind.Full, options.right.change)
        // Serialization writes change back as its number 1 and leaves out the fields that are
        // null.
        assertEquals("""{"textDocumentSync":{"openClose":true,"change":1}}""", gson.toJson(ServerCapabilities().apply { textDocumentSync = options }))
    }
}
