/*
 * Extends the CommonMark flavour so fenced and indented code blocks in Markdown become HTML
 * through the given SyntaxColoringMarkdownRenderer, while other elements keep the parent's
 * providers.
 */
package dev.j_a.ide.lsp.api.markup

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import java.net.URI
import org.intellij.markdown.IElementType
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.flavours.commonmark.CommonMarkFlavourDescriptor
import org.intellij.markdown.html.GeneratingProvider
import org.intellij.markdown.parser.LinkMap

class SyntaxColoringMarkdownRendererCreateMarkdownFlavourClosure(
  private val project: Project,
  private val renderer: SyntaxColoringMarkdownRenderer,
  private val sourceLanguage: Language,
  private val sourceFileExtension: String,
) : CommonMarkFlavourDescriptor() {

  override fun createHtmlGeneratingProviders(linkMap: LinkMap, baseURI: URI?): Map<IElementType, GeneratingProvider> {
    // The parent's map is cast to mutable and edited in place, so these two entries replace the
    // parent's providers for those keys.
    return (super.createHtmlGeneratingProviders(linkMap, baseURI) as MutableMap<IElementType, GeneratingProvider>).apply {
      // Each fence renders into a fresh StringBuilder, passing its info-string language with the
      // source language and extension.
      this += MarkdownElementTypes.CODE_FENCE to
        SyntaxColoringMarkdownRenderer.MarkdownCodeFenceGeneratingProvider(project) { language, text ->
          renderer.renderCodeBlock(StringBuilder(), project, sourceLanguage, sourceFileExtension, language, text)
        }
      // Indented blocks carry no language tag, so null goes in its place.
      this += MarkdownElementTypes.CODE_BLOCK to
        SyntaxColoringMarkdownRenderer.MarkdownCodeBlockGeneratingProvider(project) { text ->
          renderer.renderCodeBlock(StringBuilder(), project, sourceLanguage, sourceFileExtension, null, text)
        }
    }
  }
}
