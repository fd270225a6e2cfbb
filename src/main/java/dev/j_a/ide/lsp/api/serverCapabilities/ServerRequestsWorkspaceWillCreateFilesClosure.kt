package dev.j_a.ide.lsp.api.serverCapabilities

import org.eclipse.lsp4j.FileOperationOptions
import org.eclipse.lsp4j.WorkspaceServerCapabilities

internal object ServerRequestsWorkspaceWillCreateFilesClosure : (Any?) -> FileOperationOptions? {
    override fun invoke(it: Any?): FileOperationOptions? {
        return ((it as? WorkspaceServerCapabilities)?.fileOperations)?.willCreate
    }
}
