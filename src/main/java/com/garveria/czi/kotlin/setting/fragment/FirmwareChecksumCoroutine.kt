/*
 * Hashes a downloaded firmware file with MD5, then hands the hex digest and after that the file
 * itself to the fragment's view model, once a processing label is shown on the dialog button. The
 * class lets this suspend extension be passed where a suspend CoroutineScope block is expected;
 * its completion argument is not stored.
 */
package com.garveria.czi.kotlin.setting.fragment

import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.toByteString
import kotlin.coroutines.Continuation

internal suspend fun SettingDevFragment.FirmwareChecksumCoroutine(file: File) {
    withContext(Dispatchers.Main) { downloadDialog?.downloadButton?.setStartText("文件处理中") }
    // The whole file is read into memory; the 16-byte digest becomes a 32-character lowercase hex
    // string.
    val md5Bytes = MessageDigest.getInstance("MD5").digest(file.readBytes())
    val md5String = md5Bytes.toByteString().hex()
    getViewModel().sendFileMd5(md5String)
    delay(100)
    // The MD5 is always sent 100 ms before the upload starts; the byte 2 is passed through
    // unchanged.
    getViewModel().uploadFile(file, file.name, 2.toByte())
}

/** [FirmwareChecksumCoroutine] as the block that Java launches once [file] is downloaded. */
class FirmwareChecksumCoroutine(
    private val file: File,
    private val fragment: SettingDevFragment,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.FirmwareChecksumCoroutine(file)
}
