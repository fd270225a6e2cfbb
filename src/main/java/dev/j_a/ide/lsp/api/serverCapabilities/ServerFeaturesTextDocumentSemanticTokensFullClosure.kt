/*
 * Tells whether semantic tokens for a file declare the full-document form.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextDocumentSemanticTokensFullClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        // The left form counts only when true; the right form, an options object, always counts.
        val full = capabilities.get(ServerRequests.TextDocument.semanticTokens)
            .findOptionsForFile(file, languageId)?.full
        return full != null && (full.isRight || full.left == true)
    }
}
