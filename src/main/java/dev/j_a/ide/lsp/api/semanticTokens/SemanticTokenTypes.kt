/*
 * Holds a registry of semantic token types keyed by LSP name: the standard names are registered as
 * properties during object initialisation, and register can add more names later. Because register
 * uses computeIfAbsent on a concurrent map, a name yields the same instance even under concurrent
 * calls, so types can be compared by identity as well as by equality.
 */
package dev.j_a.ide.lsp.api.semanticTokens

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object SemanticTokenTypes {

  /**
   * Data class equality rests on lspName alone, and toString shows that name.
   */
  private data class DefaultSemanticTokenType(override val lspName: String) : SemanticTokenType {
    override fun toString() = "SemanticTokenType(${lspName})"
  }

  /**
   * Must stay above the constants, which call register during initialisation.
   */
  private val registeredTypes = ConcurrentHashMap<String, SemanticTokenType>()

  @JvmStatic
  val Class = register("class")
  @JvmStatic
  val Comment = register("comment")
  @JvmStatic
  val Decorator = register("decorator")
  @JvmStatic
  val Enum = register("enum")
  @JvmStatic
  val EnumMember = register("enumMember")
  @JvmStatic
  val Event = register("event")
  @JvmStatic
  val Function = register("function")
  @JvmStatic
  val Interface = register("interface")
  @JvmStatic
  val Keyword = register("keyword")
  @JvmStatic
  val Macro = register("macro")
  @JvmStatic
  val Method = register("method")
  @JvmStatic
  val Modifier = register("modifier")
  @JvmStatic
  val Namespace = register("namespace")
  @JvmStatic
  val Number = register("number")
  @JvmStatic
  val Operator = register("operator")
  @JvmStatic
  val Parameter = register("parameter")
  @JvmStatic
  val Property = register("property")
  @JvmStatic
  val Regexp = register("regexp")
  @JvmStatic
  val String = register("string")
  @JvmStatic
  val Struct = register("struct")
  @JvmStatic
  val Type = register("type")
  @JvmStatic
  val TypeParameter = register("typeParameter")
  @JvmStatic
  val Variable = register("variable")
  @JvmStatic
  val Label = register("label")

  /**
   * Names come in the map's key iteration order, not in registration order.
   */
  @JvmStatic
  fun registeredNames(): List<String> = Collections.list(registeredTypes.keys())
  @JvmStatic
  fun registeredTypes(): Set<SemanticTokenType> = registeredTypes.values.toSet()

  @JvmStatic
  fun register(lspName: String): SemanticTokenType = registeredTypes.computeIfAbsent(lspName) {
    DefaultSemanticTokenType(lspName)
  }

  @JvmStatic
  operator fun get(lspName: String): SemanticTokenType? = registeredTypes[lspName]
}
