package dev.j_a.ide.lsp.api.semanticTokens

/**
 * A semantic token modifier, by its name in the LSP legend.
 */
interface SemanticTokenModifier {
  val lspName: String
}
