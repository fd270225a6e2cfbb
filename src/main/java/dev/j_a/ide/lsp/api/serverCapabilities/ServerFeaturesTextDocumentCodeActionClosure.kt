/*
 * Looks up the code action options that match a file and language id and returns them unchanged,
 * or null when none match, so callers can read individual fields.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

import org.eclipse.lsp4j.CodeActionRegistrationOptions

internal object ServerFeaturesTextDocumentCodeActionClosure : (ServerCapabilitiesStore, VirtualFile, String) -> CodeActionRegistrationOptions? {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): CodeActionRegistrationOptions? {
        return capabilities.get(ServerRequests.TextDocument.codeAction).findOptionsForFile(file, languageId)
    }
}
