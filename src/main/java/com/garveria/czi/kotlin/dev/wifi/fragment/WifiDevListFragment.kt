/*
 * Lists scanned Wi-Fi networks as device entries, joins the one the user taps, and then has the
 * activity-scoped WifiViewModel connect to the device. Scan results arrive through a LiveData
 * observer. An empty list schedules another scan after thirty seconds, and a non-empty list
 * rebuilds the adapter. Joining differs by platform level: Android 10 and later issue a network
 * request answered through a callback object, while older versions add and enable a network
 * configuration and keep its id. onDestroy undoes whichever path was taken.
 */
package com.garveria.czi.kotlin.dev.wifi.fragment

import app.adapter.DevListAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.coroutine.BaseBindingFragment
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.entity.DevListItemInfo
import com.garveria.czi.kotlin.dev.wifi.WifiUpdateActivity
import databinding.FragmentWifiDevListBinding
import app.dialog.ClickRouter
import app.dialog.LoadingDialog
import app.wifi.vm.WifiViewModel

class WifiDevListFragment : BaseBindingFragment<FragmentWifiDevListBinding>() {

    /**
     * Scoped to the activity, so scan results and connection state are shared with the hosting
     * activity and its other fragments.
     */
    val viewModel by activityViewModels<WifiViewModel>()
    @JvmField
    var connectivityManager: ConnectivityManager? = null
    /**
     * Lazy so the same callback instance is used for requesting and unregistering, because
     * unregistering works only with the object that was registered.
     */
    private val networkCallback: DevLongClickListener by lazy {
        DevLongClickListener(this)
    }
    private var networkId = -1
    @JvmField
    val deviceIp = "192.168.88.1"
    /**
     * Lazy because building it needs requireContext, which is only valid once the fragment is
     * attached.
     */
    val connectingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(requireContext()).apply {
            message = getString(R.string.connecting)
        }.build()
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentWifiDevListBinding.inflate(inflater, container, false)
        // Top padding equal to the status bar height keeps content below the status bar.
        binding!!.root.setPadding(0, viewModel.statusBarHeight, 0, 0)
    }

    override fun bindListeners() {
        binding?.back?.setOnClickListener(ClickRouter(11, this))
    }

    override fun observeData() {
        // If the binding is missing, no observer is registered at all.
        val binding = binding ?: return
        viewModel.scanResults.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                // Each empty emission schedules one new scan 30,000 ms later.
                runDelayed(30 * 1000L) {
                    (requireActivity() as WifiUpdateActivity)
                        .wifiManager
                        ?.startScan()
                }
            } else {
                // Every scan result becomes an item with the same fixed values, with only the SSID
                // taken from the result.
                val itemViewData = it.map { result ->
                    DevListItemInfo(
                        28,
                        result.SSID,
                        0,
                        "MP120",
                        System.currentTimeMillis()
                    )
                }
                val adapter = DevListAdapter(R.mipmap.pic_mp10v2, itemViewData)
                // pos indexes the same list the items were built from, so the tapped row and its
                // scan result line up.
                adapter.onItemClick = { _, pos ->
                    connectingDialog.show()
                    // Android 10+ requests the device network through a specifier,
                    // older versions add and enable a network configuration.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val specifier = WifiNetworkSpecifier.Builder()
                            .setSsid(it[pos].SSID)
                            .build()
                        val request = NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .setNetworkSpecifier(specifier)
                            .build()
                        // The first tap looks up the manager. Later taps unregister the earlier
                        // request first, since registering a callback that is already registered
                        // makes requestNetwork throw.
                        if (connectivityManager == null) {
                            connectivityManager = requireContext()
                                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        } else {
                            connectivityManager?.unregisterNetworkCallback(networkCallback)
                        }
                        connectivityManager?.requestNetwork(request, networkCallback)
                    } else {
                        val wifiManager = (requireActivity() as WifiUpdateActivity).wifiManager!!
                        val cfg = WifiConfiguration().apply {
                            SSID = it[pos].SSID
                            preSharedKey = "<device-wifi-password>"
                            status = WifiConfiguration.Status.ENABLED
                        }
                        // The returned id is kept so onDestroy can disable this network; it stays
                        // -1 if no network was added.
                        networkId = wifiManager.addNetwork(cfg)
                        // Disconnecting, enabling with attemptConnect set to true, and
                        // reconnecting moves the phone off its current network onto the device's
                        // network.
                        wifiManager.disconnect()
                        wifiManager.enableNetwork(networkId, true)
                        wifiManager.reconnect()
                        // The loading dialog closes right after the reconnect request, without
                        // waiting for the network to come up.
                        connectingDialog.dismiss()
                        // The device connection then runs through the view model, and its outcome
                        // goes to WifiConnectCallback.
                        viewModel.connect(deviceIp, 8080, 9001, WifiConnectCallback(this))
                    }
                }
                binding.emptyContent.visibility = View.GONE
                // Setting the adapter on every non-empty emission replaces the whole list rather
                // than updating rows.
                binding.rec.adapter = adapter
                binding.rec.layoutManager = LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.VERTICAL }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Clears any process-wide network binding, so later traffic uses the default network
            // again.
            connectivityManager?.bindProcessToNetwork(null)
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } else if (networkId != -1) {
            val wifiManager = (requireActivity() as WifiUpdateActivity).wifiManager
            wifiManager?.run {
                disconnect()
                disableNetwork(networkId)
            }
        }
    }
}
