/*
 * Tells whether semantic tokens for a file declare the full-document form.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

import org.eclipse.lsp4j.SemanticTokensWithRegistrationOptions

internal object SemanticTokensFullCheck : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        // get() returns whichever side of the Either is set, so either side counts as present,
        // whatever its value.
        return (capabilities.get(ServerRequests.TextDocument.semanticTokens)
            .findOptionsForFile(file, languageId) as SemanticTokensWithRegistrationOptions?)?.full?.get() != null
    }
}
