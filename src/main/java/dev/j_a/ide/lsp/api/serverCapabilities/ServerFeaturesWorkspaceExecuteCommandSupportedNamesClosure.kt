/*
 * Gives the command names the server declared for executeCommand that apply to one file and
 * language.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesWorkspaceExecuteCommandSupportedNamesClosure : (ServerCapabilitiesStore, VirtualFile, String) -> List<String>? {
    /**
     * Null covers both no matching registration and options with no command list, and an empty
     * list comes back empty.
     */
    override operator fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): List<String>? =
        capabilities
            .get(ServerRequests.Workspace.executeCommand)
            .findOptionsForFile(file, languageId)
            ?.commands
}
