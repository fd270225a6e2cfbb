// Stands in for the IntelliJ Platform's PlainTextLanguage: the language of text with no syntax.
package com.intellij.openapi.fileTypes

import com.intellij.lang.Language

class PlainTextLanguage private constructor() : Language("TEXT") {
    companion object {
        @JvmField
        val INSTANCE = PlainTextLanguage()
    }
}
