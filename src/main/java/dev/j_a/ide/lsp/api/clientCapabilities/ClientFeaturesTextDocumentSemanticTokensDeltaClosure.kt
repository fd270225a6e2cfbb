package dev.j_a.ide.lsp.api.clientCapabilities

import org.eclipse.lsp4j.ClientCapabilities

internal object ClientFeaturesTextDocumentSemanticTokensDeltaClosure : (ClientCapabilities) -> Boolean {
  override fun invoke(feature: ClientCapabilities): Boolean {
    return (feature.textDocument.semanticTokens?.requests?.full?.right)?.delta == true
  }
}
