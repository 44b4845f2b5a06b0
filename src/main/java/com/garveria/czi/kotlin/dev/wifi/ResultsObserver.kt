/*
 * Adapts a Kotlin function into a LiveData Observer that passes each changed value to it, with
 * equality and hashing taken from that function.
 */
package com.garveria.czi.kotlin.dev.wifi

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ResultsObserver(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any observer exposing a function delegate counts as equal when that delegate equals this
        // function.
        if (other is Observer<*> && other is FunctionAdapter) {
            val l1 = function
            val l2 = other.functionDelegate
            return l1 == l2
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
