/*
 * Controls a four-position device through the shared SocketClient and shows the status the device
 * reports. onCreateView binds the layout, and then init and onClick set up a pie chart, a
 * confirmation dialog and the click listeners. One second later, initData registers
 * onDataReceiveListener with the SocketClient singleton. User actions go through handleViewClick,
 * which sends fixed seven-byte commands. Incoming frames update the lock flag, the next throw slot
 * and the labels. isLock, throwId and isNewDevice are written by the receive path and read by the
 * click path, so the throw button depends on reports having arrived first.
 */
package com.garveria.czi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.garveria.czi.R;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.utils.DataUtils;
import com.garveria.czi.view.PieView;
import com.garveria.czi.view.TextDialog;

import java.util.ArrayList;

import databinding.FourInOneBinding;
import navigation.CoroutineHelper;

public class FourInOneFragment extends Fragment {
    /**
     * Starts locked, so the throw button only shows a toast until a report sets a state that
     * clears isLock.
     */
    private boolean isLock = true;
    /**
     * Selects the THROW_ command that the throw button sends: values 0 through 4 map to THROW_ZERO
     * through THROW_FORTH. Each position report overwrites it.
     */
    private int throwId = 1;
    /**
     * Counts 3000 ms in 1000 ms ticks; MyCountDownTimer describes what each tick does to the throw
     * button.
     */
    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(3000, 1000);
    private boolean isFrontLightOpen = false;
    TextDialog textDialog;
    Handler handler = new Handler();
    /**
     * Every command array here has the same seven-byte layout and differs only in its fourth and
     * fifth bytes; each is passed unchanged to sendPenetrateByte.
     */
    private byte[] OPEN_SIDE_LIGHT = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0xF1, (byte) 0xF3, (byte) 0x00, (byte) 0x23};
    private byte[] CLOSE_SIDE_LIGHT = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0xF1, (byte) 0xF2, (byte) 0x00, (byte) 0x23};
    private byte[] OPEN_FRONT_LIGHT = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0xF0, (byte) 0xF1, (byte) 0x00, (byte) 0x23};
    private byte[] CLOSE_FRONT_LIGHT = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0xF0, (byte) 0xF0, (byte) 0x00, (byte) 0x23};
    private byte[] THROW_ZERO = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0xBB, (byte) 0xB0, (byte) 0x00, (byte) 0x23};
    private byte[] THROW_FIRST = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0xBB, (byte) 0xB1, (byte) 0x00, (byte) 0x23};
    private byte[] THROW_SECOND = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0xBB, (byte) 0xB2, (byte) 0x00, (byte) 0x23};
    private byte[] THROW_THIRD = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0xBB, (byte) 0xB3, (byte) 0x00, (byte) 0x23};
    private byte[] THROW_FORTH = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0xBB, (byte) 0xB4, (byte) 0x00, (byte) 0x23};
    private byte[] LOCK = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0xAA, (byte) 0xA2, (byte) 0x00, (byte) 0x23};
    private byte[] UNLOCK = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0xAA, (byte) 0xA3, (byte) 0x00, (byte) 0x23};
    /**
     * Stays true until the first report that carries a mounted-item count; it decides whether
     * position 4 sets throwId to 0 or to 4.
     */
    private boolean isNewDevice = true;
    private FourInOneBinding binding;
    /**
     * Null until initData runs, and it stays null if SocketClient.getInstance returns null; in
     * that case the null-guarded commands are skipped.
     */
    SocketClient socketClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_four_in_one, container, false);
        // id tracks the view currently being looked up so a missing one can be reported
        int id = R.id.bottom;
        // Each required view is checked in layout order. The first one found missing leaves id
        // pointing at it, and control falls through to the exception at the end. bottom,
        // light_expand, light_front, top and view are only checked for presence and are not stored
        // in the binding.
        if ((LinearLayout) CoroutineHelper.findChildViewById(R.id.bottom, view) != null) {
            id = R.id.iv_battery;
            ImageView ivBattery = (ImageView) CoroutineHelper.findChildViewById(R.id.iv_battery, view);
            if (ivBattery != null) {
                id = R.id.light_expand;
                if ((TextView) CoroutineHelper.findChildViewById(R.id.light_expand, view) != null) {
                    id = R.id.light_expand_switch;
                    Switch lightExpandSwitch = (Switch) CoroutineHelper.findChildViewById(R.id.light_expand_switch, view);
                    if (lightExpandSwitch != null) {
                        id = R.id.light_front;
                        if ((TextView) CoroutineHelper.findChildViewById(R.id.light_front, view) != null) {
                            id = R.id.light_front_switch;
                            Switch lightFrontSwitch = (Switch) CoroutineHelper.findChildViewById(R.id.light_front_switch, view);
                            if (lightFrontSwitch != null) {
                                id = R.id.pieView;
                                PieView pieView = (PieView) CoroutineHelper.findChildViewById(R.id.pieView, view);
                                if (pieView != null) {
                                    id = R.id.rl_battery;
                                    RelativeLayout rlBattery = (RelativeLayout) CoroutineHelper.findChildViewById(R.id.rl_battery, view);
                                    if (rlBattery != null) {
                                        id = R.id.top;
                                        if ((CardView) CoroutineHelper.findChildViewById(R.id.top, view) != null) {
                                            id = R.id.tv_battery;
                                            TextView tvBattery = (TextView) CoroutineHelper.findChildViewById(R.id.tv_battery, view);
                                            if (tvBattery != null) {
                                                id = R.id.tv_lock;
                                                TextView tvLock = (TextView) CoroutineHelper.findChildViewById(R.id.tv_lock, view);
                                                if (tvLock != null) {
                                                    id = R.id.tv_throw;
                                                    TextView tvThrow = (TextView) CoroutineHelper.findChildViewById(R.id.tv_throw, view);
                                                    if (tvThrow != null) {
                                                        id = R.id.tv_unlock;
                                                        TextView tvUnlock = (TextView) CoroutineHelper.findChildViewById(R.id.tv_unlock, view);
                                                        if (tvUnlock != null) {
                                                            id = R.id.tx_amount;
                                                            TextView txAmount = (TextView) CoroutineHelper.findChildViewById(R.id.tx_amount, view);
                                                            if (txAmount != null) {
                                                                id = R.id.tx_lock;
                                                                TextView txLock = (TextView) CoroutineHelper.findChildViewById(R.id.tx_lock, view);
                                                                if (txLock != null) {
                                                                    id = R.id.tx_position;
                                                                    TextView txPosition = (TextView) CoroutineHelper.findChildViewById(R.id.tx_position, view);
                                                                    if (txPosition != null) {
                                                                        id = R.id.tx_status;
                                                                        TextView txStatus = (TextView) CoroutineHelper.findChildViewById(R.id.tx_status, view);
                                                                        if (txStatus != null) {
                                                                            id = R.id.view;
                                                                            if (CoroutineHelper.findChildViewById(R.id.view, view) != null) {
                                                                                // The binding must exist before init and onClick,
                                                                                // because both read its views; init also creates
                                                                                // textDialog before any click can open it.
                                                                                binding = new FourInOneBinding((ConstraintLayout) view,
                                                                                        ivBattery, lightExpandSwitch, lightFrontSwitch,
                                                                                        pieView, rlBattery, tvBattery, tvLock, tvThrow,
                                                                                        tvUnlock, txAmount, txLock, txPosition, txStatus);
                                                                                init();
                                                                                onClick();
                                                                                return binding.getRoot();
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that resource, for example
        // the pie view if R.id.pieView was absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void init() {
        // Four empty entries give the chart four slices, matching the indexes 0 to 3 that the
        // receive path passes to setSelectPosition.
        ArrayList<PieView.Data> data = new ArrayList<>();
        data.add(new PieView.Data(""));
        data.add(new PieView.Data(""));
        data.add(new PieView.Data(""));
        data.add(new PieView.Data(""));
        binding.pieView.setList(data);
        textDialog = new TextDialog(getActivity());
        // Runs initData one second after the view is built. An exception from it is caught and
        // ignored, so the screen still opens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    initData();
                } catch (Exception e) {

                }
            }
        }, 1000);

    }

    private void initData() {
        // getInstance returns the shared client; a null result leaves socketClient null and
        // registers no listener.
        socketClient = SocketClient.getInstance();
        if (socketClient != null) {
            try {
                // Frames reach onDataReceiveListener only after this call; until then the labels
                // keep their layout text and isLock stays true.
                socketClient.setOnMultiDeviceDataReceiveListener(onDataReceiveListener);
            } catch (Exception e) {

            }
        }
    }

    private void onClick() {
        // All five listeners route to the same static dispatcher, which tells them apart by view
        // id.
        binding.lightExpandSwitch.setOnClickListener(v -> handleViewClick(this, v));
        binding.lightFrontSwitch.setOnClickListener(v -> handleViewClick(this, v));
        binding.tvUnlock.setOnClickListener(v -> handleViewClick(this, v));
        binding.tvThrow.setOnClickListener(v -> handleViewClick(this, v));
        binding.tvLock.setOnClickListener(v -> handleViewClick(this, v));
    }

    //点击事件：按控件id分发
    public static void handleViewClick(FourInOneFragment fragment, View v) {
        // The method is static, so it takes the fragment explicitly and reads its binding, client,
        // dialog and state fields directly.
        int id = v.getId();
        if (id == R.id.light_expand_switch) {
            // A Switch has already toggled when its click listener runs, so checking it sends
            // OPEN_SIDE_LIGHT and unchecking it sends CLOSE_SIDE_LIGHT.
            if (fragment.binding.lightExpandSwitch.isChecked()) {
                if (fragment.socketClient != null) {
                    fragment.socketClient.sendPenetrateByte(fragment.OPEN_SIDE_LIGHT);
                }
            } else if (fragment.socketClient != null) {
                fragment.socketClient.sendPenetrateByte(fragment.CLOSE_SIDE_LIGHT);
            }
        } else if (id == R.id.light_front_switch) {
            // Follows the same pattern as the side light, using the front-light commands.
            if (fragment.binding.lightFrontSwitch.isChecked()) {
                if (fragment.socketClient != null) {
                    fragment.socketClient.sendPenetrateByte(fragment.OPEN_FRONT_LIGHT);
                }
            } else if (fragment.socketClient != null) {
                fragment.socketClient.sendPenetrateByte(fragment.CLOSE_FRONT_LIGHT);
            }
        } else if (id == R.id.tv_unlock) {
            // The dialog is shared, so the new sure and cancel listeners replace those set by an
            // earlier lock or unlock click. The sure button therefore sends the command for the
            // most recent click.
            fragment.textDialog.showMessage("是否确认解锁");
            fragment.textDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
                @Override
                public void sure() {
                    if (fragment.socketClient != null) {
                        // Sends UNLOCK only; isLock is not changed here and changes when the
                        // device's next state report arrives.
                        fragment.socketClient.sendPenetrateByte(fragment.UNLOCK);
                    }
                    fragment.textDialog.dismiss();
                }
            });
            fragment.textDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
                @Override
                public void cancel() {
                    fragment.textDialog.dismiss();
                }
            });
            fragment.textDialog.show();

        } else if (id == R.id.tv_throw) {
            // isLock follows the last state report, not the last command sent. Pressing unlock and
            // then throw before a new report arrives still shows the toast.
            if (fragment.isLock) {
                Toast.makeText(fragment.getActivity(), "请先解锁", Toast.LENGTH_SHORT).show();
            } else {
                // throwId values outside 0 to 4 match no branch and send nothing. For example,
                // after a position report of B2, throwId is 3, so THROW_THIRD is sent.
                if (fragment.throwId == 0) {
                    fragment.socketClient.sendPenetrateByte(fragment.THROW_ZERO);
                } else if (fragment.throwId == 1) {
                    fragment.socketClient.sendPenetrateByte(fragment.THROW_FIRST);
                } else if (fragment.throwId == 2) {
                    fragment.socketClient.sendPenetrateByte(fragment.THROW_SECOND);
                } else if (fragment.throwId == 3) {
                    fragment.socketClient.sendPenetrateByte(fragment.THROW_THIRD);
                } else if (fragment.throwId == 4) {
                    fragment.socketClient.sendPenetrateByte(fragment.THROW_FORTH);
                }
            }

        } else if (id == R.id.tv_lock) {
            // Mirrors the unlock flow, sending LOCK on confirmation.
            fragment.textDialog.showMessage("是否确认上锁");
            fragment.textDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
                @Override
                public void sure() {
                    if (fragment.socketClient != null) {
                        fragment.socketClient.sendPenetrateByte(fragment.LOCK);
                    }
                    fragment.textDialog.dismiss();
                }
            });
            fragment.textDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
                @Override
                public void cancel() {
                    fragment.textDialog.dismiss();
                }
            });
            fragment.textDialog.show();
        }
    }

    /**
     * Each frame is checked and parsed. Each recognised case writes labels, isLock, throwId or
     * isNewDevice, which later clicks read.
     */
    private SocketClient.OnMultiDeviceDataReceiveListener onDataReceiveListener = new SocketClient.OnMultiDeviceDataReceiveListener() {
        @Override
        public void onReceive(byte[] data, int size) {

            // binding is null after onDestroyView, and getActivity is null once the fragment is
            // detached. Both are used below, so frames arriving then are dropped.
            if (binding == null || getActivity() == null) {
                return;
            }
            // size is the count of valid bytes in data; it must cover at least the first four
            // bytes and may not exceed the buffer.
            if (data == null || size < 4 || size > data.length) {
                return;
            }
            // Copies only the valid prefix, so the checks below never see bytes past size.
            byte[] body = new byte[size];
            System.arraycopy(data, 0, body, 0, body.length);
            // Only frames whose first byte is 0x24 and whose fourth byte is 0x60 are handled; all
            // others are ignored.
            if (body[0] != (byte) 0x24) {
                return;
            }
            if (body[3] != 0x60) {
                return;
            }
            // The payload starts at index 4, and its length is the third byte minus 6. For
            // example, a third byte of 13 gives 7 payload bytes, so the frame must hold at least
            // 11 bytes. A third byte above 0x7F is negative as a Java byte, which gives a negative
            // length, so the frame is dropped.
            int datalength = body[2] - 6;
            if (datalength < 0 || datalength > body.length - 4) {
                return;
            }
            byte[] data2 = new byte[datalength];
            System.arraycopy(body, 4, data2, 0, data2.length);
            // Payloads of seven or eight bytes are state reports and are read at indexes 3, 4 and
            // 5; payloads of any other length are tried as battery reports.
            if (datalength == 7 || datalength == 8) {
                DataUtils.bytesToString(data2);
                byte foruthbyte = data2[3];
                byte fifthbyte = data2[4];
                byte sixthbyte = data2[5];
                // Payload index 3 sets the status text and isLock: A1 and A3 clear the lock and A0
                // and A2 set it. Any other value leaves both as they were.
                if (foruthbyte == (byte) 0xA0) {
                    showText(binding.txStatus,"长按负载按键进行初始化");
                    showText(binding.txLock,"当前状态：锁定");
                    isLock = true;
                } else if (foruthbyte == (byte) 0xA1) {
                    showText(binding.txStatus,"放置所有物品后按下抛投器右键进行锁定");
                    showText(binding.txLock,"当前状态：上料状态");
                    isLock = false;
                } else if (foruthbyte == (byte) 0xA2) {
                    showText(binding.txStatus,"请点击软件解锁键解锁，再进行抛投操作。");
                    showText(binding.txLock,"当前状态：锁定");
                    isLock = true;
                } else if (foruthbyte == (byte) 0xA3) {
                    showText(binding.txStatus,"按下抛投键进行抛投。");
                    showText(binding.txLock,"当前状态：解锁");
                    isLock = false;
                }

                // Payload index 4 gives the current position. throwId becomes one past it, and the
                // chart marks every slot up to it; B2, for example, sets throwId to 3 and selects
                // slices 1 and 2.
                if (fifthbyte == (byte) 0xB0) {
                    showText(binding.txPosition,"当前位置：预备位");
                    if (binding.pieView != null) {
                        binding.pieView.clearSelectPosition();
                    }
                    throwId = 1;
                } else if (fifthbyte == (byte) 0xB1) {
                    showText(binding.txPosition,"当前位置：1号位");
                    throwId = 2;
                    binding.pieView.setSelectPosition(1);
                } else if (fifthbyte == (byte) 0xB2) {
                    showText(binding.txPosition,"当前位置：2号位");
                    throwId = 3;
                    if (binding.pieView != null) {
                        binding.pieView.setSelectPosition(1);
                        binding.pieView.setSelectPosition(2);
                    }

                } else if (fifthbyte == (byte) 0xB3) {
                    showText(binding.txPosition,"当前位置：3号位");
                    throwId = 4;
                    if (binding.pieView != null) {
                        binding.pieView.setSelectPosition(1);
                        binding.pieView.setSelectPosition(2);
                        binding.pieView.setSelectPosition(3);
                    }
                } else if (fifthbyte == (byte) 0xB4) {
                    showText(binding.txPosition,"当前位置：4号位");
                    // At position 4 the next throw is THROW_ZERO while isNewDevice is true, and
                    // THROW_FORTH otherwise. The count byte is read later in this method, so a
                    // report that first clears isNewDevice still uses the old value here.
                    if (isNewDevice) {
                        throwId = 0;
                    } else {
                        throwId = 4;
                    }
                    if (binding.pieView != null) {
                        binding.pieView.setSelectPosition(1);
                        binding.pieView.setSelectPosition(2);
                        binding.pieView.setSelectPosition(3);
                        // Index 0 completes the selection of all four slices for the last
                        // position.
                        binding.pieView.setSelectPosition(0);
                    }

                }
                // Payload index 5 gives the mounted-item count from 0 to 4. Any of these values
                // marks the device as not new for later position reports.
                if(sixthbyte==(byte) 0xE0){
                    showText(binding.txAmount,"挂载物品数：0");
                    isNewDevice = false;
                }else if(sixthbyte==(byte) 0xE1){
                    showText(binding.txAmount,"挂载物品数：1");
                    isNewDevice = false;
                }else if(sixthbyte==(byte) 0xE2){
                    showText(binding.txAmount,"挂载物品数：2");
                    isNewDevice = false;
                }else if(sixthbyte==(byte) 0xE3){
                    showText(binding.txAmount,"挂载物品数：3");
                    isNewDevice = false;
                }else if(sixthbyte==(byte) 0xE4){
                    showText(binding.txAmount,"挂载物品数：4");
                    isNewDevice = false;
                }

                // A fault report has CC at index 3, which matched none of the state cases above.
                // Its index 4 then chooses between the mechanical-jam message and the data-error
                // message.
                if (foruthbyte == (byte) 0xCC && fifthbyte == (byte) 0xC0) {
                    showText(binding.txStatus,"抛投器机械卡位，已停止运行，请检查！");
                } else if (foruthbyte == (byte) 0xCC && fifthbyte == (byte) 0xC1) {
                    showText(binding.txStatus,"抛投器数据错误，已停止运行，请重新安装！");
                }


            } else {
                // The string form of the whole payload is checked for the marker "0009CA" anywhere
                // in it; its first six characters decide where the digits sit.
                String str = DataUtils.bytesToString(data2);
                if (str.length() > 6) {
                    String head = str.substring(0, 6);
                    if (str.indexOf("0009CA") != -1) {
                        int vol = -1;
                        try {
                        if (head.equals("0009CA")) {
                            // Single characters at indices 7, 9 and 11 become hundreds, tens and
                            // units. For example, '2', '1', '5' give 215, shown as 21.5V. Each
                            // must be a decimal digit, or the report is ignored.
                            vol = Integer.parseInt(str.substring(7, 8)) * 100 + Integer.parseInt(str.substring(9, 10)) * 10 + Integer.parseInt(str.substring(11, 12));
                        } else if (head.equals("240009")) {
                            // With the "240009" prefix, the three digits sit two places further
                            // on, at indices 9, 11 and 13.
                            vol = Integer.parseInt(str.substring(9, 10)) * 100 + Integer.parseInt(str.substring(11, 12)) * 10 + Integer.parseInt(str.substring(13, 14));
                        }
                        } catch (IndexOutOfBoundsException | NumberFormatException e) {
                            return;
                        }
                        // vol stays -1 when the marker appears but the prefix matches neither
                        // form, and then the report is skipped.
                        if (vol < 0) {
                            return;
                        }
                        // The battery row becomes visible on the first valid reading.
                        binding.rlBattery.setVisibility(View.VISIBLE);
                        // vol is in tenths of a volt: above 200 is full, 191 to 200 is low, and
                        // 190 or less is critically low. For example, 195 shows 19.5V with the
                        // amber low-battery icon and text.
                        if (vol > 200) {
                            binding.ivBattery.setBackground(getActivity().getDrawable(R.drawable.ic_battery_100));
                            binding.tvBattery.setTextColor(Color.argb(255, 31, 218, 154));
                            binding.tvBattery.setText(vol / 10.0 + "V | 电量充足");
                        } else if (vol > 190 && vol <= 200) {
                            binding.ivBattery.setBackground(getActivity().getDrawable(R.drawable.ic_battery40));
                            binding.tvBattery.setTextColor(Color.argb(255, 255, 200, 0));
                            binding.tvBattery.setText(vol / 10.0 + "V | 低电量");
                        } else if (vol <= 190) {
                            binding.ivBattery.setBackground(getActivity().getDrawable(R.drawable.ic_battery0));
                            binding.tvBattery.setTextColor(Color.argb(255, 255, 0, 0));
                            binding.tvBattery.setText(vol / 10.0 + "V | 严重低电量");
                        }
                    }
                }
            }

        }
    };

    /**
     * Each tick disables the throw button and shows the remaining seconds; when the timer finishes
     * it restores the button label and enables the button again.
     */
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    total countdown time in milliseconds
         * @param countDownInterval tick interval in milliseconds
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (binding.tvThrow != null) {
                binding.tvThrow.setText("抛投");
                binding.tvThrow.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (binding.tvThrow != null) {
                binding.tvThrow.setEnabled(false);
                // Integer division truncates, so 2400 ms remaining shows as 2.
                binding.tvThrow.setText("等待" + millisUntilFinished / 1000);
            }
        }
    }

    /**
     * Posts the update to the activity's UI thread, so callers on any thread can use it; a null
     * view is ignored.
     */
    private void showText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the binding cleared, onReceive returns early for frames that arrive after the views
        // are gone.
        binding = null;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only after initData has set socketClient. When the page becomes hidden, it sends
        // the readstate command through sendByteCmd rather than the sendPenetrateByte used for the
        // other commands.
        if (socketClient != null) {
            if (!isVisibleToUser) {
                byte[] readstate = new byte[]{(byte) 0x24, (byte) 0x00, (byte) 0x07, (byte) 0x61, (byte) 0xF1, (byte) 0x00, (byte) 0x23};
                socketClient.sendByteCmd(readstate);
            }
        }
    }
}
