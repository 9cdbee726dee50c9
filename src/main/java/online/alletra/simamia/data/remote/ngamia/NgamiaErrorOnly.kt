/*
 * Models an error-only response; every field has a default, so absent JSON keys still decode.
 */
package online.alletra.simamia.data.remote.ngamia

import kotlinx.serialization.Serializable

@Serializable
data class NgamiaErrorOnly(
    val status: String = "error",
    val code: Int = 0,
    val error_code: String? = null,
    val message: String? = null
)
