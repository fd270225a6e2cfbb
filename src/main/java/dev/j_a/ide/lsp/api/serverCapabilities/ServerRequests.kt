/*
 * Catalogues each LSP request whose options a server can declare, as ServerRequest entries grouped
 * under TextSync, TextDocument and Workspace. Each entry pairs the method string that dynamic
 * registrations are matched against with an options class and a lambda that reads the static value
 * out of ServerCapabilities. ServerCapabilitiesStore.get wraps an entry in RequestOptions, which
 * runs that lambda, unwraps an Either of Boolean and options, converts the result to the entry's
 * class through Gson, and appends the options of matching registrations. The entries hold no
 * mutable state and are built when their enclosing object is first used.
 */
package dev.j_a.ide.lsp.api.serverCapabilities

import org.eclipse.lsp4j.CallHierarchyRegistrationOptions
import org.eclipse.lsp4j.CodeActionRegistrationOptions
import org.eclipse.lsp4j.CodeLensRegistrationOptions
import org.eclipse.lsp4j.ColorProviderOptions
import org.eclipse.lsp4j.CompletionRegistrationOptions
import org.eclipse.lsp4j.DefinitionRegistrationOptions
import org.eclipse.lsp4j.DiagnosticRegistrationOptions
import org.eclipse.lsp4j.DidChangeWatchedFilesRegistrationOptions
import org.eclipse.lsp4j.DocumentFormattingRegistrationOptions
import org.eclipse.lsp4j.DocumentHighlightRegistrationOptions
import org.eclipse.lsp4j.DocumentLinkRegistrationOptions
import org.eclipse.lsp4j.DocumentOnTypeFormattingRegistrationOptions
import org.eclipse.lsp4j.DocumentRangeFormattingRegistrationOptions
import org.eclipse.lsp4j.DocumentSymbolRegistrationOptions
import org.eclipse.lsp4j.ExecuteCommandOptions
import org.eclipse.lsp4j.FileOperationOptions
import org.eclipse.lsp4j.FoldingRangeProviderOptions
import org.eclipse.lsp4j.HoverRegistrationOptions
import org.eclipse.lsp4j.ImplementationRegistrationOptions
import org.eclipse.lsp4j.InlayHintRegistrationOptions
import org.eclipse.lsp4j.LinkedEditingRangeRegistrationOptions
import org.eclipse.lsp4j.ReferenceRegistrationOptions
import org.eclipse.lsp4j.RenameOptions
import org.eclipse.lsp4j.SelectionRangeRegistrationOptions
import org.eclipse.lsp4j.SemanticTokensWithRegistrationOptions
import org.eclipse.lsp4j.ServerCapabilities
import org.eclipse.lsp4j.SignatureHelpRegistrationOptions
import org.eclipse.lsp4j.TextDocumentSyncKind
import org.eclipse.lsp4j.TextDocumentSyncOptions
import org.eclipse.lsp4j.TypeDefinitionRegistrationOptions
import org.eclipse.lsp4j.TypeHierarchyRegistrationOptions
import org.eclipse.lsp4j.WorkspaceFoldersOptions
import org.eclipse.lsp4j.WorkspaceSymbolRegistrationOptions
import org.eclipse.lsp4j.jsonrpc.messages.Either

/**
 * The LSP requests whose options a server declares, in its static [ServerCapabilities] or by a
 * dynamic registration (client/registerCapability).
 */
object ServerRequests {
    /**
     * One request: its LSP [method], the lsp4j [optionsType] of its options, where [staticOptions]
     * finds them in the static capabilities, and whether only the static capabilities declare them.
     */
    class ServerRequest<T : Any>(
        val method: String,
        val optionsType: Class<T>,
        val staticOnly: Boolean,
        val staticOptions: (ServerCapabilities) -> Any?,
    )

    /**
     * Reified T supplies optionsType as T::class.java, which for a generic type is its erased
     * class, so an Either entry gets Either itself. With the defaults, registrations may declare
     * the request and there is no static form, because the null the default lambda returns is
     * dropped by filterNotNull in the store.
     */
    private inline fun <reified T : Any> request(
        method: String,
        staticOnly: Boolean = false,
        noinline staticOptions: (ServerCapabilities) -> Any? = { null },
    ): ServerRequest<T> = ServerRequest(method, T::class.java, staticOnly, staticOptions)

    object TextSync {
        // Since optionsType is the erased Either class, the store counts textDocumentSync as
        // already typed: it is neither unwrapped as a Boolean nor converted, and
        // findOptionsForFile returns the Either itself, a sync kind on the left or
        // TextDocumentSyncOptions on the right. staticOnly makes the store skip every
        // registration, even one whose method is textDocument/didOpen.
        val didOpen = request<Either<TextDocumentSyncKind, TextDocumentSyncOptions>>("textDocument/didOpen", staticOnly = true) { it.textDocumentSync }
    }

    /**
     * Where a provider field holds an Either of Boolean and options, the store maps true to an
     * empty JsonObject and false to no options. For example, hoverProvider true becomes a
     * HoverRegistrationOptions with no fields set, so a check for non-null options passes, while
     * false makes findOptionsForFile return null. Options of another class are copied into the
     * listed class through Gson.
     */
    object TextDocument {
        val callHierarchyPrepare = request<CallHierarchyRegistrationOptions>("textDocument/prepareCallHierarchy") { it.callHierarchyProvider }
        val codeAction = request<CodeActionRegistrationOptions>("textDocument/codeAction") { it.codeActionProvider }
        val codeLens = request<CodeLensRegistrationOptions>("textDocument/codeLens") { it.codeLensProvider }
        val completion = request<CompletionRegistrationOptions>("textDocument/completion") { it.completionProvider }
        val definition = request<DefinitionRegistrationOptions>("textDocument/definition") { it.definitionProvider }
        val diagnostic = request<DiagnosticRegistrationOptions>("textDocument/diagnostic") { it.diagnosticProvider }
        val documentColor = request<ColorProviderOptions>("textDocument/documentColor") { it.colorProvider }
        val documentHighlight = request<DocumentHighlightRegistrationOptions>("textDocument/documentHighlight") { it.documentHighlightProvider }
        val documentLink = request<DocumentLinkRegistrationOptions>("textDocument/documentLink") { it.documentLinkProvider }
        val documentSymbol = request<DocumentSymbolRegistrationOptions>("textDocument/documentSymbol") { it.documentSymbolProvider }
        val foldingRange = request<FoldingRangeProviderOptions>("textDocument/foldingRange") { it.foldingRangeProvider }
        val formatting = request<DocumentFormattingRegistrationOptions>("textDocument/formatting") { it.documentFormattingProvider }
        val hover = request<HoverRegistrationOptions>("textDocument/hover") { it.hoverProvider }
        val implementation = request<ImplementationRegistrationOptions>("textDocument/implementation") { it.implementationProvider }
        val inlayHint = request<InlayHintRegistrationOptions>("textDocument/inlayHint") { it.inlayHintProvider }
        val linkedEditingRange = request<LinkedEditingRangeRegistrationOptions>("textDocument/linkedEditingRange") { it.linkedEditingRangeProvider }
        val onTypeFormatting = request<DocumentOnTypeFormattingRegistrationOptions>("textDocument/onTypeFormatting") { it.documentOnTypeFormattingProvider }
        val rangeFormatting = request<DocumentRangeFormattingRegistrationOptions>("textDocument/rangeFormatting") { it.documentRangeFormattingProvider }
        val references = request<ReferenceRegistrationOptions>("textDocument/references") { it.referencesProvider }
        /**
         * rename is read as RenameOptions, whose prepareProvider the prepare-rename closure
         * checks, and a rename registration's JSON is converted to this class too.
         */
        val rename = request<RenameOptions>("textDocument/rename") { it.renameProvider }
        val selectionRange = request<SelectionRangeRegistrationOptions>("textDocument/selectionRange") { it.selectionRangeProvider }
        val semanticTokens = request<SemanticTokensWithRegistrationOptions>("textDocument/semanticTokens") { it.semanticTokensProvider }
        val signatureHelp = request<SignatureHelpRegistrationOptions>("textDocument/signatureHelp") { it.signatureHelpProvider }
        val typeDefinition = request<TypeDefinitionRegistrationOptions>("textDocument/typeDefinition") { it.typeDefinitionProvider }
        val typeHierarchyPrepare = request<TypeHierarchyRegistrationOptions>("textDocument/prepareTypeHierarchy") { it.typeHierarchyProvider }
    }

    object Workspace {
        /**
         * With no static lambda, only registrations for workspace/didChangeWatchedFiles supply
         * options, and with none of them findOptionsForFile returns null.
         */
        val didChangeWatchedFiles = request<DidChangeWatchedFilesRegistrationOptions>("workspace/didChangeWatchedFiles")
        /**
         * An optionsType of Any matches every value, so convert never goes through Gson and a
         * registration's options come back as its raw JsonObject, or an empty one when it sent
         * none.
         */
        val didChangeWorkspaceFolders = request<Any>("workspace/didChangeWorkspaceFolders")
        val executeCommand = request<ExecuteCommandOptions>("workspace/executeCommand") { it.executeCommandProvider }
        val symbol = request<WorkspaceSymbolRegistrationOptions>("workspace/symbol") { it.workspaceSymbolProvider }
        /**
         * The safe call makes a null workspace section give no options, and staticOnly means
         * registrations of this method are never consulted.
         */
        val workspaceFolders = request<WorkspaceFoldersOptions>("workspace/workspaceFolders", staticOnly = true) { it.workspace?.workspaceFolders }
        /**
         * Each file-operation entry passes the possibly null workspace section to its own closure,
         * whose result the store takes as the static value and converts to FileOperationOptions;
         * the six distinct method strings keep their registrations apart.
         */
        val willCreateFiles = request<FileOperationOptions>("workspace/willCreateFiles") { ServerRequestsWorkspaceWillCreateFilesClosure(it.workspace) }
        val didCreateFiles = request<FileOperationOptions>("workspace/didCreateFiles") { ServerRequestsWorkspaceDidCreateFilesClosure(it.workspace) }
        val willDeleteFiles = request<FileOperationOptions>("workspace/willDeleteFiles") { ServerRequestsWorkspaceWillDeleteFilesClosure(it.workspace) }
        val didDeleteFiles = request<FileOperationOptions>("workspace/didDeleteFiles") { ServerRequestsWorkspaceDidDeleteFilesClosure(it.workspace) }
        val willRenameFiles = request<FileOperationOptions>("workspace/willRenameFiles") { ServerRequestsWorkspaceWillRenameFilesClosure(it.workspace) }
        val didRenameFiles = request<FileOperationOptions>("workspace/didRenameFiles") { ServerRequestsWorkspaceDidRenameFilesClosure(it.workspace) }
    }
}
