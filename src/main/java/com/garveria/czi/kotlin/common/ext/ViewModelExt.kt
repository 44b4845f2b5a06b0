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
