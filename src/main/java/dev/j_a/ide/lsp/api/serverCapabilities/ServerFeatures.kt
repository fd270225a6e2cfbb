/*
 * Defines a catalogue of named server features. Each is a check against a ServerCapabilitiesStore
 * for a given file and language id, and some also return a value. The two text-sync kinds read the
 * static textDocumentSync capability directly. Every other entry hands a receiver lambda, passed
 * as the ...Closure argument, to the private factories feature or featureWithResult, which wrap it
 * in ServerFeatureImpl or ServerFeatureWithValueImpl. Callers choose an entry from TextSync,
 * TextDocument or Workspace and call isAvailable, or getValue for entries that carry a value.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import com.intellij.openapi.vfs.VirtualFile
import org.eclipse.lsp4j.CodeActionRegistrationOptions
import org.eclipse.lsp4j.DiagnosticRegistrationOptions
import org.eclipse.lsp4j.DocumentOnTypeFormattingRegistrationOptions
import org.eclipse.lsp4j.FileOperationOptions
import org.eclipse.lsp4j.FileSystemWatcher
import org.eclipse.lsp4j.SemanticTokensLegend
import org.eclipse.lsp4j.TextDocumentSyncKind
import org.eclipse.lsp4j.TextDocumentSyncOptions

object ServerFeatures {
    /**
     * Unlike the other implementations, this check ignores file and languageId, so it can answer
     * even when both are null; only the server's static capabilities matter.
     */
    private data class TextSyncServerFeature(val supported: TextDocumentSyncKind) : ServerFeature {
        override fun isAvailable(capabilities: ServerCapabilitiesStore, file: VirtualFile?, languageId: String?): Boolean {
            // In lsp4j, textDocumentSync is an Either of a bare TextDocumentSyncKind or a
            // TextDocumentSyncOptions, and get() returns whichever side is set; if the server
            // declared nothing, this is null and the else branch yields false.
            val textDocumentSync = capabilities.staticCapabilities.textDocumentSync?.get()
            // Example: a server declaring TextDocumentSyncOptions with change = Incremental makes
            // IncrementalTextDocumentSync true and FullTextDocumentSync false; a declared kind of
            // None matches neither instance.
            return when (textDocumentSync) {
                is TextDocumentSyncKind -> textDocumentSync == supported
                is TextDocumentSyncOptions -> textDocumentSync.change == supported
                else -> false
            }
        }

        override fun toString(): String = "TextSyncServerFeature($supported)"
    }

    object TextSync {
        /**
         * Each entry is one shared instance created when its holder object is first used; the same
         * entries are reused for every file and every server store.
         */
        val IncrementalTextDocumentSync: ServerFeature = TextSyncServerFeature(TextDocumentSyncKind.Incremental)
        val FullTextDocumentSync: ServerFeature = TextSyncServerFeature(TextDocumentSyncKind.Full)
        val SendOpenClose = feature("SendOpenClose", ServerFeaturesTextSyncSendOpenCloseClosure)
        val WillSaveDocument = feature("WillSaveDocument", ServerFeaturesTextSyncWillSaveDocumentClosure)
        val DidSave = feature("DidSave", ServerFeaturesTextSyncDidSaveClosure)
        val DidSaveDocumentIncludeText = feature("DidSaveDocumentIncludeText", ServerFeaturesTextSyncDidSaveDocumentIncludeTextClosure)
        val WillSaveWaitUntilTextDocument = feature("WillSaveWaitUntilTextDocument", ServerFeaturesTextSyncWillSaveWaitUntilTextDocumentClosure)
    }
    object TextDocument {
        /**
         * Entries built with featureWithResult count as available exactly when their extractor
         * returns non-null, so the value (here the code action registration options) doubles as
         * the availability test.
         */
        val CodeAction = featureWithResult<CodeActionRegistrationOptions>("CodeAction", ServerFeaturesTextDocumentCodeActionClosure)
        val CodeActionResolve = feature("CodeActionResolve", ServerFeaturesTextDocumentCodeActionResolveClosure)
        val CodeLens = feature("CodeLens", ServerFeaturesTextDocumentCodeLensClosure)
        val Completion = feature("Completion", ServerFeaturesTextDocumentCompletionClosure)
        val CompletionResolveItem = feature("CompletionResolveItem", ServerFeaturesTextDocumentCompletionResolveItemClosure)
        /**
         * getValue yields the trigger characters as a Set, so a character listed more than once by
         * the server appears only once.
         */
        val CompletionTriggerCharacters = featureWithResult<Set<Char>>("CompletionTriggerCharacters", ServerFeaturesTextDocumentCompletionTriggerCharactersClosure)
        val DocumentHighlight = feature("DocumentHighlight", ServerFeaturesTextDocumentDocumentHighlightClosure)
        val DocumentSymbol = feature("DocumentSymbol", ServerFeaturesTextDocumentDocumentSymbolClosure)
        val DocumentColor = feature("DocumentColor", ServerFeaturesTextDocumentDocumentColorClosure)
        val DocumentLink = feature("DocumentLink", ServerFeaturesTextDocumentDocumentLinkClosure)
        val Diagnostic = featureWithResult<List<DiagnosticRegistrationOptions>>("Diagnostic", ServerFeaturesTextDocumentDiagnosticClosure)
        val Folding = feature("Folding", ServerFeaturesTextDocumentFoldingClosure)
        val Formatting = feature("Formatting", ServerFeaturesTextDocumentFormattingClosure)
        val RangeFormatting = feature("RangeFormatting", ServerFeaturesTextDocumentRangeFormattingClosure)
        val OnTypeFormatting = featureWithResult<DocumentOnTypeFormattingRegistrationOptions>("OnTypeFormatting", ServerFeaturesTextDocumentOnTypeFormattingClosure)
        val Hover = feature("Hover", ServerFeaturesTextDocumentHoverClosure)
        val Implementation = feature("Implementation", ServerFeaturesTextDocumentImplementationClosure)
        val InlayHint = feature("InlayHint", ServerFeaturesTextDocumentInlayHintClosure)
        val InlayHintResolve = feature("InlayHintResolve", ServerFeaturesTextDocumentInlayHintResolveClosure)
        val References = feature("References", ServerFeaturesTextDocumentReferencesClosure)
        val SelectionRange = feature("ServerFeature", ServerFeaturesTextDocumentSelectionRangeClosure)
        val SignatureHelp = feature("ServerFeature", ServerFeaturesTextDocumentSignatureHelpClosure)
        val GoToDefinition = feature("GoToDefinition", ServerFeaturesTextDocumentGoToDefinitionClosure)
        val TypeHierarchyPrepare = feature("TypeHierarchyPrepare", ServerFeaturesTextDocumentTypeHierarchyPrepareClosure)
        val CallHierarchyPrepare = feature("CallHierarchyPrepare", ServerFeaturesTextDocumentCallHierarchyPrepareClosure)
        val SemanticTokens = feature("ServerFeature", ServerFeaturesTextDocumentSemanticTokensClosure)
        val SemanticTokensLegend = featureWithResult<SemanticTokensLegend>("SemanticTokensLegend", ServerFeaturesTextDocumentSemanticTokensLegendClosure)
        val SemanticTokensRange = feature("SemanticTokensRange", ServerFeaturesTextDocumentSemanticTokensRangeClosure)
        val SemanticTokensFull = feature("SemanticTokensFull", ServerFeaturesTextDocumentSemanticTokensFullClosure)
        val SemanticTokensDelta = feature("SemanticTokensDelta", ServerFeaturesTextDocumentSemanticTokensDeltaClosure)
        val TypeDefinition = feature("TypeDefinition", ServerFeaturesTextDocumentTypeDefinitionClosure)
        val Rename = feature("Rename", ServerFeaturesTextDocumentRenameClosure)
        val PrepareRename = feature("PrepareRename", ServerFeaturesTextDocumentPrepareRenameClosure)
        val LinkedEditingRange = feature("LinkedEditingRange", ServerFeaturesTextDocumentLinkedEditingRangeClosure)
    }
    object Workspace {
        /**
         * The same name "Diagnostic" appears in TextDocument, but this is a separate instance with
         * its own condition; the debug name alone does not tell the two apart in logs.
         */
        val Diagnostic = feature("Diagnostic", ServerFeaturesWorkspaceDiagnosticClosure)
        val ExecuteCommand = feature("ExecuteCommand", ServerFeaturesWorkspaceExecuteCommandClosure)
        val ExecuteCommandSupportedNames = featureWithResult<List<String>>("ExecuteCommandSupportedNames", ServerFeaturesWorkspaceExecuteCommandSupportedNamesClosure)
        val DidChangeWatchedFiles = featureWithResult<List<FileSystemWatcher>>("DidChangeWatchedFiles", ServerFeaturesWorkspaceDidChangeWatchedFilesClosure)
        val WorkspaceFolders = feature("WorkspaceFolders", ServerFeaturesWorkspaceWorkspaceFoldersClosure)
        val DidChangeWorkspaceFolders = feature("DidChangeWorkspaceFolders", ServerFeaturesWorkspaceDidChangeWorkspaceFoldersClosure)
        val WorkspaceSymbol = feature("WorkspaceSymbol", ServerFeaturesWorkspaceWorkspaceSymbolClosure)
        val WillCreateFiles = featureWithResult<FileOperationOptions>("WillCreateFiles", ServerFeaturesWorkspaceWillCreateFilesClosure)
        val DidCreateFiles = featureWithResult<FileOperationOptions>("DidCreateFiles", ServerFeaturesWorkspaceDidCreateFilesClosure)
        val WillDeleteFiles = featureWithResult<FileOperationOptions>("WillDeleteFiles", ServerFeaturesWorkspaceWillDeleteFilesClosure)
        val DidDeleteFiles = featureWithResult<FileOperationOptions>("DidDeleteFiles", ServerFeaturesWorkspaceDidDeleteFilesClosure)
        val WillRenameFiles = featureWithResult<FileOperationOptions>("WillRenameFiles", ServerFeaturesWorkspaceWillRenameFilesClosure)
        val DidRenameFiles = featureWithResult<FileOperationOptions>("DidRenameFiles", ServerFeaturesWorkspaceDidRenameFilesClosure)
    }

    /**
     * The generated data-class equality compares debugName and the lambda reference, so two
     * features are equal only if they share the same condition object.
     */
    private data class ServerFeatureImpl(
        val debugName: String,
        val isAvailableCondition: ServerCapabilitiesStore.(VirtualFile, String) -> Boolean,
    ) : ServerFeature {
        override fun isAvailable(
            capabilities: ServerCapabilitiesStore,
            file: VirtualFile?,
            languageId: String?,
        ): Boolean {
            // The wrapped conditions take a non-null VirtualFile and String, so a missing file or
            // language id reports the feature as unavailable without running the condition.
            if (file == null || languageId == null) return false
            // with(capabilities) makes the store the receiver, letting the condition read the
            // store's members without qualification.
            with(capabilities) {
                return isAvailableCondition(file, languageId)
            }
        }

        override fun toString(): String = "ServerFeature($debugName)"
    }

    /**
     * Returns the interface type so callers never depend on the private implementation class.
     */
    private fun feature(
        debugName: String,
        isAvailableCondition: ServerCapabilitiesStore.(VirtualFile, String) -> Boolean,
    ): ServerFeature {
        return ServerFeatureImpl(debugName, isAvailableCondition)
    }

    private data class ServerFeatureWithValueImpl<T>(
        val debugName: String,
        val extractValue: ServerCapabilitiesStore.(VirtualFile, String) -> T?
    ) : ServerFeatureWithValue<T> {
        // The feature counts as available whenever a value can be extracted
        override fun isAvailable(
            capabilities: ServerCapabilitiesStore,
            file: VirtualFile?,
            languageId: String?,
        ): Boolean {
            if (file == null || languageId == null) return false
            with(capabilities) {
                // The extractor runs here and again in getValue, so checking availability and then
                // fetching the value evaluates it twice against the store's state at each call.
                return extractValue(file, languageId) != null
            }
        }

        override fun getValue(capabilities: ServerCapabilitiesStore, file: VirtualFile?, languageId: String?): T? {
            // This returns null for the same cases where isAvailable returns false, so a null
            // result should be read as "not available" rather than as a missing field.
            if (file == null || languageId == null) return null
            with(capabilities) {
                return extractValue(file, languageId)
            }
        }
    }

    /**
     * The T : Any bound keeps T itself non-nullable, so a null return from extractValue always
     * means "not available" and can never be a real value.
     */
    private fun <T : Any> featureWithResult(
        debugName: String,
        extractValue: ServerCapabilitiesStore.(VirtualFile, String) -> T?
    ): ServerFeatureWithValue<T> {
        return ServerFeatureWithValueImpl(debugName, extractValue)
    }
}
