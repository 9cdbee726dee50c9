/*
 * Lays out tag chips in a wrapping row, marks the chosen one as selected, and reports taps by tag
 * id.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import online.alletra.simamia.data.local.entities.TagEntity

/** Chips for the free tags (and the chosen one); a tap passes the tag's id to [onTagSelected]. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TagPicker(tags: List<TagEntity>, selectedTagId: String, onTagSelected: (String) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The selected tag is kept even when its status is not AVAILABLE. A tag with any other
        // status whose id equals selectedTagId still appears, shown as selected, so the current
        // assignment stays visible.
        tags.filter { it.status == "AVAILABLE" || it.id == selectedTagId }.forEach { tag ->
            FilterChip(selected = tag.id == selectedTagId, onClick = { onTagSelected(tag.id) }, label = { Text("#${tag.number}") })
        }
    }
}
