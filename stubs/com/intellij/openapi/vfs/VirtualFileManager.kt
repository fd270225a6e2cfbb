// Stands in for the IntelliJ Platform's VirtualFileManager: finds the local files that exist on disk.
package com.intellij.openapi.vfs

import java.io.File

class VirtualFileManager private constructor() {
    fun findFileByUrl(url: String): VirtualFile? {
        val prefix = VirtualFileSystem.LOCAL.protocol + "://"
        if (!url.startsWith(prefix)) return null
        val file = File(url.substring(prefix.length))
        return if (file.exists()) VirtualFile(file.invariantSeparatorsPath) else null
    }

    companion object {
        private val instance = VirtualFileManager()

        @JvmStatic
        fun getInstance(): VirtualFileManager = instance
    }
}
