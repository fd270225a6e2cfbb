/*
 * Tells whether save notifications for a file should carry the full document text.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextSyncDidSaveDocumentIncludeTextClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        // Reads the sync options from the didOpen entry; includeText only counts when save is in
        // its right, options form, so a plain boolean save gives false.
        val syncOptions = capabilities.get(ServerRequests.TextSync.didOpen)
            .findOptionsForFile(file, languageId)?.right
        return syncOptions?.save?.right?.includeText == true
    }
}
