// Stands in for the IntelliJ Platform's VirtualFile: a file of the local file system, by its path.
package com.intellij.openapi.vfs

import java.io.File

data class VirtualFile(val path: String) {
    val isValid: Boolean get() = File(path).exists()
    val canonicalPath: String? get() = File(path).canonicalFile.invariantSeparatorsPath
    val canonicalFile: VirtualFile? get() = canonicalPath?.let(::VirtualFile)
    val isInLocalFileSystem: Boolean get() = true
    val fileSystem: VirtualFileSystem get() = VirtualFileSystem.LOCAL
}
