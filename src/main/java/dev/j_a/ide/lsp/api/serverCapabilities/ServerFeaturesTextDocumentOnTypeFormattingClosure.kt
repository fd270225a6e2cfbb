/*
 * Finds the on-type formatting registration options matching a file and language id and returns
 * them typed, so callers can read their settings; null means the server offers no on-type
 * formatting there.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

import org.eclipse.lsp4j.DocumentOnTypeFormattingRegistrationOptions

internal object ServerFeaturesTextDocumentOnTypeFormattingClosure : (ServerCapabilitiesStore, VirtualFile, String) -> DocumentOnTypeFormattingRegistrationOptions? {
    override fun invoke(
        capabilities: ServerCapabilitiesStore,
        file: VirtualFile,
        languageId: String,
    ): DocumentOnTypeFormattingRegistrationOptions? {
        return capabilities.get(ServerRequests.TextDocument.onTypeFormatting)
            .findOptionsForFile(file, languageId)
    }
}
