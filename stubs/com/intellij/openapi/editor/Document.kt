// Stands in for the IntelliJ Platform's Document: only its modification stamp.
package com.intellij.openapi.editor

interface Document {
    val modificationStamp: Long
}
