package com.garveria.czi.kotlin.dev.main.interf

/**
 * A control screen opened in preview mode works without a device: no service, socket or login.
 */
interface PreViewModel {
    val isPreviewMode: Boolean
}
