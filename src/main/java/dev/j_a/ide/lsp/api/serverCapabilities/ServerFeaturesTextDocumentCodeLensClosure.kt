/*
 * True when the capability store holds code lens options matching the given file and language id,
 * and false when none match.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextDocumentCodeLensClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        return capabilities.get(ServerRequests.TextDocument.codeLens).findOptionsForFile(file, languageId) != null
    }
}
