/*
 * Reports whether text synchronization declares willSave; only an explicit true counts, so any
 * null along the chain gives false.
 */
package dev.j_a.ide.lsp.api.clientCapabilities

import org.eclipse.lsp4j.ClientCapabilities

internal object ClientFeaturesTextSyncWillSaveDocumentClosure : (ClientCapabilities) -> Boolean {
    override fun invoke(clientCapabilities: ClientCapabilities): Boolean =
        clientCapabilities.textDocument?.synchronization?.willSave == true
}
