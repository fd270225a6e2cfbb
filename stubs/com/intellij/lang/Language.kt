// Stands in for the IntelliJ Platform's Language: a language registers under its id when it is made.
package com.intellij.lang

import java.util.concurrent.ConcurrentHashMap

abstract class Language protected constructor(val id: String) {
    init {
        @Suppress("LeakingThis")
        registered[id] = this
    }

    companion object {
        private val registered = ConcurrentHashMap<String, Language>()

        @JvmStatic
        fun findLanguageByID(id: String?): Language? = id?.let { registered[it] }

        @JvmStatic
        fun getRegisteredLanguages(): Collection<Language> = registered.values
    }
}
