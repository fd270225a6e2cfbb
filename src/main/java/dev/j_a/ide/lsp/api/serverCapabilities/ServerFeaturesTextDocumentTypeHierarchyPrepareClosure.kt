/*
 * Reports whether any type hierarchy prepare options stored in the capabilities apply to the given
 * file and language id.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextDocumentTypeHierarchyPrepareClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        return capabilities.get(ServerRequests.TextDocument.typeHierarchyPrepare).findOptionsForFile(file, languageId) != null
    }
}
