/*
 * Exposes one Gson, built lazily on first use from lsp4j's message handler.
 */
package dev.j_a.ide.lsp.api.json

import com.google.gson.Gson
import org.eclipse.lsp4j.jsonrpc.json.MessageJsonHandler

object LanguageServerGson {

  @JvmStatic
  val defaultGson: Gson by lazy { MessageJsonHandler(emptyMap()).gson }
}
