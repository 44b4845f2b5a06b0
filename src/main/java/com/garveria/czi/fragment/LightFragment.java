/*
 * Inflates the flashlight layout and keeps a multi-device data listener registered on the
 * SocketClient singleton. Registration happens in onCreate and removal in onDestroy, not with the
 * view, so the listener stays attached while the view is destroyed and recreated.
 */
package com.garveria.czi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garveria.czi.R;
import com.garveria.czi.client.SocketClient;

/**
 * 手电筒控制
 */
public class LightFragment extends Fragment {


    SocketClient socketClient;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_light, container, false);

        return view;
    }


    private void initData() {
        // getInstance may return null here, which the check allows for. Any exception from
        // registering is swallowed so fragment creation continues.
        socketClient = SocketClient.getInstance();
        if (socketClient != null) {
            try {
                socketClient.setOnMultiDeviceDataReceiveListener(onDataReceiveListener);
            } catch (Exception ex) {
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        if (socketClient != null) {
            try {
                // Passing null detaches the listener before the fragment finishes destroying;
                // exceptions are ignored as in initData.
                socketClient.setOnMultiDeviceDataReceiveListener(null);
            } catch (Exception ex) {
            }
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * Field initializers run during construction, before onCreate, so this is already non-null
     * when initData registers it. Incoming bytes are ignored.
     */
    private SocketClient.OnMultiDeviceDataReceiveListener onDataReceiveListener = new SocketClient.OnMultiDeviceDataReceiveListener() {
        @Override
        public void onReceive(byte[] bt, int size) {

        }

    };

}
