// Stands in for the IntelliJ Platform's DocumentEx: a Document that counts its modifications.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.Document

interface DocumentEx : Document {
    val modificationSequence: Int
}
