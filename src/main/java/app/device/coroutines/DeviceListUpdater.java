/*
 * Observer for a new device list: it closes the loading dialog, shows either the view in g or the
 * one in f depending on whether the list is empty, stores the list on the activity and feeds it to
 * the row adapter. The adapter is built once, on the first call, and kept in the activity's
 * pendingState; later calls only swap its items and redraw. Building it also wires the row click
 * and long-press callbacks, the recycler layout and a click listener on d.
 */
package app.device.coroutines;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

import java.util.List;
import java.util.Map;

import app.adapter.DevListAdapter;
import app.dialog.LoadingDialog;
import databinding.DeviceListBinding;

public final class DeviceListUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final DeviceListActivity activity;
    public final DeviceListBinding binding;

    public DeviceListUpdater(DeviceListActivity deviceListActivity, DeviceListBinding binding) {
        super(1);
        this.activity = deviceListActivity;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        DeviceListActivity deviceListActivity = this.activity;
        LoadingDialog loadingDialog = deviceListActivity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        DeviceListBinding deviceListBinding = this.binding;
        View emptyView = deviceListBinding.g;
        View listView = deviceListBinding.f;
        // Visibility 0 is VISIBLE and 8 is GONE, so exactly one of the two views shows.
        if (list.isEmpty()) {
            emptyView.setVisibility(0);
            listView.setVisibility(8);
        } else {
            emptyView.setVisibility(8);
            listView.setVisibility(0);
        }
        deviceListActivity.deviceList = list;
        DevListAdapter adapter = deviceListActivity.pendingState;
        if (adapter != null) {
            // Swapping the items and calling notifyDataSetChanged redraws every row, since no diff
            // is computed.
            adapter.items = list;
            adapter.notifyDataSetChanged();
        } else {
            // The row icon comes from getProductIcons keyed by the current product; a product with
            // no entry fails checkNotNull here.
            Number num = (Number) ((Map) deviceListActivity.getProductIcons()).get(deviceListActivity.product);
            kotlin.jvm.internal.Intrinsics.checkNotNull(num);
            DevListAdapter newAdapter = new DevListAdapter(num.intValue(), list);
            deviceListActivity.pendingState = newAdapter;
            newAdapter.onItemClick = new DeviceItemClickHandler(deviceListActivity);
            DevListAdapter devListAdapter = deviceListActivity.pendingState;
            if (devListAdapter != null) {
                devListAdapter.onItemLongClick = new DeleteDeviceHandler(deviceListActivity);
            }
            RecyclerView recyclerView2 = this.binding.h;
            recyclerView2.setAdapter(deviceListActivity.pendingState);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(deviceListActivity);
            // Orientation 1 is vertical.
            linearLayoutManager.setOrientation(1);
            recyclerView2.setLayoutManager(linearLayoutManager);
            this.binding.d.setOnClickListener(new DeviceListClickListener(deviceListActivity, 1));
        }
        return kotlin.Unit.INSTANCE;
    }
}
