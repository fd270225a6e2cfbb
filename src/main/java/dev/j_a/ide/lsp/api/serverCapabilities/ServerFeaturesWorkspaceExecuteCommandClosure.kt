/*
 * Tells whether the server offers executeCommand for a file and language.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

/**
 * Whether [ServerRequests.Workspace.executeCommand] is supported for this [file] and [languageId].
 */
internal object ServerFeaturesWorkspaceExecuteCommandClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    /**
     * Support hinges on a non-null command list, so options without commands give false, while an
     * empty list still gives true.
     */
    override operator fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean =
        capabilities
            .get(ServerRequests.Workspace.executeCommand)
            .findOptionsForFile(file, languageId)
            ?.commands != null
}
