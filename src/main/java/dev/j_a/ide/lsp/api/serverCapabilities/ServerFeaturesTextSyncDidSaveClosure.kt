/*
 * Tells whether the server wants save notifications for a file.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextSyncDidSaveClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        // Save settings live in the sync options stored under the didOpen entry, and only the
        // right, object form of that Either can hold them, so the left form gives false.
        val syncOptions = capabilities.get(ServerRequests.TextSync.didOpen)
            .findOptionsForFile(file, languageId)?.right
        val save = syncOptions?.save ?: return false
        return save.isRight || save.left == true
    }
}
