/*
 * True only when the client's semantic token full request uses the object form with delta
 * explicitly true; the boolean form or missing fields give false.
 */
package dev.j_a.ide.lsp.api.clientCapabilities

import org.eclipse.lsp4j.ClientCapabilities

internal object ClientFeaturesTextDocumentSemanticTokensDeltaClosure : (ClientCapabilities) -> Boolean {
  override fun invoke(clientCapabilities: ClientCapabilities): Boolean {
    return clientCapabilities.textDocument.semanticTokens?.requests?.full?.right?.delta == true
  }
}
