/*
 * Reports whether any semantic token options stored in the capabilities apply to the given file
 * and language id.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextDocumentSemanticTokensClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        return capabilities.get(ServerRequests.TextDocument.semanticTokens).findOptionsForFile(file, languageId) != null
    }
}
