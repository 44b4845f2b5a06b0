package app.lanrazo

import navigation.CoroutineHelper

suspend fun deviceListPollLoop(viewModel: DeviceListViewModel, sn: String) {
    var pollCount = 5
    CoroutineHelper.delay(1500L)
    while (true) {
        viewModel.requestDevList(sn)
        // pollCount starts at 5 and only grows, so each wait is 10 s.
        CoroutineHelper.delay(if (pollCount < 5) 3000L else 10000L)
        pollCount++
    }
}
