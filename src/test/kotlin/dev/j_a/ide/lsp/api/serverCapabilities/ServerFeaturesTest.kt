/*
 * Exercises ServerFeatures lookups against a ServerCapabilitiesStore, which is built from
 * capabilities JSON parsed with LanguageServerGson and then changed through register and
 * unregister calls. Each feature is queried with a store, a file and a language id: isAvailable
 * answers yes or no, and getValue returns the options read from the capabilities. The tests cover
 * plain booleans, either-boolean-or-object fields, nested options, document selectors on dynamic
 * registrations, and diagnostic registrations that add up.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import dev.j_a.ide.lsp.api.json.LanguageServerGson
import java.io.File
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import org.eclipse.lsp4j.CodeActionRegistrationOptions
import org.eclipse.lsp4j.Registration
import org.eclipse.lsp4j.ServerCapabilities
import org.eclipse.lsp4j.Unregistration
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ServerFeaturesTest {
    @TempDir
    lateinit var dir: Path

    private fun file(name: String): VirtualFile {
        val file = File(dir.toFile(), name).apply { writeText("") }
        return VirtualFileManager.getInstance().findFileByUrl("file://${file.path}")!!
    }

    /**
     * Parses capability JSON through LanguageServerGson.defaultGson, so fields that take either a
     * boolean or an options object, such as hoverProvider, are read from whichever form the test
     * writes.
     */
    private fun store(json: String) = ServerCapabilitiesStore(LanguageServerGson.defaultGson.fromJson(json, ServerCapabilities::class.java))

    /**
     * Builds the Registration JSON by hand and leaves registerOptions out when options is null.
     * For example, registration("3", "textDocument/references") gives {"id": "3", "method":
     * "textDocument/references"}.
     */
    private fun registration(id: String, method: String, options: String? = null) =
        LanguageServerGson.defaultGson.fromJson(
            """{"id": "$id", "method": "$method"${options?.let { ", \"registerOptions\": $it" } ?: ""}}""",
            Registration::class.java,
        )

    @Test
    fun `static capabilities answer for every file`() {
        // In LSP, textDocumentSync 2 means incremental sync, which the assertions below expect to
        // turn on IncrementalTextDocumentSync and not FullTextDocumentSync.
        val store = store(
            """{"hoverProvider": true, "completionProvider": {"triggerCharacters": [".", ":"], "resolveProvider": true},
               "semanticTokensProvider": {"legend": {"tokenTypes": ["class"], "tokenModifiers": ["static"]}, "full": {"delta": true}, "range": false},
               "textDocumentSync": 2}""",
        )
        val kt = file("a.kt")
        with(ServerFeatures.TextDocument) {
            assertTrue(Hover.isAvailable(store, kt, "kotlin"))
            assertTrue(Completion.isAvailable(store, kt, "kotlin"))
            assertTrue(CompletionResolveItem.isAvailable(store, kt, "kotlin"))
            // Trigger characters come back as a set of Char, so the JSON strings "." and ":" each
            // become one character.
            assertEquals(setOf('.', ':'), CompletionTriggerCharacters.getValue(store, kt, "kotlin"))
            assertEquals(listOf("class"), SemanticTokensLegend.getValue(store, kt, "kotlin")?.tokenTypes)
            assertTrue(SemanticTokensFull.isAvailable(store, kt, "kotlin"))
            // Delta is available because full is an object with delta true; in the onlyTrue store
            // below, full true gives full tokens without delta.
            assertTrue(SemanticTokensDelta.isAvailable(store, kt, "kotlin"))
            assertFalse(SemanticTokensRange.isAvailable(store, kt, "kotlin"))
            assertFalse(Rename.isAvailable(store, kt, "kotlin"))
            // without a file or a language id, nothing is available
            assertFalse(Hover.isAvailable(store, null, "kotlin"))
            assertNull(CompletionTriggerCharacters.getValue(store, kt, null))
        }
        // A bare number for textDocumentSync is also expected to turn on the open and close
        // notifications.
        assertTrue(ServerFeatures.TextSync.IncrementalTextDocumentSync.isAvailable(store, kt, "kotlin"))
        assertFalse(ServerFeatures.TextSync.FullTextDocumentSync.isAvailable(store, kt, "kotlin"))
        assertTrue(ServerFeatures.TextSync.SendOpenClose.isAvailable(store, kt, "kotlin"))
    }

    @Test
    fun `static Either forms and options of another class`() {
        val kt = file("a.kt")
        val store = store(
            """{"hoverProvider": false, "renameProvider": {"prepareProvider": true}, "codeActionProvider": {"resolveProvider": true},
               "textDocumentSync": {"openClose": false, "change": 1, "save": {"includeText": true}},
               "semanticTokensProvider": {"full": false, "range": {}}}""",
        )
        with(ServerFeatures.TextDocument) {
            assertFalse(Hover.isAvailable(store, kt, "kotlin"))
            assertTrue(PrepareRename.isAvailable(store, kt, "kotlin"))
            // An object codeActionProvider is expected to come back as
            // CodeActionRegistrationOptions, which is not the CodeActionOptions class that lsp4j's
            // ServerCapabilities holds for this field.
            assertTrue(CodeAction.getValue(store, kt, "kotlin") is CodeActionRegistrationOptions)
            assertTrue(CodeActionResolve.isAvailable(store, kt, "kotlin"))
            assertFalse(SemanticTokensFull.isAvailable(store, kt, "kotlin"))
            assertTrue(SemanticTokensRange.isAvailable(store, kt, "kotlin"))
            // With no diagnosticProvider in the JSON, pull diagnostics are unavailable.
            assertFalse(Diagnostic.isAvailable(store, kt, "kotlin"))
        }
        with(ServerFeatures.TextSync) {
            assertTrue(FullTextDocumentSync.isAvailable(store, kt, "kotlin"))
            assertFalse(SendOpenClose.isAvailable(store, kt, "kotlin"))
            assertTrue(DidSaveDocumentIncludeText.isAvailable(store, kt, "kotlin"))
        }
        // With codeActionProvider true, getValue still returns an options object, but its
        // resolveProvider is null, so CodeActionResolve stays off.
        val onlyTrue = store("""{"codeActionProvider": true, "semanticTokensProvider": {"full": true}}""")
        assertNull(ServerFeatures.TextDocument.CodeAction.getValue(onlyTrue, kt, "kotlin")!!.resolveProvider)
        assertFalse(ServerFeatures.TextDocument.CodeActionResolve.isAvailable(onlyTrue, kt, "kotlin"))
        assertTrue(ServerFeatures.TextDocument.SemanticTokensFull.isAvailable(onlyTrue, kt, "kotlin"))
        assertFalse(ServerFeatures.TextDocument.SemanticTokensDelta.isAvailable(onlyTrue, kt, "kotlin"))
    }

    @Test
    fun `dynamic registrations follow their document selector until unregistered`() {
        // The capabilities are empty, so every feature below comes only from dynamic
        // registrations.
        val store = store("{}")
        val kt = file("a.kt")
        val java = file("b.java")
        // Registration 1 limits formatting to language kotlin, so a.kt gets it and b.java does
        // not; unregistering with the same id and method removes it again.
        store.register(registration("1", "textDocument/formatting", """{"documentSelector": [{"language": "kotlin"}]}"""))
        assertTrue(ServerFeatures.TextDocument.Formatting.isAvailable(store, kt, "kotlin"))
        assertFalse(ServerFeatures.TextDocument.Formatting.isAvailable(store, java, "java"))
        store.unregister(Unregistration("1", "textDocument/formatting"))
        assertFalse(ServerFeatures.TextDocument.Formatting.isAvailable(store, kt, "kotlin"))

        store.register(registration("2", "textDocument/hover", """{"documentSelector": [{"scheme": "jar"}, {"scheme": "file", "pattern": "**/*.java"}]}"""))
        assertTrue(ServerFeatures.TextDocument.Hover.isAvailable(store, java, "java"))
        assertFalse(ServerFeatures.TextDocument.Hover.isAvailable(store, kt, "kotlin"))
        // a registration without options applies everywhere
        store.register(registration("3", "textDocument/references"))
        assertTrue(ServerFeatures.TextDocument.References.isAvailable(store, kt, "kotlin"))

        // The options of a watched-files registration come back as its list of watchers;
        // globPattern is an Either whose left side holds the plain string pattern.
        store.register(registration("4", "workspace/didChangeWatchedFiles", """{"watchers": [{"globPattern": "**/*.kt"}]}"""))
        assertEquals("**/*.kt", ServerFeatures.Workspace.DidChangeWatchedFiles.getValue(store, kt, "kotlin")?.single()?.globPattern?.left)
        // didOpen is read from the static capabilities only
        store.register(registration("5", "textDocument/didOpen", "{}"))
        assertFalse(ServerFeatures.TextSync.SendOpenClose.isAvailable(store, kt, "kotlin"))
    }

    @Test
    fun `pull diagnostics gather every registration`() {
        val store = store("{}")
        val kt = file("a.kt")
        // With nothing registered, getValue returns null rather than an empty list.
        assertNull(ServerFeatures.TextDocument.Diagnostic.getValue(store, kt, "kotlin"))
        assertFalse(ServerFeatures.Workspace.Diagnostic.isAvailable(store, kt, "kotlin"))
        // A single registration with workspaceDiagnostics false is not enough to make
        // Workspace.Diagnostic available.
        store.register(registration("1", "textDocument/diagnostic", """{"interFileDependencies": false, "workspaceDiagnostics": false}"""))
        assertFalse(ServerFeatures.Workspace.Diagnostic.isAvailable(store, kt, "kotlin"))
        // A second textDocument/diagnostic registration adds to the first instead of replacing it,
        // which gives two entries. Its workspaceDiagnostics true makes the workspace feature
        // available.
        store.register(registration("2", "textDocument/diagnostic", """{"identifier": "b", "interFileDependencies": true, "workspaceDiagnostics": true}"""))
        assertEquals(2, ServerFeatures.TextDocument.Diagnostic.getValue(store, kt, "kotlin")?.size)
        assertTrue(ServerFeatures.Workspace.Diagnostic.isAvailable(store, kt, "kotlin"))
    }

}
