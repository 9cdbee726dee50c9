/*
 * Maps a list index to that item's key using the given key function.
 */
package online.alletra.simamia.presentation.neworder

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
