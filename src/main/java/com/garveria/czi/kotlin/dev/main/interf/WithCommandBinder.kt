package com.garveria.czi.kotlin.dev.main.interf

import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService

/**
 * A control screen that holds the binder of the bound V2CommandHandlerService; null until the
 * service connects.
 */
interface WithCommandBinder {
    val commandBinder: V2CommandHandlerService.CommandBinder?
}
