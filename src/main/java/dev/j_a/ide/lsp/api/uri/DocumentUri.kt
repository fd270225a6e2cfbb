/*
 * Wraps an LSP document URI string and converts it to and from IDE virtual files, PSI files and
 * documents. Going out, a VirtualFile becomes a percent-encoded URI built from its file system
 * protocol and canonical path. Coming back, the string is decoded and resolved through
 * VirtualFileManager, and the PSI and Document lookups are built on top of that file lookup.
 * Methods marked as needing a read lock assert it on entry. Versioned identifiers pair the URI
 * with the document's modification counter.
 */
package dev.j_a.ide.lsp.api.uri

import com.intellij.injected.editor.DocumentWindow
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.ex.DocumentEx
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SystemInfo
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.util.concurrency.ThreadingAssertions.assertReadAccess
import com.intellij.util.concurrency.annotations.RequiresReadLock

import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.UTF_8

import org.eclipse.lsp4j.TextDocumentIdentifier
import org.eclipse.lsp4j.VersionedTextDocumentIdentifier

/**
 * See [DocumentUri](https://microsoft.github.io/language-server-protocol/specifications/specification-3-17/#uri).
 */
@JvmInline
value class DocumentUri private constructor(
    val uri: String,
) {

    /**
     * Decodes percent escapes only when a '%' is present, normalizes the URL with
     * VfsUtilCore.fixURLforIDEA and resolves it. A symlink is replaced by its canonical target,
     * and a file that is no longer valid yields null.
     */
    @RequiresReadLock
    fun findLocalFile(): VirtualFile? {
        assertReadAccess()
        val localUrl = VfsUtilCore.fixURLforIDEA(
            if (uri.contains("%")) URLDecoder.decode(uri, UTF_8) else uri,
        )
        val file = VirtualFileManager.getInstance().findFileByUrl(localUrl)
        val localFile = file?.canonicalFile ?: file
        return localFile?.takeIf { it.isValid }
    }

    /**
     * Resolves everything before the last '/' of the decoded URL, so a URI ending in /src/Main.kt
     * looks up the one ending in /src. Gives null when there is no slash or the directory is
     * missing or invalid. Unlike findLocalFile, it does not switch to a canonical target.
     */
    @RequiresReadLock
    fun findLocalParentDirectory(): VirtualFile? {
        assertReadAccess()
        val localUrl = VfsUtilCore.fixURLforIDEA(
            if (uri.contains("%")) URLDecoder.decode(uri, UTF_8) else uri,
        )
        val slash = localUrl.lastIndexOf('/')
        if (slash == -1) return null
        val localParentDir = VirtualFileManager.getInstance().findFileByUrl(localUrl.substring(startIndex = 0, slash))
        return localParentDir?.takeIf { it.isValid }
    }

    /**
     * Goes through findLocalFile, so the same decoding and validity rules apply.
     */
    @RequiresReadLock
    fun findPsiFile(project: Project): PsiFile? {
        assertReadAccess()
        val localFile = findLocalFile() ?: return null
        return PsiManager.getInstance(project).findFile(localFile)
    }

    /**
     * Reaches the document through the project's PSI file, so it returns null wherever findPsiFile
     * does.
     */
    @RequiresReadLock
    fun findDocument(project: Project): Document? {
        assertReadAccess()
        val psiFile = findPsiFile(project) ?: return null
        return psiFile.fileDocument
    }

    /**
     * Asks FileDocumentManager directly for the resolved file, without a project or PSI.
     */
    @RequiresReadLock
    fun findDocument(): Document? {
        assertReadAccess()
        val file = findLocalFile() ?: return null
        return FileDocumentManager.getInstance().getDocument(file)
    }

    val uriScheme: String
        get() {
            val decoded = URLDecoder.decode(uri, UTF_8)
            val schemeProtocolSeparator = decoded.indexOf("://")
            assert(schemeProtocolSeparator > 0)
            return decoded.substring(startIndex = 0, schemeProtocolSeparator)
        }

    val uriPath: String
        get() {
            val decoded = URLDecoder.decode(uri, UTF_8)
            val schemeProtocolSeparator = decoded.indexOf("://")
            assert(schemeProtocolSeparator > 0)
            return decoded.substring(startIndex = schemeProtocolSeparator + "://".length)
        }

    /**
     * Gives the last path segment, e.g. a.kt for /tmp/a.kt. A path without '/' comes back whole,
     * and a path ending in '/' gives an empty name.
     */
    val uriFileName: String
        get() {
            val uriPath = this.uriPath
            val slash = uriPath.lastIndexOf('/')
            return if (slash == -1) uriPath else uriPath.substring(startIndex = slash + 1)
        }

    fun asIdentifier(): TextDocumentIdentifier = TextDocumentIdentifier(uri)

    fun versioned(version: Int): VersionedTextDocumentIdentifier = VersionedTextDocumentIdentifier(uri, version)

    companion object {

        // DocumentEx supplies an Int modification sequence. Other documents fall back to the Long
        // modification stamp, which is truncated to Int.
        @JvmStatic
        fun lspVersionOf(document: Document): Int {
            return if (document is DocumentEx) document.modificationSequence else document.modificationStamp.toInt()
        }

        // Keeps the string exactly as given, with no validation or normalization.
        fun of(uri: String): DocumentUri = DocumentUri(uri)

        fun of(identifier: TextDocumentIdentifier): DocumentUri = DocumentUri(identifier.uri)

        fun ofLocalPath(path: String): DocumentUri = of("file://$path")

        @RequiresReadLock
        fun of(document: Document): DocumentUri? {
            // injected fragments have no file of their own
            if (document is DocumentWindow) return null
            assertReadAccess()
            // Only documents backed by a file get a URI.
            val file = FileDocumentManager.getInstance().getFile(document) ?: return null
            return of(file)
        }

        @RequiresReadLock
        fun of(file: PsiFile): DocumentUri? {
            assertReadAccess()
            // Both invalid PSI and PSI with no VirtualFile (in-memory files) give null.
            if (!file.isValid) return null
            val virtualFile = file.virtualFile ?: return null
            return of(virtualFile)
        }

        fun of(fileUrl: VirtualFileUrl): DocumentUri = of(fileUrl.url)

        fun of(file: VirtualFile): DocumentUri {
            assert(file.isValid)
            val path = file.canonicalPath ?: file.path
            // lower-case the drive letter of local Windows paths
            val normalizedPath = if (SystemInfo.isWindows && file.isInLocalFileSystem && path.length > 3
                && path[0].isLetter() && path[1] == ':'
            ) "${path[0].lowercaseChar()}${path.substring(1)}" else path
            // a URI with a scheme needs an absolute path, which a Windows drive path lacks
            val uriPath = if (normalizedPath.startsWith('/')) normalizedPath else "/$normalizedPath"
            return try {
                // a literal '+' would be decoded as a space, so it is escaped explicitly
                DocumentUri(URI(file.fileSystem.protocol, "", uriPath, null).toASCIIString().replace("+", "%2B"))
            } catch (e: URISyntaxException) {
                // As a fallback, the raw platform path is used, with no scheme and no encoding.
                thisLogger().warn("Failed to convert $file into LSP DocumentUri", e)
                DocumentUri(path)
            }
        }

        @RequiresReadLock
        fun versioned(file: VirtualFile): VersionedTextDocumentIdentifier? {
            assertReadAccess()
            // Returns null when FileDocumentManager holds no document for the file.
            val document = FileDocumentManager.getInstance().getDocument(file) ?: return null
            return versioned(file, document)
        }

        // Pairs the file's URI with the document's current version. Nothing checks that the
        // document belongs to the file.
        fun versioned(file: VirtualFile, document: Document): VersionedTextDocumentIdentifier =
            of(file).versioned(lspVersionOf(document))

    }

}
