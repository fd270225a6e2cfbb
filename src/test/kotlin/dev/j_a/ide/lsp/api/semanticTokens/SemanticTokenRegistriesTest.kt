/*
 * Checks the semantic token type and modifier registries. Built-in entries are expected to be
 * found by their LSP name, and registering a name twice returns the same instance. Unknown names
 * give null, and the registered names list both built-in and custom entries.
 */
package dev.j_a.ide.lsp.api.semanticTokens

import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue
import org.junit.jupiter.api.Test

class SemanticTokenRegistriesTest {
    @Test
    fun `token types register once and are found by name`() {
        assertSame(SemanticTokenTypes.Class, SemanticTokenTypes["class"])
        val custom = SemanticTokenTypes.register("customType")
        // A second register call with the same name must hand back the first instance rather than
        // add a duplicate.
        assertSame(custom, SemanticTokenTypes.register("customType"))
        assertEquals("customType", SemanticTokenTypes["customType"]?.lspName)
        assertNull(SemanticTokenTypes["unknownType"])
        // The check uses containsAll rather than equality because the registry is a shared object,
        // so other tests may have added names to it.
        assertTrue(SemanticTokenTypes.registeredNames().containsAll(listOf("class", "typeParameter", "label", "customType")))
    }

    @Test
    fun `token modifiers register once and are found by name`() {
        assertSame(SemanticTokenModifiers.DefaultLibrary, SemanticTokenModifiers["defaultLibrary"])
        val custom = SemanticTokenModifiers.register("customModifier")
        assertSame(custom, SemanticTokenModifiers.register("customModifier"))
        assertEquals("customModifier", SemanticTokenModifiers["customModifier"]?.lspName)
        assertNull(SemanticTokenModifiers["unknownModifier"])
        assertTrue(SemanticTokenModifiers.registeredNames().containsAll(listOf("declaration", "defaultLibrary", "customModifier")))
    }
}
