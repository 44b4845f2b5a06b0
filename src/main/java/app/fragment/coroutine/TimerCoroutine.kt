/*
 * Counts down on Main: onTick receives duration, duration-1, down to 1, with a period pause after
 * each; then onFinish runs, alone if duration ≤ 0.
 */
package app.fragment.coroutine

import kotlinx.coroutines.Dispatchers
import navigation.CoroutineHelper

suspend fun timer(
    duration: Int,
    period: Long,
    onTick: (duration: Int) -> Unit,
    onFinish: () -> Unit
) {

    var mDuration = duration

    while (mDuration > 0) {

        CoroutineHelper.withContext(Dispatchers.Main) { onTick(mDuration) }

        CoroutineHelper.delay(period)
        mDuration--
    }

    CoroutineHelper.withContext(Dispatchers.Main) { onFinish() }
}
