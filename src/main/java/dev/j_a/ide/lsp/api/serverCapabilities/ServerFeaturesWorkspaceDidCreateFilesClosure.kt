/*
 * Looks up the didCreateFiles file-operation options that apply to one file and language, so
 * callers can see which created files the server wants to hear about.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile
import org.eclipse.lsp4j.FileOperationOptions

/**
 * Returns the [FileOperationOptions] from [ServerRequests.Workspace.didCreateFiles] for this [file] and [languageId].
 */
internal object ServerFeaturesWorkspaceDidCreateFilesClosure : (ServerCapabilitiesStore, VirtualFile, String) -> FileOperationOptions? {
    /**
     * A null result means no registration matched this file and language.
     */
    override operator fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): FileOperationOptions? =
        capabilities
            .get(ServerRequests.Workspace.didCreateFiles)
            .findOptionsForFile(file, languageId)
}
