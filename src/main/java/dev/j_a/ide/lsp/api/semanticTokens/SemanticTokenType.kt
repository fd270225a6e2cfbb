package dev.j_a.ide.lsp.api.semanticTokens

/**
 * A semantic token type, by its name in the LSP legend.
 */
interface SemanticTokenType {
  val lspName: String
}
