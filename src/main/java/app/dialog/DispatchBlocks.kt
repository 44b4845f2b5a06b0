@file:JvmName("DispatchBlocks")

package app.dialog

import app.callbacks.ChatFragment
import app.callbacks.V2RecordFragment
import app.callbacks.closeChatJob
import app.callbacks.convertAndPlayCoroutine
import app.callbacks.openChatCoroutine
import app.mp120.LandShotSender
import app.mp120.Mp120Vm
import databinding.ChatBinding
import databinding.PlayerBinding
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine blocks the click dispatchers launch through CoroutineHelper.launch, as lambdas
 * over the suspend functions (Java cannot write suspend lambdas itself).
 */
fun openChatBlock(binding: ChatBinding, fragment: ChatFragment): suspend CoroutineScope.() -> Unit =
    { openChatCoroutine(fragment, binding) }

fun closeChatBlock(fragment: ChatFragment): suspend CoroutineScope.() -> Unit =
    { closeChatJob(fragment) }

fun convertAndPlayBlock(binding: PlayerBinding, fragment: V2RecordFragment): suspend CoroutineScope.() -> Unit =
    { convertAndPlayCoroutine(fragment, binding) }

fun landShotBlock(viewModel: Mp120Vm, text: String): suspend CoroutineScope.() -> Unit =
    { LandShotSender(viewModel, text).send() }
