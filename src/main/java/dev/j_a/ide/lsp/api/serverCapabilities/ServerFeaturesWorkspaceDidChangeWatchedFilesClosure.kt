/*
 * Returns the file-system watchers the server registered for didChangeWatchedFiles that match this
 * file and language.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile
import org.eclipse.lsp4j.FileSystemWatcher

internal object ServerFeaturesWorkspaceDidChangeWatchedFilesClosure : (ServerCapabilitiesStore, VirtualFile, String) -> List<FileSystemWatcher>? {
    /**
     * Null means either no matching registration or one without a watcher list, and callers cannot
     * tell these two apart.
     */
    override operator fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): List<FileSystemWatcher>? =
        capabilities
            .get(ServerRequests.Workspace.didChangeWatchedFiles)
            .findOptionsForFile(file, languageId)
            ?.watchers
}
