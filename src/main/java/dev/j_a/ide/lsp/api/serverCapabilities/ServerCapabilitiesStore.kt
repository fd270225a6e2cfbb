package dev.j_a.ide.lsp.api.serverCapabilities

import com.google.gson.JsonObject
import com.intellij.openapi.vfs.VirtualFile
import dev.j_a.ide.lsp.api.json.LanguageServerGson
import java.nio.file.FileSystems
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import org.eclipse.lsp4j.DocumentFilter
import org.eclipse.lsp4j.Registration
import org.eclipse.lsp4j.ServerCapabilities
import org.eclipse.lsp4j.Unregistration
import org.eclipse.lsp4j.jsonrpc.messages.Either

/**
 * What one language server offers: its [staticCapabilities] and the capabilities it registered
 * later with client/registerCapability.
 */
class ServerCapabilitiesStore(val staticCapabilities: ServerCapabilities) {

    private val registrations = ConcurrentHashMap<String, Registration>()

    fun register(registration: Registration) {
        registrations[registration.id] = registration
    }

    fun unregister(unregistration: Unregistration) {
        registrations.remove(unregistration.id)
    }

    operator fun <T : Any> get(request: ServerRequests.ServerRequest<T>): RequestOptions<T> = RequestOptions(request)

    /**
     * The options of one request: the static ones, which apply to every file, then those of each
     * registration whose document selector takes the file.
     */
    inner class RequestOptions<T : Any>(private val request: ServerRequests.ServerRequest<T>) {

        fun findOptionsForFile(file: VirtualFile, languageId: String): T? = optionsForFile(file, languageId).firstOrNull()

        fun findAllOptionsForFile(file: VirtualFile, languageId: String): List<T> = optionsForFile(file, languageId).toList()

        private fun optionsForFile(file: VirtualFile, languageId: String): Sequence<T> {
            val dynamicOptions = registrations.values.asSequence()
                .filter { !request.staticOnly && it.method == request.method }
                // a registration without options is still present, with nothing set
                .map { it.registerOptions as? JsonObject ?: JsonObject() }
                .filter { appliesTo(it, file, languageId) }
                .map { convert(it) }
            return sequenceOf(staticOptions()).filterNotNull() + dynamicOptions
        }

        private fun staticOptions(): T? {
            val value = request.staticOptions(staticCapabilities)
            // an Either<Boolean, X> counts as options with nothing set when true, and as its X
            val options = if (value is Either<*, *> && !request.optionsType.isInstance(value)) {
                if (value.isRight) value.right else JsonObject().takeIf { value.left == true }
            } else {
                value
            }
            return options?.let { convert(it) }
        }

        // options of another class are carried over into the request's own options type
        private fun convert(options: Any): T = if (request.optionsType.isInstance(options)) {
            request.optionsType.cast(options)
        } else {
            LanguageServerGson.defaultGson.let { it.fromJson(it.toJsonTree(options), request.optionsType) }
        }
    }

    private fun appliesTo(options: JsonObject, file: VirtualFile, languageId: String): Boolean {
        val selector = LanguageServerGson.defaultGson.fromJson(options.get("documentSelector"), Array<DocumentFilter>::class.java)
            ?: return true
        return selector.any { filter ->
            (filter.language == null || filter.language == languageId) &&
                (filter.scheme == null || filter.scheme == file.fileSystem.protocol) &&
                (filter.pattern == null || FileSystems.getDefault().getPathMatcher("glob:${filter.pattern}").matches(Path.of(file.path)))
        }
    }
}
