/*
 * Answers, for one file and language, whether the server's text-sync options ask for willSave
 * notifications, reading them from the options stored under the didOpen entry.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

/**
 * Whether [ServerRequests.TextDocument.willSave] is supported for this [file] and [languageId].
 */
internal object ServerFeaturesTextSyncWillSaveDocumentClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    /**
     * An entry given only in the left form of the Either has no right side, so the null chain
     * yields false, as does no match.
     */
    override operator fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean =
        capabilities
            .get(ServerRequests.TextSync.didOpen)
            .findOptionsForFile(file, languageId)
            ?.right
            ?.willSave == true
}
