package com.garveria.czi.kotlin.common.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ViewModel.requestHandle(
    onError: (suspend (message:String?) -> Unit)? = null,
    doSomething: suspend () -> Unit
) {
    // Runs on IO, so onError runs there too; cancellation, being an Exception, also reaches it.
    viewModelScope.launch(Dispatchers.IO) {
        try {
            doSomething()
        } catch (e: Exception) {
            onError?.let { f ->
                f(e.message)
            }
            e.printStackTrace()
        }
    }
}

/**
 * The form called with the view model as the first argument. Its blocks set LiveData values
 * directly, so they run on the view model's main scope; the suspend requests they await move off
 * the main thread themselves.
 */
@JvmName("requestHandleWith")
fun requestHandle(
    vm: ViewModel,
    error: (suspend (message: String?) -> Unit)? = null,
    request: suspend () -> Unit
) {
    vm.viewModelScope.launch {
        try {
            request()
        } catch (e: Exception) {
            error?.let { f ->
                f(e.message)
            }
            e.printStackTrace()
        }
    }
}
