package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile

/**
 * A [ServerFeature] that also gives the value the server declared for it, or null where it isn't available.
 */
interface ServerFeatureWithValue<T> : ServerFeature {
    fun getValue(capabilities: ServerCapabilitiesStore, file: VirtualFile?, languageId: String?): T?
}
