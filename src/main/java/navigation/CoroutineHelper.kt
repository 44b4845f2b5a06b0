package navigation

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.fft.Complex
import command.CommandEncoder
import com.google.android.material.color.MaterialColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.Closeable
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The app's shared helpers, called from Java and Kotlin alike: view look-ups of the view bindings,
 * coroutine launching, logging and file bytes.
 */
object CoroutineHelper {
    private var lastClickTime = 0L

    /** The first view with this id below one of the root's direct children, as view bindings look up. */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }

    @JvmStatic
    fun findView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

    /**
     * Java's form of [launch]: [defaults] is Kotlin's default-argument mask, where bit 1 means no
     * context was given.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int
    ): Job = scope.launch(if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context, block = block)

    @JvmStatic
    fun getLifecycleScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun getScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun getViewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    @JvmStatic
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun logMessage(tag: String, msg: String) = log(tag, msg)

    @JvmStatic
    fun logEvent(tag: String, msg: String) = log(tag, msg)

    @JvmStatic
    fun writeBytes(file: File, bytes: ByteArray) = file.writeBytes(bytes)

    @JvmStatic
    fun readBytes(file: File): ByteArray = file.readBytes()

    @JvmStatic
    fun <T> asList(items: Array<out T>): List<T> = items.toList()

    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.toList()

    @JvmStatic
    fun <T> mutableListOf(vararg items: T): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun resolveColor(attr: Int, view: View): Int = MaterialColors.getColor(view, attr)

    @JvmStatic
    fun loadDrawable(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

    /** Closes [closeable], keeping [cause] as the thrown error when both fail. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (e: Throwable) {
                cause.addSuppressed(e)
            }
        }
    }

    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

    /** True when this click follows the last one within half a second. */
    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < 500
        lastClickTime = now
        return fast
    }

    /**
     * True when [bytes] is exactly one device frame (see [CommandEncoder]): the head 0x24, a length
     * field equal to its size, and the tail 0x23.
     */
    @JvmStatic
    fun isComplete(bytes: ByteArray): Boolean {
        val min = CommandEncoder.HEAD_SIZE + CommandEncoder.TAIL_SIZE
        if (bytes.size < min || bytes[0] != CommandEncoder.HEAD) return false
        return frameLength(bytes, 0) == bytes.size && bytes[bytes.size - 1] == CommandEncoder.TAIL
    }

    /**
     * Cuts the frames that [bytes] holds back to back from its start, each by its length field. It
     * stops at the first frame that is not whole yet, so the caller keeps the bytes after the
     * returned frames for the next chunk.
     */
    @JvmStatic
    fun splitBytes(bytes: ByteArray): List<ByteArray> {
        val frames = ArrayList<ByteArray>()
        val min = CommandEncoder.HEAD_SIZE + CommandEncoder.TAIL_SIZE
        var start = 0
        while (bytes.size - start >= min && bytes[start] == CommandEncoder.HEAD) {
            val length = frameLength(bytes, start)
            if (length < min || start + length > bytes.size) break
            frames.add(bytes.copyOfRange(start, start + length))
            start += length
        }
        return frames
    }

    /** The big-endian length in bytes 1..2 of the frame at [start]. */
    private fun frameLength(bytes: ByteArray, start: Int): Int =
        ((bytes[start + 1].toInt() and 0xFF) shl 8) or (bytes[start + 2].toInt() and 0xFF)

    /**
     * Radix-2 decimation-in-time FFT of [x]; its size must be a power of 2. Returns a new array,
     * [x] is left as it was.
     */
    @JvmStatic
    fun fft(x: Array<Complex>): Array<Complex> {
        val n = x.size
        if (n == 1) return arrayOf(x[0])
        require(n % 2 == 0) { "n is not a power of 2" }
        val even = fft(Array(n / 2) { x[2 * it] })
        val odd = fft(Array(n / 2) { x[2 * it + 1] })
        val y = arrayOfNulls<Complex>(n)
        for (k in 0 until n / 2) {
            val angle = -2 * Math.PI * k / n
            val cos = Math.cos(angle)
            val sin = Math.sin(angle)
            val o = odd[k]
            // twiddle factor e^(-2 pi i k / n) times the odd term
            val tr = cos * o.real - sin * o.imag
            val ti = cos * o.imag + sin * o.real
            val e = even[k]
            y[k] = Complex(e.real + tr, e.imag + ti)
            y[k + n / 2] = Complex(e.real - tr, e.imag - ti)
        }
        @Suppress("UNCHECKED_CAST")
        return y as Array<Complex>
    }
}
