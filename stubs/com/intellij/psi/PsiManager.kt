// Stands in for the IntelliJ Platform's PsiManager: the PsiFile of a file that exists.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class PsiManager private constructor(private val project: Project) {
    fun findFile(file: VirtualFile): PsiFile? = if (file.isValid) PsiFile(file) else null

    companion object {
        @JvmStatic
        fun getInstance(project: Project): PsiManager = PsiManager(project)
    }
}
