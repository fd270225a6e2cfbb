/*
 * Reports whether the client declares document link support; false when textDocument or its
 * documentLink entry is missing.
 */
package dev.j_a.ide.lsp.api.clientCapabilities

import org.eclipse.lsp4j.ClientCapabilities

internal object ClientFeaturesTextDocumentDocumentLinkClosure : (ClientCapabilities) -> Boolean {
  override fun invoke(clientCapabilities: ClientCapabilities): Boolean = clientCapabilities.textDocument?.documentLink != null
}
