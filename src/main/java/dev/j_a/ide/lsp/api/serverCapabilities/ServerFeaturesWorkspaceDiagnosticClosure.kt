/*
 * Reports whether any diagnostic registration that matches the file and language also covers
 * workspace diagnostics.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

/**
 * Whether [ServerRequests.Workspace.diagnostic][ServerRequests.TextDocument.diagnostic] is supported for this [file] and [languageId].
 */
internal object ServerFeaturesWorkspaceDiagnosticClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    /**
     * Every matching option set is checked, not just the first, and one set with
     * isWorkspaceDiagnostics is enough, while no match at all gives false.
     */
    override operator fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean =
        capabilities
            .get(ServerRequests.TextDocument.diagnostic)
            .findAllOptionsForFile(file, languageId)
            ?.any { it.isWorkspaceDiagnostics } == true
}
