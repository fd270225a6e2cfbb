// Stands in for the IntelliJ Platform's SystemInfo: the running OS.
package com.intellij.openapi.util

object SystemInfo {
    @JvmField
    val isWindows: Boolean = System.getProperty("os.name").startsWith("Windows")
}
