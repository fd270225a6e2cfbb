/*
 * Keeps a concurrent registry of semantic token modifiers keyed by LSP name, with the standard
 * names registered as properties when the object initialises. register hands back the existing
 * instance for a known name, so each name maps to one shared object that get and the listings
 * read.
 */
package dev.j_a.ide.lsp.api.semanticTokens

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object SemanticTokenModifiers {

  private data class DefaultSemanticTokenModifier(override val lspName: String) : SemanticTokenModifier

  /**
   * Declared above the constants because they call register during initialisation and need this
   * map to exist.
   */
  private val registeredModifiers = ConcurrentHashMap<String, SemanticTokenModifier>()

  @JvmStatic
  val Declaration = register("declaration")
  @JvmStatic
  val Definition = register("definition")
  @JvmStatic
  val Readonly = register("readonly")
  @JvmStatic
  val Static = register("static")
  @JvmStatic
  val Deprecated = register("deprecated")
  @JvmStatic
  val Abstract = register("abstract")
  @JvmStatic
  val Async = register("async")
  @JvmStatic
  val Modification = register("modification")
  @JvmStatic
  val Documentation = register("documentation")
  @JvmStatic
  val DefaultLibrary = register("defaultLibrary")

  @JvmStatic
  fun registeredNames(): List<String> = Collections.list(registeredModifiers.keys())
  @JvmStatic
  fun registeredModifiers(): Set<SemanticTokenModifier> = registeredModifiers.values.toSet()

  /**
   * computeIfAbsent makes a repeated name return the first instance, so register("static") yields
   * Static.
   */
  @JvmStatic
  fun register(lspName: String): SemanticTokenModifier = registeredModifiers.computeIfAbsent(lspName) {
    DefaultSemanticTokenModifier(lspName)
  }

  @JvmStatic
  operator fun get(lspName: String): SemanticTokenModifier? = registeredModifiers[lspName]
}
