/*
 * Lets a floating button be dragged by writing each drag step into a shared offset state, which
 * the caller reads to place the button; consuming the change keeps other pointer handlers from
 * acting on the same drag.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Each step is added to the integer offset and rounded, so small moves can be dropped: x 10 plus
 * 0.4 stays 10.
 */
internal suspend fun PointerInputScope.dragAiFab(aiFabOffset: MutableState<IntOffset>) {
    detectDragGestures(
        onDrag = { change, dragAmount ->
            change.consume()
            val current = aiFabOffset.value
            aiFabOffset.value = IntOffset(
                x = (current.x + dragAmount.x).roundToInt(),
                y = (current.y + dragAmount.y).roundToInt()
            )
        }
    )
}
