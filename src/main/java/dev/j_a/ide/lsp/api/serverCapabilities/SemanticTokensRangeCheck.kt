/*
 * Tells whether semantic tokens for a file declare range requests.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

import org.eclipse.lsp4j.SemanticTokensWithRegistrationOptions

internal object SemanticTokensRangeCheck : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        // Only the left side of the range Either is looked at: true when that side is set, false
        // when the options or range are missing or the right side is used.
        val options = capabilities.get(ServerRequests.TextDocument.semanticTokens)
            .findOptionsForFile(file, languageId) as SemanticTokensWithRegistrationOptions?
        return options?.range?.isLeft ?: false
    }
}
