/*
 * Fetches the semantic token legend from the options matching a file and language id, so callers
 * can map token type and modifier indices to names; null when no options apply.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

import org.eclipse.lsp4j.SemanticTokensLegend

internal object ServerFeaturesTextDocumentSemanticTokensLegendClosure : (ServerCapabilitiesStore, VirtualFile, String) -> SemanticTokensLegend? {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): SemanticTokensLegend? {
        return capabilities.get(ServerRequests.TextDocument.semanticTokens)
            .findOptionsForFile(file, languageId)?.legend
    }
}
