package media

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.garveria.czi.kotlin.common.entity.LocalMusicInfo
import java.io.File

/**
 * The phone's audio through MediaStore: listing it and copying an entry to a file.
 */
object MediaStoreHelper {

    /**
     * Every audio entry MediaStore lists (name, content uri, size), newest first; an empty list
     * when the query returns nothing. Needs the audio read permission.
     */
    @JvmStatic
    fun queryAllMusic(context: Context): List<LocalMusicInfo> {
        val list = ArrayList<LocalMusicInfo>()
        val collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.SIZE
        )
        context.contentResolver.query(
            collection, projection, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
            val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn))
                list.add(LocalMusicInfo(cursor.getString(nameColumn) ?: "", uri, cursor.getLong(sizeColumn)))
            }
        }
        return list
    }

    /**
     * Copies the content at [uri] to [path], replacing the file; throws when the uri cannot be
     * opened.
     */
    @JvmStatic
    fun copyFile(context: Context, uri: Uri, path: String) {
        val target = File(path)
        target.parentFile?.mkdirs()
        val input = context.contentResolver.openInputStream(uri)
            ?: throw IllegalStateException("cannot open $uri")
        input.use { source ->
            target.outputStream().use { source.copyTo(it) }
        }
    }

    /** Makes the saved file (named displayName) visible to other apps through the media scanner. */
    @JvmStatic
    fun addToMediaStore(context: Context, filePath: String, displayName: String) {
        android.media.MediaScannerConnection.scanFile(context, arrayOf(filePath), null, null)
    }
}
