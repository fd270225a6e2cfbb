/*
 * Reads the server's didDelete file-operation options from workspace capabilities, giving null
 * when the capabilities or their fileOperations part are absent.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import org.eclipse.lsp4j.FileOperationOptions
import org.eclipse.lsp4j.WorkspaceServerCapabilities

internal object ServerRequestsWorkspaceDidDeleteFilesClosure : (WorkspaceServerCapabilities?) -> FileOperationOptions? {
    override fun invoke(workspace: WorkspaceServerCapabilities?): FileOperationOptions? {
        return workspace?.fileOperations?.didDelete
    }
}
