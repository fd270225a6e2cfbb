/*
 * Decides whether workspace-folder change notifications apply to a file and language, accepting
 * either of two capability sources and saying yes if one of them does.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

/**
 * Whether [ServerRequests.Workspace.didChangeWorkspaceFolders] is supported for this [file] and [languageId].
 */
internal object ServerFeaturesWorkspaceDidChangeWorkspaceFoldersClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override operator fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        // changeNotifications is an Either whose right side is a Boolean, and a left-side value
        // does not count as support here.
        val workspaceFolders = capabilities
            .get(ServerRequests.Workspace.workspaceFolders)
            .findOptionsForFile(file, languageId)
            ?.changeNotifications

        // Any matching didChangeWorkspaceFolders registration counts, whatever its options hold.
        val callFallback = capabilities
            .get(ServerRequests.Workspace.didChangeWorkspaceFolders)
            .findOptionsForFile(file, languageId)

        // For example, changeNotifications given in its left form but with a matching registration
        // present still gives true.
        return workspaceFolders?.right == true || callFallback != null
    }
}
