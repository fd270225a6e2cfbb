/*
 * Tells whether the server registered workspace symbol search for one file and language.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

/**
 * Whether [ServerRequests.Workspace.symbol] is supported for this [file] and [languageId].
 */
internal object ServerFeaturesWorkspaceWorkspaceSymbolClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    /**
     * Any matching options object counts, whatever fields it holds, and only a missing match gives
     * false.
     */
    override operator fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean =
        capabilities
            .get(ServerRequests.Workspace.symbol)
            .findOptionsForFile(file, languageId) != null
}
