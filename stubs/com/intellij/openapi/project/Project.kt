// Stands in for the IntelliJ Platform's Project: an open project, which the host creates.
package com.intellij.openapi.project

interface Project
