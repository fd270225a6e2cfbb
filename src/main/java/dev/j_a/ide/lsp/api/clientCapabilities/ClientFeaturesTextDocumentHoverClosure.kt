/*
 * Reports whether the client declares hover support by checking that the textDocument hover entry
 * is set to a non-null value.
 */
package dev.j_a.ide.lsp.api.clientCapabilities

import org.eclipse.lsp4j.ClientCapabilities

internal object ClientFeaturesTextDocumentHoverClosure : (ClientCapabilities) -> Boolean {
  override fun invoke(clientCapabilities: ClientCapabilities): Boolean = clientCapabilities.textDocument.hover != null
}
