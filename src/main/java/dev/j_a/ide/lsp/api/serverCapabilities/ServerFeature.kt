package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

/**
 * A feature of a language server, available for a file and language id when the server's
 * static capabilities or dynamic registrations offer it there.
 */
interface ServerFeature {
    fun isAvailable(capabilities: ServerCapabilitiesStore, file: VirtualFile?, languageId: String?): Boolean
}
