/*
 * Scans nearby Wi-Fi networks, keeps those whose SSID contains "2MNS", and publishes them to
 * WifiViewModel; on the first non-empty result it shows a loading dialog and starts a firmware
 * fetch. onCreate registers the scan receiver, then either asks the user to turn Wi-Fi on or shows
 * a scanning dialog, and routes view-model results to ResultsHandler. onResume either requests
 * location permission with request code 2 or starts a scan, and the receiver handles the broadcast
 * that follows. loadingDialog is shared by onCreate, onResume, the receiver and
 * dismissLoadingDialog, and firstScanPending limits the fetch to one per activity instance.
 */
package com.garveria.czi.kotlin.dev.wifi

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dialog.ConfirmDialog
import app.dialog.LoadingDialog
import app.wifi.vm.FetchFirmwareCoroutine
import app.wifi.vm.WifiViewModel
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.garveria.czi.R
import com.garveria.czi.activity.ActionClickListener
import com.garveria.czi.kotlin.common.ext.openSettingOption
import com.garveria.czi.kotlin.common.ext.requestPermissionWithTip
import com.google.gson.Gson
import handler.ResultsHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.CoroutineHelper
import java.util.ArrayList

class WifiUpdateActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate, so it is null before that point.
     */
    var wifiManager: WifiManager? = null
    /**
     * Stays null if Wi-Fi was off in onCreate, until the first non-empty scan builds a dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    private val viewModel by viewModels<WifiViewModel>()
    /**
     * Cleared as soon as a fetch is launched and never set back, so later scans only refresh the
     * list.
     */
    private var firstScanPending = true

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_wifi_update)

        val root = findViewById<View>(R.id.wifi_nav_controller)!!
        // With edge-to-edge enabled, this padding keeps the content out from under the system
        // bars.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The application context keeps the manager from holding a reference to this activity.
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        val intentFilter = IntentFilter().apply {
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        }
        // The receiver stays registered until onDestroy, so it also catches the scans that
        // onResume starts each time the activity returns.
        registerReceiver(wifiScanReceiver, intentFilter)

        // With Wi-Fi off, no dialog is shown here and no scan runs until the user comes back from
        // settings and onResume starts one.
        if (wifiManager?.isWifiEnabled == false) {
            val confirmDialog = ConfirmDialog.Builder(this@WifiUpdateActivity, getString(R.string.open_wifi_tip))
            confirmDialog.onConfirm = {
                val wifiSettingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(wifiSettingsIntent)
            }
            confirmDialog.build().show()
        } else {
            val scanningTip = getString(R.string.scanning)
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null)
            val dialog = LoadingDialog(this)
            val tipView = dialogView.findViewById<TextView>(R.id.tipTextView)!!
            val closeView = dialogView.findViewById<ImageView>(R.id.close_iv)!!
            // The close icon is hidden, so this dialog closes only from code: the receiver, a
            // failed startScan, or dismissLoadingDialog.
            closeView.setOnClickListener(ActionClickListener(4, dialog))
            closeView.visibility = View.INVISIBLE
            tipView.text = scanningTip
            dialog.setContentView(dialogView)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            loadingDialog = dialog
            dialog.show()
        }

        // Bound to this activity's lifecycle, so results reach ResultsHandler only while the
        // activity is started.
        viewModel.results.observe(this, ResultsObserver(ResultsHandler(this)))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Code 2 matches the location requests made in onResume and in the scan receiver.
            2 -> {
                // If grantResults is empty, as when the request is interrupted, nothing happens;
                // each denied entry opens the settings prompt.
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        val tip = getString(R.string.open_permission_setting_tip)
                        openSettingOption(tip)
                    }
                }
                return
            }

            else -> {} // ignore all other requests.
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after the user returns from the Wi-Fi settings or the permission
        // dialog, so the check and scan happen again there.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            val title = getString(R.string.permission_location_name)
            val tip = getString(R.string.request_location_power_tip)
            requestPermissionWithTip(
                title,
                tip,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                2
            )
        } else {
            // startScan can return false, for example when scans are throttled, and then no
            // broadcast will arrive to close the dialog.
            val success = wifiManager?.startScan()
            // Comparing with false skips this branch when wifiManager is null.
            if (success == false) {
                // scan failure handling
                CoroutineHelper.log("mp10v2", "startScan fail!")
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // The scan receiver is registered in onCreate; it must not outlive the activity.
        unregisterReceiver(wifiScanReceiver)
        super.onDestroy()
    }

    /**
     * Property initializers run at construction, so this receiver already exists when onCreate
     * registers it, even though it is declared later.
     */
    private val wifiScanReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // EXTRA_RESULTS_UPDATED is false when the scan failed and the results are stale; then
            // the dialog is only dismissed and nothing is published.
            val success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
            // Reading scanResults needs location permission, so the permission is checked again
            // because it may have been revoked since onResume.
            if (ContextCompat.checkSelfPermission(this@WifiUpdateActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                loadingDialog?.dismiss()
                if (success) {
                    val scanResults = wifiManager?.scanResults
                    val wifiList = ArrayList<ScanResult>()
                    val gson = Gson()
                    scanResults?.forEach {
                        // Case-sensitive substring match, so "x2MNSy" is kept and "2mns" is
                        // dropped.
                        if (it.SSID.contains("2MNS")) {
                            val wifiInfo = "wifi info: " + gson.toJson(it)
                            wifiList.add(it)
                        }
                    }
                    // An empty list is also published, which replaces any earlier results.
                    viewModel.scanResults.value = wifiList

                    if (wifiList.isNotEmpty() && firstScanPending) {
                        // Because the coroutine runs in lifecycleScope, it is cancelled if the
                        // activity is destroyed during the delay.
                        lifecycleScope.launch(Dispatchers.Main) {
                            delay(100)
                            // Reuses the existing dialog, or builds one with no tip text when
                            // onCreate skipped it because Wi-Fi was off.
                            val dialog = loadingDialog ?: run {
                                val dialogView = LayoutInflater.from(this@WifiUpdateActivity)
                                    .inflate(R.layout.dialog_loading, null)
                                val newDialog = LoadingDialog(this@WifiUpdateActivity)
                                val tipView = dialogView.findViewById<TextView>(R.id.tipTextView)!!
                                val closeView = dialogView.findViewById<ImageView>(R.id.close_iv)!!
                                closeView.setOnClickListener(ActionClickListener(4, newDialog))
                                closeView.visibility = View.INVISIBLE
                                tipView.text = null
                                newDialog.setContentView(dialogView)
                                newDialog.setCancelable(false)
                                newDialog.setCanceledOnTouchOutside(false)
                                newDialog
                            }
                            loadingDialog = dialog
                            val prepared = getString(R.string.prepared)
                            dialog.tipText?.text = prepared
                            // Shown again because the receiver dismissed it above.
                            loadingDialog?.show()
                            // Runs in viewModelScope on IO (requestHandle), so the fetch is not
                            // cancelled with this activity's lifecycleScope.
                            FetchFirmwareCoroutine(viewModel).run()
                        }
                        // Cleared at once instead of inside the coroutine, so a second broadcast
                        // during the 100 ms delay cannot launch another fetch.
                        firstScanPending = false
                    }
                }
            } else {
                // Without permission no results are read, and the dialog stays open until a later
                // broadcast or scan failure closes it.
                val title = getString(R.string.permission_location_name)
                val tip = getString(R.string.request_location_power_tip)
                requestPermissionWithTip(
                    title,
                    tip,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    2
                )
            }
        }
    }
}
