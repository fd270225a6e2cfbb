// Stands in for the IntelliJ Platform's VfsUtilCore: the URL fix-up that the platform's file lookups expect.
package com.intellij.openapi.vfs

object VfsUtilCore {
    /** Turns "scheme:/path" into "scheme:///path"; any other URL stays as it is. */
    @JvmStatic
    fun fixURLforIDEA(url: String): String {
        val colon = url.indexOf(":/")
        if (colon <= 0 || url.startsWith("//", colon + 1)) return url
        return url.substring(0, colon) + ":///" + url.substring(colon + 2)
    }
}
