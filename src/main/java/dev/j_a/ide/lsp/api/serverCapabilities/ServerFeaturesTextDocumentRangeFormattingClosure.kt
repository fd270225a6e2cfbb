/*
 * Reports whether any range formatting options registered by the server match the given file and
 * language id.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

internal object ServerFeaturesTextDocumentRangeFormattingClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        return capabilities.get(ServerRequests.TextDocument.rangeFormatting).findOptionsForFile(file, languageId) != null
    }
}
