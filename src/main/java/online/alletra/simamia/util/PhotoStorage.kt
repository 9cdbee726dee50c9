/*
 * Gives each job photo a new random .jpg file in the app's private job_photos folder and returns
 * it as a content URI from the app's FileProvider, either empty for a camera to fill or holding a
 * copy of a picked image.
 */
package online.alletra.simamia.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

object PhotoStorage {

    private fun photosDir(context: Context): File {
        val dir = File(context.filesDir, "job_photos")
        dir.mkdirs()
        return dir
    }

    fun createCaptureUri(context: Context): Uri {
        val file = File(photosDir(context), "${UUID.randomUUID()}.jpg")
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }

    fun copyToPrivateStorage(context: Context, source: Uri): Uri {
        val file = File(photosDir(context), "${UUID.randomUUID()}.jpg")
        // If openInputStream returns null, the file is never written, but its URI is still
        // returned.
        context.contentResolver.openInputStream(source)?.use { input ->
            FileOutputStream(file).use { output -> input.copyTo(output) }
        }
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }
}
