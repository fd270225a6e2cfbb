// Stands in for the IntelliJ Platform's ThreadingAssertions: the host's read lock isn't modelled, so every thread may read.
package com.intellij.util.concurrency

object ThreadingAssertions {
    @JvmStatic
    fun assertReadAccess() {
    }
}
