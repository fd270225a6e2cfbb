package dev.j_a.ide.lsp.api.markup

import com.intellij.lang.Language
import com.intellij.openapi.editor.richcopy.HtmlSyntaxInfoUtil
import com.intellij.openapi.fileTypes.PlainTextLanguage
import com.intellij.openapi.project.Project
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.getTextInNode
import org.intellij.markdown.flavours.MarkdownFlavourDescriptor
import org.intellij.markdown.html.GeneratingProvider
import org.intellij.markdown.html.HtmlGenerator
import org.intellij.markdown.parser.MarkdownParser

/**
 * Renders markdown, such as a language server's documentation, to HTML, with its code highlighted by the IDE.
 */
class SyntaxColoringMarkdownRenderer {

  fun render(project: Project, markdown: String, sourceLanguage: Language, sourceFileExtension: String): String {
    val flavour = createMarkdownFlavour(project, sourceLanguage, sourceFileExtension)
    val tree = MarkdownParser(flavour).buildMarkdownTreeFromString(markdown)
    return HtmlGenerator(markdown, tree, flavour).generateHtml()
  }

  private fun createMarkdownFlavour(project: Project, sourceLanguage: Language, sourceFileExtension: String): MarkdownFlavourDescriptor =
    SyntaxColoringMarkdownRendererCreateMarkdownFlavourClosure(project, this, sourceLanguage, sourceFileExtension)

  /**
   * Appends [text] as `<pre><code>`, highlighted as the source language when [language] names none, the source
   * file's extension or the source language, else as the registered language it names, else as plain text.
   */
  fun renderCodeBlock(
    builder: StringBuilder,
    project: Project,
    sourceLanguage: Language,
    sourceFileExtension: String,
    language: String?,
    text: String,
  ): StringBuilder {
    val codeLanguage = when {
      language == null || language.equals(sourceFileExtension, ignoreCase = true) || language.equals(sourceLanguage.id, ignoreCase = true) -> sourceLanguage
      else -> Language.findLanguageByID(language)
        ?: Language.getRegisteredLanguages().firstOrNull { it.id.equals(language, ignoreCase = true) }
        ?: PlainTextLanguage.INSTANCE
    }
    builder.append("<pre><code>")
    HtmlSyntaxInfoUtil.appendHighlightedByLexerAndEncodedAsHtmlCodeSnippet(builder, project, codeLanguage, text, 1.0f)
    return builder.append("</code></pre>")
  }

  /** Hands a code fence's language, the first word of its info string, and its content to [render]. */
  class MarkdownCodeFenceGeneratingProvider(
    private val project: Project,
    private val render: (language: String?, text: String) -> CharSequence,
  ) : GeneratingProvider {
    override fun processNode(visitor: HtmlGenerator.HtmlGeneratingVisitor, text: String, node: ASTNode) {
      val language = node.children.firstOrNull { it.type == MarkdownTokenTypes.FENCE_LANG }
        ?.getTextInNode(text)?.trim()?.split(Regex("\\s+"))?.firstOrNull()
      // the content starts after the line of the opening fence
      var inContent = false
      val code = StringBuilder()
      for (child in node.children) {
        when (child.type) {
          MarkdownTokenTypes.EOL -> if (inContent) code.append('\n') else inContent = true
          MarkdownTokenTypes.CODE_FENCE_CONTENT -> if (inContent) code.append(child.getTextInNode(text))
        }
      }
      visitor.consumeHtml(render(language, code.removeSuffix("\n").toString()))
    }
  }

  /** Hands an indented code block's lines, without their indent, to [render]. */
  class MarkdownCodeBlockGeneratingProvider(
    private val project: Project,
    private val render: (text: String) -> CharSequence,
  ) : GeneratingProvider {
    override fun processNode(visitor: HtmlGenerator.HtmlGeneratingVisitor, text: String, node: ASTNode) {
      val code = StringBuilder()
      for (child in node.children) {
        when (child.type) {
          MarkdownTokenTypes.EOL -> code.append('\n')
          MarkdownTokenTypes.CODE_LINE -> code.append(child.getTextInNode(text).removePrefix("    ").removePrefix("\t"))
        }
      }
      visitor.consumeHtml(render(code.toString()))
    }
  }
}
