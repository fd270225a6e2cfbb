/*
 * Decides whether open and close notifications are sent for a file, based on the text sync setting
 * stored under the didOpen entry for its language id.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

import org.eclipse.lsp4j.TextDocumentSyncKind

internal object ServerFeaturesTextSyncSendOpenCloseClosure : (ServerCapabilitiesStore, VirtualFile, String) -> Boolean {
    override fun invoke(capabilities: ServerCapabilitiesStore, file: VirtualFile, languageId: String): Boolean {
        val didOpen = capabilities.get(ServerRequests.TextSync.didOpen)
        return when (val options = didOpen.findOptionsForFile(file, languageId)) {
            null -> false
            else -> when {
                // The left form is a sync kind, so any kind other than None, such as Full or
                // Incremental, turns them on.
                options.isLeft -> options.left != TextDocumentSyncKind.None
                // The right form is an options object, and a null openClose flag counts as false.
                options.isRight -> options.right.openClose == true
                else -> false
            }
        }
    }
}
