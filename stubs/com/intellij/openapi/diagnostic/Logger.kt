// Stands in for the IntelliJ Platform's Logger: hands on to java.util.logging.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

class Logger private constructor(private val delegate: java.util.logging.Logger) {
    fun warn(message: String, t: Throwable?) = delegate.log(Level.WARNING, message, t)

    companion object {
        @JvmStatic
        fun getInstance(category: Class<*>): Logger = Logger(java.util.logging.Logger.getLogger(category.name))
    }
}

inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)
