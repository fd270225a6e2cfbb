/*
 * Tells whether semantic tokens for a file declare range requests.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextDocumentSemanticTokensRangeClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        // True when range is true or an options object; false when it is false or missing.
        val options = capabilities.get(ServerRequests.TextDocument.semanticTokens)
            .findOptionsForFile(file, languageId)
        val range = options?.range ?: return false
        return range.isRight || range.left == true
    }
}
