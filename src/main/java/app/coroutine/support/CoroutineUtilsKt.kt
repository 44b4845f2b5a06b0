/*
 * Gathers shared helpers: a flow collection that returns upstream failures but rethrows collector
 * failures and job cancellation, character and radix checks, last-element arithmetic for integer
 * progressions, reuse of cancellable continuations, and turning stored completion states into a
 * Result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.support

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import java.util.concurrent.CancellationException

/**
 * Collects this flow into [collector] and returns the upstream failure, or null when collection completed.
 * Failures thrown by [collector] and the cancellation cause of the current job are rethrown.
 */
@OptIn(InternalCoroutinesApi::class)
public suspend fun <T> Flow<T>.collectSafely(collector: FlowCollector<T>): Throwable? {
    // Only the wrapping collector sets this, so the catch below can tell whether the exception it
    // got is the one the collector threw.
    var fromDownstream: Throwable? = null

    try {
        collect(object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                try {
                    collector.emit(value)
                } catch (e: Throwable) {
                    // Remember failures of the collector so they are not reported as upstream failures
                    fromDownstream = e
                    throw e
                }
            }
        })
    } catch (e: Throwable) {
        val downstream = fromDownstream
        if (downstream == null || downstream != e) {
            val currentJob = coroutineContext[Job]
            val cause = if (currentJob != null && currentJob.isCancelled) currentJob.getCancellationException() else null
            // An exception equal to the job's cancellation cause is rethrown as is rather than
            // returned as an upstream error.
            if (cause == null || cause != e) {
                if (downstream == null) {
                    return e
                }
                // If the collector failed earlier but a different exception arrived, a
                // cancellation is suppressed into the collector's failure; any other exception
                // gets the collector's failure suppressed into it.
                if (e is CancellationException) {
                    downstream.addSuppressed(e)
                    throw downstream
                }
                e.addSuppressed(downstream)
                throw e
            }
        }
        throw e
    }

    return null
}

public fun isWhitespaceChar(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)

public fun checkRadix(radix: Int) {
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
    }
}

public fun regionMatchesChar(thisChar: Char, otherChar: Char, ignoreCase: Boolean): Boolean {
    if (thisChar == otherChar) return true
    if (!ignoreCase) return false

    // Comparing the uppercase forms and then their lowercase forms also matches characters whose
    // uppercase forms differ but share a lowercase form.
    val thisUpper = thisChar.uppercaseChar()
    val otherUpper = otherChar.uppercaseChar()

    return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}

internal fun <T> Continuation<T>.getOrCreateCancellableContinuation(): CancellableContinuationImpl<T> {
    // A dispatched continuation may already hold a continuation that can be reset and reused
    return if (this is DispatchedContinuation<T>) {
        // A claimed continuation is reused only when its state can be reset; otherwise a new one
        // is built.
        claimReusableCancellableContinuation()?.takeIf { it.resetStateReusable() }
            ?: CancellableContinuationImpl(this, 2)
    } else {
        CancellableContinuationImpl(this, 1)
    }
}

internal fun progressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // Example: start 1, end 9, step 3 gives differenceModulo 2, so the last element is 7 (1, 4,
    // 7); when start is not before end, end is returned.
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

private fun mod(a: Int, b: Int): Int {
    val mod = a % b
    // Shifts a negative remainder into the range 0 until b, so mod(-1, 3) is 2.
    return if (mod >= 0) mod else mod + b
}

private fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

@Suppress("UNCHECKED_CAST")
public fun <T> unwrapResult(target: Any?): Result<T> = when (target) {
    is CompletedExceptionally -> Result.failure(target.cause)
    else -> Result.success(target as T)
}
