/*
 * Reports whether the server registered selection range options matching the given file and
 * language id.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextDocumentSelectionRangeClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        return capabilities.get(ServerRequests.TextDocument.selectionRange).findOptionsForFile(file, languageId) != null
    }
}
