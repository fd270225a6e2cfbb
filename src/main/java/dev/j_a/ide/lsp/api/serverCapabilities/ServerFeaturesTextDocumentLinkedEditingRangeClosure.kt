/*
 * Reports whether any stored linkedEditingRange registration options match the given file and
 * language id.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextDocumentLinkedEditingRangeClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        return capabilities.get(ServerRequests.TextDocument.linkedEditingRange).findOptionsForFile(file, languageId) != null
    }
}
