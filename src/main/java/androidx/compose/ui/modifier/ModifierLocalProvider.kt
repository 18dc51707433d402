package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * Marked stable so Compose may skip recomposition while this element is unchanged.
 */
@Stable
interface ModifierLocalProvider<T> : Modifier.Element {
    /**
     * The key of the [ModifierLocal] that this provides a value for.
     */
    val key: ProvidableModifierLocal<T>

    /**
     * The value to be provided for [key].
     */
    val value: T
}
