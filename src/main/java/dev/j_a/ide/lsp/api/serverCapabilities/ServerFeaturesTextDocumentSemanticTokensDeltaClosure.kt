/*
 * Tells whether semantic tokens for a file support delta requests.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextDocumentSemanticTokensDeltaClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        // Only the right form of full, an options object, can carry delta, so the left form,
        // missing options or a null delta all give false.
        val options = capabilities.get(ServerRequests.TextDocument.semanticTokens)
            .findOptionsForFile(file, languageId)
        return options?.full?.right?.delta == true
    }
}
