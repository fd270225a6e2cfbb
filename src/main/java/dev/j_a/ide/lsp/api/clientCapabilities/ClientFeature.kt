package dev.j_a.ide.lsp.api.clientCapabilities

import org.eclipse.lsp4j.ClientCapabilities

/**
 * A feature of the LSP client, available when the client's capabilities announce it.
 */
interface ClientFeature {
    fun isAvailable(capabilities: ClientCapabilities): Boolean
}
