/*
 * Exercises SyntaxColoringMarkdownRenderer two ways. First it goes through render and checks the
 * HTML around highlighted code. Then it installs the two code providers into a CommonMark flavour
 * with recording callbacks, so the language and text they extract can be compared exactly, with no
 * highlighting involved.
 */
package dev.j_a.ide.lsp.api.markup

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import java.net.URI
import kotlin.test.assertTrue
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.flavours.commonmark.CommonMarkFlavourDescriptor
import org.intellij.markdown.html.HtmlGenerator
import org.intellij.markdown.parser.LinkMap
import org.intellij.markdown.parser.MarkdownParser
import org.junit.jupiter.api.Test

class SyntaxColoringMarkdownRendererTest {
    private object Kotlin : Language("kotlin")

    private val project = object : Project {}

    /**
     * Source language id kotlin and extension kt, so a fence tagged with either one uses the
     * source language.
     */
    private fun render(markdown: String) = SyntaxColoringMarkdownRenderer().render(project, markdown, Kotlin, "kt")

    @Test
    fun `documentation renders with its code in pre blocks`() {
        // The kotlin fence matches the source language, and both the < in the fence and the <b> in
        // the indented block must come out escaped.
        val html = render("Returns **x**.\n\n```kotlin\nval a = 1 < 2\n```\n\n    indented <b>\n")
        assertTrue(html.contains("<p>Returns <strong>x</strong>.</p>"), html)
        assertTrue(html.contains("<pre><code>val a = 1 &lt; 2</code></pre>"), html)
        assertTrue(html.contains("<pre><code>indented &lt;b&gt;</code></pre>"), html)
        assertFalse(html.contains("```") || html.contains(">kotlin"), html)
        // An unknown fence language falls back to plain text and still renders.
        assertTrue(render("```nosuchlanguage\nx\n```").contains("<pre><code>x</code></pre>"))
    }

    @Test
    fun `fences and indented blocks hand on their code`() {
        val fences = mutableListOf<Pair<String?, String>>()
        val blocks = mutableListOf<String>()
        // The callbacks record their arguments and return empty strings, so the generated HTML is
        // discarded.
        val flavour = object : CommonMarkFlavourDescriptor() {
            override fun createHtmlGeneratingProviders(linkMap: LinkMap, baseURI: URI?) =
                super.createHtmlGeneratingProviders(linkMap, baseURI) + mapOf(
                    MarkdownElementTypes.CODE_FENCE to SyntaxColoringMarkdownRenderer.MarkdownCodeFenceGeneratingProvider(project) { language, text ->
                        fences += language to text
                        ""
                    },
                    MarkdownElementTypes.CODE_BLOCK to SyntaxColoringMarkdownRenderer.MarkdownCodeBlockGeneratingProvider(project) { text ->
                        blocks += text
                        ""
                    },
                )
        }
        // The info string "kotlin extra" keeps only its first word, and the blank line and
        // two-space indent inside the fence survive. The bare fence gives a null language. Four
        // spaces are stripped from each indented line, so six leading spaces become two.
        val markdown = "```kotlin extra\na\n\n  b\n```\n\n```\nplain\n```\n\ntext\n\n    one\n      two\n"
        HtmlGenerator(markdown, MarkdownParser(flavour).buildMarkdownTreeFromString(markdown), flavour).generateHtml()
        assertEquals(listOf<Pair<String?, String>>("kotlin" to "a\n\n  b", null to "plain"), fences)
        assertEquals(listOf("one\n  two"), blocks)
    }
}
