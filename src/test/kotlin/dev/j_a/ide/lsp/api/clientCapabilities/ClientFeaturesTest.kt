/*
 * Checks three ClientFeatures entries against client capabilities parsed from JSON with
 * LanguageServerGson: once with each feature announced, and once with it absent, set to false or
 * lacking its nested flag.
 */
package dev.j_a.ide.lsp.api.clientCapabilities

import dev.j_a.ide.lsp.api.json.LanguageServerGson
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.eclipse.lsp4j.ClientCapabilities
import org.junit.jupiter.api.Test

class ClientFeaturesTest {
    private fun capabilities(json: String) = LanguageServerGson.defaultGson.fromJson(json, ClientCapabilities::class.java)

    @Test
    fun `features follow the client capabilities`() {
        // Here hover is an empty object, full is an object carrying delta true, and willRename is
        // true.
        val full = capabilities(
            """{"textDocument": {"hover": {}, "semanticTokens": {"requests": {"full": {"delta": true}}}},
               "workspace": {"fileOperations": {"willRename": true}}}""",
        )
        assertTrue(ClientFeatures.TextDocument.hover.isAvailable(full))
        assertTrue(ClientFeatures.TextDocument.semanticTokensDelta.isAvailable(full))
        assertTrue(ClientFeatures.Workspace.willRenameFiles.isAvailable(full))

        // Here hover is left out, full is a bare true with no delta, and willRename is false, so
        // all three must read as unavailable.
        val bare = capabilities(
            """{"textDocument": {"semanticTokens": {"requests": {"full": true}}}, "workspace": {"fileOperations": {"willRename": false}}}""",
        )
        assertFalse(ClientFeatures.TextDocument.hover.isAvailable(bare))
        assertFalse(ClientFeatures.TextDocument.semanticTokensDelta.isAvailable(bare))
        assertFalse(ClientFeatures.Workspace.willRenameFiles.isAvailable(bare))
        // With no workspace section at all, the check still returns false.
        assertFalse(ClientFeatures.Workspace.willRenameFiles.isAvailable(capabilities("{}")))
    }
}
