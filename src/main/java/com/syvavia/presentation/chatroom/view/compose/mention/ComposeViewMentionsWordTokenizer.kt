/*
 * Creates the word tokenizer used for mention input. It is set with "@" as the explicit trigger
 * character, a limit of one keyword and a threshold of 1.
 */
package com.syvavia.presentation.chatroom.view.compose.mention

import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig

class ComposeViewMentionsWordTokenizer {
    fun create(): WordTokenizer {
        return WordTokenizer(Builder.create().build())
    }

    /**
     * Keeps the tokenizer settings in one place, and create() builds them fresh on each call.
     */
    private object Builder {
        fun create(): WordTokenizerConfig.Builder {
            return WordTokenizerConfig
                .Builder()
                .setExplicitChars("@")
                .setMaxNumKeywords(1)
                .setThreshold(1)
        }
    }
}
