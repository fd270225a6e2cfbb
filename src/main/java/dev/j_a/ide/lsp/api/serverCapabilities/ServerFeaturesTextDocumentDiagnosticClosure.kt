package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

import org.eclipse.lsp4j.DiagnosticRegistrationOptions

internal object ServerFeaturesTextDocumentDiagnosticClosure : (ServerCapabilitiesStore, VirtualFile, String) -> List<DiagnosticRegistrationOptions>? {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): List<DiagnosticRegistrationOptions>? {
        // no options at all means no pull diagnostics, not an empty value
        return capabilities.get(ServerRequests.TextDocument.diagnostic).findAllOptionsForFile(file, languageId).ifEmpty { null }
    }
}
