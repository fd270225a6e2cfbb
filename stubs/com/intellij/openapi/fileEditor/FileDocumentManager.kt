// Stands in for the IntelliJ Platform's FileDocumentManager: one document for each file, and the file of each document.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.ex.DocumentEx
import com.intellij.openapi.vfs.VirtualFile
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class FileDocumentManager private constructor() {
    private class FileDocument(val file: VirtualFile) : DocumentEx {
        override val modificationStamp: Long = File(file.path).lastModified()
        override val modificationSequence: Int = 0
    }

    private val documents = ConcurrentHashMap<VirtualFile, FileDocument>()

    /**
     * This stub always creates a document, even for a directory or binary file, whereas the
     * IntelliJ Platform's FileDocumentManager returns null for those.
     */
    fun getDocument(file: VirtualFile): Document? = documents.computeIfAbsent(file, ::FileDocument)

    fun getFile(document: Document): VirtualFile? = (document as? FileDocument)?.file

    companion object {
        private val instance = FileDocumentManager()

        @JvmStatic
        fun getInstance(): FileDocumentManager = instance
    }
}
