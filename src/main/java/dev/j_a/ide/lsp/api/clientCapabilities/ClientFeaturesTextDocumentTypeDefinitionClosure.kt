/*
 * Reports whether the client declares go-to-type-definition support by checking that the
 * textDocument typeDefinition entry is set to non-null.
 */
package dev.j_a.ide.lsp.api.clientCapabilities

import org.eclipse.lsp4j.ClientCapabilities

internal object ClientFeaturesTextDocumentTypeDefinitionClosure : (ClientCapabilities) -> Boolean {
  override fun invoke(clientCapabilities: ClientCapabilities): Boolean = clientCapabilities.textDocument.typeDefinition != null
}
