/*
 * Function object that forwards each invocation to the supplied file-request callback.
 */
package com.weltenia.mafia.graphs

class FileRequestClick(private val onFileRequest: () -> Unit): () -> Unit {
    override operator fun invoke() {
        onFileRequest()
    }
}
