/*
 * Function object that forwards each invocation to the supplied camera-request callback.
 */
package com.weltenia.mafia.graphs

class CameraRequestClick(private val onCameraRequest: () -> Unit): () -> Unit {
    override fun invoke() {
        onCameraRequest()
    }
}
