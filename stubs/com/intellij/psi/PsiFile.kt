// Stands in for the IntelliJ Platform's PsiFile: the file of a project, with its document.
package com.intellij.psi

import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile

data class PsiFile(val virtualFile: VirtualFile?) {
    val isValid: Boolean get() = virtualFile?.isValid == true
    val fileDocument get() = FileDocumentManager.getInstance().getDocument(virtualFile!!)!!
}
