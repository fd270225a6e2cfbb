// Stands in for the IntelliJ Platform's RequiresReadLock: marks code that the host runs under its read lock.
package com.intellij.util.concurrency.annotations

@Target(AnnotationTarget.FUNCTION)
annotation class RequiresReadLock
