/*
 * Checks DocumentUri conversions between local files, PsiFiles, Documents and URI strings, using a
 * temporary directory and an anonymous Project. It also covers missing files, injected
 * DocumentWindow documents, and how LSP version numbers are chosen.
 */
package dev.j_a.ide.lsp.api.uri

import com.intellij.injected.editor.DocumentWindow
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.psi.PsiManager
import java.io.File
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class DocumentUriTest {
    @TempDir
    lateinit var dir: Path

    private val project = object : Project {}

    @Test
    fun `a file turns into a URI and back`() {
        // The name holds a space and a plus to exercise URI escaping. It should appear as
        // a%20b%2Bc.kt in the URI, while uriPath and uriFileName keep the raw characters.
        val path = File(dir.toFile(), "a b+c.kt").apply { writeText("val a = 1") }.canonicalFile.invariantSeparatorsPath
        val file = VirtualFileManager.getInstance().findFileByUrl("file://$path")!!
        val uri = DocumentUri.of(file)
        assertEquals("file://${path.replace(" ", "%20").replace("+", "%2B")}", uri.uri)
        assertEquals("file", uri.uriScheme)
        assertEquals(path, uri.uriPath)
        assertEquals("a b+c.kt", uri.uriFileName)
        assertEquals(file, uri.findLocalFile())
        // The parent directory is expected to be the path up to its last slash, which is the
        // temporary directory.
        assertEquals(path.substringBeforeLast('/'), uri.findLocalParentDirectory()?.path)

        val psiFile = PsiManager.getInstance(project).findFile(file)!!
        val document = FileDocumentManager.getInstance().getDocument(file)!!
        assertEquals(uri, DocumentUri.of(psiFile))
        assertEquals(uri, DocumentUri.of(document))
        assertEquals(psiFile, uri.findPsiFile(project))
        assertEquals(document, uri.findDocument())
        assertEquals(document, uri.findDocument(project))

        // versioned(file) takes its version from lspVersionOf the file's document, whereas
        // versioned(7) uses the number it is given.
        val versioned = DocumentUri.versioned(file)!!
        assertEquals(uri.uri, versioned.uri)
        assertEquals(DocumentUri.lspVersionOf(document), versioned.version)
        assertEquals(uri.uri, uri.asIdentifier().uri)
        assertEquals(7, uri.versioned(7).version)
    }

    @Test
    fun `missing files, injected documents and local paths`() {
        // A path that does not exist still yields a URI, but findLocalFile returns null for it.
        assertNull(DocumentUri.ofLocalPath("${dir.toFile().invariantSeparatorsPath}/missing.kt").findLocalFile())
        assertEquals("file:///x/y", DocumentUri.ofLocalPath("/x/y").uri)
        val injected = object : DocumentWindow {
            override val modificationStamp = 3L
            override val modificationSequence = 2
        }
        // An injected document is expected to give no URI at all.
        assertNull(DocumentUri.of(injected))
    }

    @Test
    fun `the version comes from the modification sequence where there is one`() {
        val plain = object : Document {
            override val modificationStamp = 5L
        }
        val injected = object : DocumentWindow {
            override val modificationStamp = 3L
            override val modificationSequence = 2
        }
        // A plain Document uses its modificationStamp of 5; a DocumentWindow uses its
        // modificationSequence of 2 instead of its stamp of 3.
        assertEquals(5, DocumentUri.lspVersionOf(plain))
        assertEquals(2, DocumentUri.lspVersionOf(injected))
    }
}
