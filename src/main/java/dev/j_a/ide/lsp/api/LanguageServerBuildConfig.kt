package dev.j_a.ide.lsp.api

/**
 * Build-time compatibility labels for the LSP plugin family.
 */
object LanguageServerBuildConfig {
    const val IDE_BASELINE: Int = 242
    const val VERSION: String = "0.2.15.242"
    const val MARKDOWN_VERSION: String = "0.7.2"
}
