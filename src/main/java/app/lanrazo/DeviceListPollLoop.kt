package app.lanrazo

import navigation.CoroutineHelper

suspend fun deviceListPollLoop(viewModel: DeviceListViewModel, sn: String) {
    var pollCount = 0
    CoroutineHelper.delay(1500L)
    while (true) {
        viewModel.requestDevList(sn)
        // The first 5 waits are 3 s; after that each wait is 10 s.
        CoroutineHelper.delay(if (pollCount < 5) 3000L else 10000L)
        pollCount++
    }
}
