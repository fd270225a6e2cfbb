package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextDocumentCompletionTriggerCharactersClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Set<Char>? {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Set<Char>? {
        // only the first character of each trigger string is used; empty strings are skipped
        return capabilities.get(ServerRequests.TextDocument.completion).findOptionsForFile(file, languageId)
            ?.triggerCharacters
            ?.mapNotNull { it.getOrNull(0) }
            ?.toSet()
    }
}
