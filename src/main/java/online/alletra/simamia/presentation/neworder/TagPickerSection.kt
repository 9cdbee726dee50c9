/*
 * Renders the tag picker inside a lazy list item with a 16dp gap above it. The tags, the current
 * selection and the callback are passed straight through.
 */
package online.alletra.simamia.presentation.neworder

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.alletra.simamia.data.local.entities.TagEntity
import online.alletra.simamia.presentation.components.TagPicker

@Composable
fun LazyItemScope.TagPickerSection(
    availableTags: List<TagEntity>,
    selectedTagId: String,
    onTagSelected: (String) -> Unit
) {
    // This spacer puts a fixed gap between the picker and the content above it.
    Spacer(Modifier.height(16.dp))
    TagPicker(
        tags = availableTags,
        selectedTagId = selectedTagId,
        onTagSelected = onTagSelected
    )
}
