/*
 * Fills a lazy column with one defence row per speaker model of the interrogation.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.lazy.LazyListScope

internal class InterrogationSpeakingModelsList(
    private val speaking: InterrogationSpeaking
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val models = speaking.models
        // No keys or content types are given, so rows are tracked by position in the models list.
        lazyColumn.items(
            count = models.size,
            key = null,
            contentType = { null },
            itemContent = InterrogationSpeakingItemContent(models, speaking)
        )
    }
}
