/*
 * Screen state for tags, with per-status counts kept beside the list.
 */
package online.alletra.simamia.presentation.tags

import online.alletra.simamia.data.local.entities.TagEntity

data class TagsUiState(
    // Sample tags shown until the repository emits its first list
    val tags: List<TagEntity> = (1..20).map { i ->
        TagEntity(
            id = i.toString(), number = i,
            status = if (i in listOf(7, 12)) "IN_USE" else if (i == 15) "DAMAGED" else "AVAILABLE",
            updatedAt = System.currentTimeMillis()
        )
    },
    val availableCount: Int = 17,
    val inUseCount: Int = 2,
    val damagedCount: Int = 1
)
