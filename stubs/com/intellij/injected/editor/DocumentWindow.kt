// Stands in for the IntelliJ Platform's DocumentWindow: the document of an injected fragment.
package com.intellij.injected.editor

import com.intellij.openapi.editor.ex.DocumentEx

interface DocumentWindow : DocumentEx
