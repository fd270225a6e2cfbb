/*
 * Defines a fixed catalog of named checks on an LSP4J ClientCapabilities object, each reporting
 * whether a connected client advertises a given protocol feature. Every entry is built by the
 * private feature factory, which pairs a debug name with a condition in a ClientFeatureImpl;
 * callers then ask isAvailable with the capabilities received from the client. Entries are grouped
 * into nested objects by protocol area and created once, when each nested object is first
 * accessed. Most conditions live in separately named closure objects, while a few are written
 * inline as null-safe chains, so a missing branch of the capabilities tree yields false instead of
 * throwing.
 */
package dev.j_a.ide.lsp.api.clientCapabilities

import org.eclipse.lsp4j.ClientCapabilities

object ClientFeatures {
    /**
     * Factory used by every entry; the result is typed as the ClientFeature interface so the
     * implementing class stays private.
     */
    private fun feature(debugName: String, condition: (ClientCapabilities) -> Boolean): ClientFeature = ClientFeatureImpl(debugName, condition)

    /**
     * As a data class, equality compares both the name and the lambda instance, so two entries
     * with the same debug name are still unequal unless they also share the same condition object.
     */
    private data class ClientFeatureImpl(val debugName: String, val condition: (ClientCapabilities) -> Boolean) : ClientFeature {
        // Runs the stored condition on each call and caches nothing, so the answer always reflects
        // whichever capabilities object is passed in.
        override fun isAvailable(capabilities: ClientCapabilities): Boolean = condition(capabilities)
        // Only the debug name shows in logs; the condition itself is not printed.
        override fun toString(): String = "ClientFeature($debugName)"
    }

    object Window {
        val workDoneProgressCreate = feature("WorkDoneProgressCreate", ClientFeaturesWindowWorkDoneProgressCreateClosure)
    }

    object Workspace {
        val diagnostics = feature("Diagnostics", ClientFeaturesWorkspaceDiagnosticsClosure)
        val workspaceSymbol = feature("WorkspaceSymbol", ClientFeaturesWorkspaceWorkspaceSymbolClosure)
        val willCreateFiles = feature("WillCreateFiles", ClientFeaturesWorkspaceWillCreateFilesClosure)
        val didCreateFiles = feature("DidCreateFiles", ClientFeaturesWorkspaceDidCreateFilesClosure)
        val willDeleteFiles = feature("WillDeleteFiles", ClientFeaturesWorkspaceWillDeleteFilesClosure)
        val didDeleteFiles = feature("DidDeleteFiles", ClientFeaturesWorkspaceDidDeleteFilesClosure)
        val willRenameFiles = feature("WillRenameFiles", ClientFeaturesWorkspaceWillRenameFilesClosure)
        val didRenameFiles = feature("DidRenameFiles", ClientFeaturesWorkspaceDidRenameFilesClosure)
    }

    object TextSync {
        val willSaveDocument = feature("WillSaveDocument", ClientFeaturesTextSyncWillSaveDocumentClosure)
        val didSave = feature("DidSave", ClientFeaturesTextSyncDidSaveClosure)
    }

    object TextDocument {
        /**
         * True as soon as the client sends any codeAction capability object, whatever it contains.
         */
        val codeAction = feature("CodeAction") { capabilities ->
            capabilities.textDocument?.codeAction != null
        }

        val optimizeImportsCodeAction = feature("OptimizeImportsCodeAction", ClientFeaturesTextDocumentOptimizeImportsCodeActionClosure)

        /**
         * Needs only the resolveSupport object to be present; its advertised property list is not
         * inspected.
         */
        val codeActionResolve = feature("CodeActionResolve") { capabilities ->
            capabilities.textDocument?.codeAction?.resolveSupport != null
        }

        val codeLens = feature("CodeLens") { capabilities ->
            capabilities.textDocument?.codeLens != null
        }

        val completion = feature("Completion") { capabilities ->
            capabilities.textDocument?.completion != null
        }

        /**
         * Looks for the exact string "documentation" in the resolvable properties. For example,
         * properties ["detail"] gives false, and a null anywhere in the chain also gives false
         * through the elvis fallback.
         */
        val completionResolveDocumentation = feature("CompletionResolveDocumentation") { capabilities ->
            capabilities.textDocument?.completion?.completionItem?.resolveSupport?.properties?.contains("documentation") ?: false
        }

        /**
         * Uses the same debug name "Diagnostics" as Workspace.diagnostics, so the two print
         * identically but remain different entries with different conditions.
         */
        val pullDiagnostics = feature("Diagnostics", ClientFeaturesTextDocumentPullDiagnosticsClosure)
        val documentColor = feature("DocumentColor", ClientFeaturesTextDocumentDocumentColorClosure)
        val documentHighlight = feature("DocumentHighlight", ClientFeaturesTextDocumentDocumentHighlightClosure)
        val documentSymbol = feature("DocumentSymbol", ClientFeaturesTextDocumentDocumentSymbolClosure)
        val documentLink = feature("DocumentLink", ClientFeaturesTextDocumentDocumentLinkClosure)
        val folding = feature("Folding", ClientFeaturesTextDocumentFoldingClosure)
        val formatting = feature("Formatting", ClientFeaturesTextDocumentFormattingClosure)
        val rangeFormatting = feature("RangeFormatting", ClientFeaturesTextDocumentRangeFormattingClosure)
        val onTypeFormatting = feature("OnTypeFormatting", ClientFeaturesTextDocumentOnTypeFormattingClosure)
        val implementation = feature("Implementation", ClientFeaturesTextDocumentImplementationClosure)
        val inlayHint = feature("InlayHint", ClientFeaturesTextDocumentInlayHintClosure)
        val inlayHintResolve = feature("InlayHintResolve", ClientFeaturesTextDocumentInlayHintResolveClosure)
        val references = feature("References", ClientFeaturesTextDocumentReferencesClosure)
        val selectionRange = feature("SelectionRange", ClientFeaturesTextDocumentSelectionRangeClosure)
        val signatureHelp = feature("SignatureHelp", ClientFeaturesTextDocumentSignatureHelpClosure)
        val goToDefinition = feature("GoToDefinition", ClientFeaturesTextDocumentGoToDefinitionClosure)
        val typeHierarchy = feature("TypeHierarchy", ClientFeaturesTextDocumentTypeHierarchyClosure)

        /**
         * Like the other inline checks, the mere presence of the callHierarchy object counts as
         * support.
         */
        val callHierarchy = feature("CallHierarchy") { capabilities ->
            capabilities.textDocument?.callHierarchy != null
        }

        val hover = feature("Hover", ClientFeaturesTextDocumentHoverClosure)
        val semanticTokens = feature("SemanticTokens", ClientFeaturesTextDocumentSemanticTokensClosure)
        val semanticTokensDelta = feature("SemanticTokensDelta", ClientFeaturesTextDocumentSemanticTokensDeltaClosure)
        val typeDefinition = feature("TypeDefinition", ClientFeaturesTextDocumentTypeDefinitionClosure)
        val rename = feature("Rename", ClientFeaturesTextDocumentRenameClosure)
        val linkedEditingRanges = feature("LinkedEditingRanges", ClientFeaturesTextDocumentLinkedEditingRangesClosure)
    }
}
