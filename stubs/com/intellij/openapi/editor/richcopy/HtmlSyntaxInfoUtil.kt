// Stands in for the IntelliJ Platform's HtmlSyntaxInfoUtil: appends code HTML-escaped; the colouring by the
// language's lexer is the host's and is not rebuilt.
package com.intellij.openapi.editor.richcopy

import com.intellij.lang.Language
import com.intellij.openapi.project.Project

object HtmlSyntaxInfoUtil {
    @JvmStatic
    fun appendHighlightedByLexerAndEncodedAsHtmlCodeSnippet(
        buffer: StringBuilder,
        project: Project,
        language: Language,
        codeSnippet: String,
        saturationFactor: Float,
    ): StringBuilder = buffer.append(codeSnippet.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
}
