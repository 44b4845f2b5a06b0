/*
 * Turns Android Uris into filesystem path strings by checking the scheme and the document
 * provider's authority and, for content Uris, reading the MediaStore data column through the
 * ContentResolver. getPath handles document Uris from the external storage, downloads and media
 * providers, as well as plain file Uris, and returns null when no case matches. getRealPathFromUri
 * handles file and content Uris directly and falls back to a query without a projection when the
 * first lookup finds nothing. The private helpers share the query-first-row-then-close pattern and
 * the authority comparisons.
 */
package com.frank.ffmpeg.util

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils

object ContentUtil {
    /**
     * Queries only the data column and returns its value from the first row, or null when the
     * cursor is null or empty; the finally block closes the cursor on every path.
     */
    private fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = MediaStore.MediaColumns.DATA
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs,
                    null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Asks for all columns; returns an empty string when the query gives no cursor or no rows.
     */
    private fun getFilePathForNonMediaUri(context: Context, uri: Uri): String {
        val contentResolver = context.contentResolver
        var path = ""
        contentResolver.query(uri, null, null, null, null)?.use {
            if (it.moveToFirst()) {
                path = it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
            }
        }
        return path
    }

    /**
     * Document provider identity is decided only by the Uri authority string.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * A document Uri from an unmatched provider, or a primary-storage check that fails, falls
     * through to null.
     */
    @TargetApi(19)
    fun getPath(context: Context, uri: Uri): String? {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // For example, a document id "primary:Music/a.mp3" splits into "primary" and
                // "Music/a.mp3", giving the external storage directory plus "/Music/a.mp3".
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // An id that is not a plain number (a "raw:" or "msf:" prefix on newer systems)
                // gives no path.
                val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLongOrNull() ?: return null)
                return getDataColumn(context, contentUri, null, null)
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // For example, "audio:42" picks the audio collection and looks up the row whose
                // _id is "42".
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                when (type) {
                    "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                // A type other than image, video or audio leaves contentUri null and returns null
                // without a query.
                return contentUri?.let { getDataColumn(context, it, selection, selectionArgs) }
            }
        } else {
            val scheme = uri.scheme
            // Outside document Uris, only the file scheme yields a path.
            if ("file".equals(scheme!!, ignoreCase = true)) {
                return uri.path
            }
        }
        return null
    }

    fun getRealPathFromUri(context: Context, uri: Uri): String? {
        val scheme = uri.scheme
        // Starts as an empty string, so a Uri with a scheme that is neither file nor content
        // returns "" rather than null.
        var data: String? = ""
        if (scheme == null) data = uri.path
        else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            context.contentResolver.query(uri, proj, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    data = cursor.getString(index)
                }
            }
            // A content Uri whose data column is missing from the first query or empty falls back
            // to the query without a projection.
            if (TextUtils.isEmpty(data)) {
                data = getFilePathForNonMediaUri(context, uri)
            }
        }
        return data
    }
}
