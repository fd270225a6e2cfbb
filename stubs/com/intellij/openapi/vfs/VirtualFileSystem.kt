// Stands in for the IntelliJ Platform's VirtualFileSystem: only the local one, with its URL protocol.
package com.intellij.openapi.vfs

class VirtualFileSystem private constructor(val protocol: String) {
    companion object {
        val LOCAL = VirtualFileSystem("file")
    }
}
