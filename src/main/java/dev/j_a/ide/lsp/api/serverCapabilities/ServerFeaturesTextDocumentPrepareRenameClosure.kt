/*
 * Decides whether renaming in a file and language id supports a separate prepare step.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextDocumentPrepareRenameClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        // Missing options and a null prepareProvider both give false; only an explicit true
        // passes.
        val options = capabilities.get(ServerRequests.TextDocument.rename)
            .findOptionsForFile(file, languageId)
        return options?.prepareProvider == true
    }
}
