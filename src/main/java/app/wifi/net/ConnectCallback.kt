package app.wifi.net

/** Outcome of opening the command and data connections to the device on its own Wi-Fi. */
interface ConnectCallback {
    fun onSuccess()

    fun onFailure(e: Exception)
}
