/*
 * Stand-in for com.mukesh.MarkDown of MarkdownView-Android (JitPack only, not on Maven Central):
 * the composable the app calls, with its parameters. Own code; a plain renderer: it shows the
 * Markdown source as scrollable text, without formatting.
 */
package com.mukesh

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MarkDown(content: String, modifier: Modifier = Modifier) {
    Text(text = content, modifier = modifier.verticalScroll(rememberScrollState()).padding(16.dp))
}
