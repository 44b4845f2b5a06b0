/*
 * Runs a full-screen settings screen for a USB-attached device that talks through a shell-style
 * serial session. Button, switch and spinner handlers in initView send shell command lines through
 * the shared CH34xDevice instance. initListener's data callback collects the replies on the UI
 * thread, and analysisBasicContent and analysisDeployContent parse the JSON between the echoed
 * command and the shell prompt. The isGetBasic and isGetDeploy flags decide which buffer each
 * chunk goes to, and a refresh runs them in order: device info first, then the user config 100 ms
 * later. onCreate must build the binding before initView, initListener and the USB attach/detach
 * receiver, since all of them dereference it.
 */
package com.garveria.czi.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.R;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.utils.CH34xDevice;
import com.garveria.czi.view.SegmentControlView;

import databinding.ActivityConfigBinding;
import navigation.CoroutineHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance owns the binding, the reply buffers and the capture flags, and every method here
 * reads or writes them. The static helpers take that instance as a parameter, so anonymous
 * listeners can reach its private state.
 */
public class ConfigActivity extends Activity {
    private static String TAG = "ConfigActivity";
    private static final boolean DEBUG = false;
    ArrayAdapter<String> adapter;
    /**
     * Set by the connect and close callbacks and the detach broadcast.
     */
    private boolean isConnect;
    /**
     * While true, each received chunk is appended to basicBuffer. Any chunk that contains the
     * shell prompt clears it.
     */
    private boolean isGetBasic;
    /**
     * While true, chunks go to deployBuffer. It is set 100 ms after a successful basic parse, so
     * the prompt chunk that ended the basic reply has already cleared both flags before this one
     * is raised.
     */
    private boolean isGetDeploy;
    CH34xDevice usbDevice;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity. Its delayed runnables then run on the same thread as onRec's work.
     */
    private Handler handler = new Handler();
    private ActivityConfigBinding binding;
    /**
     * Registered in onCreate once the views are bound, unregistered in onDestroy.
     */
    private BroadcastReceiver mUsbReceiver;
    /**
     * Last values parsed from the config reply. A key absent from a reply leaves the previous
     * value, so the first refresh falls back to these defaults.
     */
    String language = "中文", ip = "....", port = "....", psdkOnOff = "On", gpiOnOff = "On", lteOnOff = "On", ttsSelect = "IFLYTEK";
    /**
     * Raw text collected across several onRec chunks until the command echo and the prompt have
     * both arrived. It is emptied after each parse attempt, successful or not.
     */
    String basicBuffer = "";
    String deployBuffer = "";
    /**
     * Device-info fields filled by analysisBasicContent. They stay empty until the first
     * successful refresh.
     */
    String model = "";
    String id = "";
    String hardware = "";
    String version = "";

    public ConfigActivity() {
        isGetDeploy = false;
        isGetBasic = false;
        isConnect = false;
    }

    /**
     * Static accessor that lets code outside the instance, such as anonymous classes, reach the
     * binding.
     */
    public static ActivityConfigBinding getBinding(ConfigActivity vConfigActivity) {
        return vConfigActivity.binding;
    }

    /**
     * Parses the reply to the device-info command. It only acts once the buffer holds both the
     * command echo and the prompt, fills the four info fields and labels, then starts the config
     * request.
     */
    private void analysisBasicContent(String data) {
        JSONObject jsonObject;
        int cmdIndex = data.indexOf("cat /czzn/dev.json");
        int promptIndex = data.indexOf("pi@czzn:");
        // With no echo or no prompt yet, nothing happens and the buffer keeps growing on later
        // chunks.
        if ((cmdIndex != -1) && (promptIndex != -1) && (data.length() > 36)) {
            // skip the echoed command, keep the JSON up to the shell prompt
            data = data.substring(cmdIndex + 18, promptIndex);
            // 18 is the length of the echoed command text. For a buffer of the echo, CRLF, a JSON
            // object, CRLF and then the prompt, the substring is just the CRLF-wrapped JSON, which
            // JSONObject accepts because it skips the surrounding whitespace.
            try {
                jsonObject = new JSONObject(data);
                // Each text check skips getString when the word is missing from the reply, so an
                // absent key keeps the field's earlier value instead of throwing.
                if (data.contains("model")) {
                    model = jsonObject.getString("model");
                }
                if (data.contains("mega_id")) {
                    id = jsonObject.getString("mega_id");
                }
                if (data.contains("hardware")) {
                    hardware = jsonObject.getString("hardware");
                }
                if (data.contains("version")) {
                    version = jsonObject.getString("version");
                }
                // The buffer is reset here on success; onRec resets it when this throws.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onRec already runs on the UI thread, so runOnUiThread runs this
                        // immediately. That means basicBuffer is empty before control returns to
                        // onRec.
                        binding.modelTv.setText(model);
                        binding.snTv.setText(id);
                        binding.firmwareTv.setText(hardware);
                        binding.softwareTv.setText(version);
                        basicBuffer = "";
                    }
                });
                // Chained 100 ms after the basic reply. The flag is raised inside the runnable,
                // after onRec has finished clearing both flags for the prompt chunk, so deploy
                // capture is still on when the config reply arrives.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        setGetDeploy(ConfigActivity.this, true);
                        usbDevice.send("cat /czzn/usr/cfg.json");
                    }
                }, 100);
            } catch (JSONException e) {
                // Handed to onRec, which reports it as a refresh failure.
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    /**
     * Parses the reply to the config-file command and updates switches, spinners, labels and the
     * segment control. Both success and failure end with deployBuffer emptied and a toast.
     */
    private void analysisDeployContent(String data) {
        JSONObject jsonObject;
        int cmdIndex = data.indexOf("cat /czzn/usr/cfg.json");
        int promptIndex = data.indexOf("pi@czzn:");
        // 22 is the length of the echoed config command. The JSON is taken from just after that
        // echo up to the first prompt marker.
        if ((cmdIndex != -1) && (promptIndex != -1) && (data.length() > 40)) {
            try {
                // skip the echoed command, keep the JSON up to the shell prompt
                data = data.substring(cmdIndex + 22, promptIndex);
                // If the first prompt marker comes before the echo, begin exceeds end and
                // substring throws StringIndexOutOfBoundsException. The catch below reports that
                // as a failed refresh.
                jsonObject = new JSONObject(data);
                if (data.contains("server_ip")) {
                    ip = jsonObject.getString("server_ip");
                }
                if (data.contains("server_port")) {
                    port = jsonObject.getString("server_port");
                }
                if (data.contains("psdkOnOff")) {
                    psdkOnOff = jsonObject.getString("psdkOnOff");
                }
                if (data.contains("gpiOnOff")) {
                    gpiOnOff = jsonObject.getString("gpiOnOff");
                }
                if (data.contains("lteOnOff")) {
                    lteOnOff = jsonObject.getString("lteOnOff");
                }
                if (data.contains("ttsSelect")) {
                    ttsSelect = jsonObject.getString("ttsSelect");
                }
                if (data.contains("language")) {
                    language = jsonObject.getString("language");
                }
                // When the server address equals the built-in one that submit sends for segment 0,
                // with either of the two listed ports, segment 0 is selected and both labels are
                // masked. Any other pair selects segment 1 and shows the values.
                if (ip.equals("120.24.20.39") && (port.equals("7376") || port.equals("1988"))) {
                    binding.scv.setSelectedIndex(0);
                    binding.ipTv.setText("******");
                    binding.portTv.setText("******");
                } else {
                    binding.scv.setSelectedIndex(1);
                    binding.ipTv.setText(ip);
                    binding.portTv.setText(port);
                }
                // setChecked does not fire the switches' OnClickListener, so reflecting device
                // state here sends no command back.
                if (psdkOnOff.equals("On")) {
                    binding.sdkSwitch.setChecked(true);
                } else {
                    binding.sdkSwitch.setChecked(false);
                }
                if (gpiOnOff.equals("On")) {
                    binding.gpiSwitch.setChecked(true);
                } else {
                    binding.gpiSwitch.setChecked(false);
                }
                if (lteOnOff.equals("On")) {
                    binding.lteSwitch.setChecked(true);
                } else {
                    binding.lteSwitch.setChecked(false);
                }
                // Any value other than the default engine string maps to position 0. The
                // ttsSpinner listener uses the same mapping in reverse.
                if (!ttsSelect.equals("IFLYTEK")) {
                    binding.ttsSpinner.setSelection(0, true);
                } else {
                    binding.ttsSpinner.setSelection(1, true);
                }
                // setSelection can invoke the spinner's onItemSelected listener from initView when
                // the position changes, and that listener sends the matching setConfig command.
                if (language.equals("english")) {
                    binding.systemSpinner.setSelection(1, true);
                } else {
                    binding.systemSpinner.setSelection(0, true);
                }
                // Runs immediately because the caller is already on the UI thread. Clearing
                // deployBuffer here ends the capture on success.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.psdkStateTv.setText(psdkOnOff);
                        binding.GPIStateTv.setText(gpiOnOff);
                        binding.lteStateTv.setText(lteOnOff);
                        binding.ttsTypeTv.setText(ttsSelect);
                        binding.languageTv.setText(language);
                        deployBuffer = "";
                        Toast.makeText(ConfigActivity.this, "刷新成功!", 0).show();
                    }
                });
            } catch (JSONException | StringIndexOutOfBoundsException e) {
                // The catch covers both a malformed JSON body and a bad substring range, and it
                // clears the buffer, so the next refresh starts from empty text.
                e.printStackTrace();
                deployBuffer = "";
                Toast.makeText(ConfigActivity.this, "刷新失败,请重试:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Exposes the UI-thread handler so other classes can post delayed work on the same thread.
     */
    public static Handler getHandler(ConfigActivity ac) {
        return ac.handler;
    }

    /**
     * Wraps a value in single quotes for the remote shell and rewrites each embedded quote as
     * close-quote, escaped quote, reopen. For example, ab'c becomes 'ab'\''c', and an empty string
     * becomes ''.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * @return the isGetBasic
     */
    public static boolean isGetBasic(ConfigActivity ac) {
        return ac.isGetBasic;
    }

    /**
     * @return the isGetDeploy
     */
    public static boolean isGetDeploy(ConfigActivity ac) {
        return ac.isGetDeploy;
    }

    /**
     * Writes isConnect on the given instance, for callbacks that cannot name the private field.
     */
    public static void setConnect(ConfigActivity ac, boolean isConnect) {
        ac.isConnect = isConnect;
    }

    /**
     * @param isGetBasic the isGetBasic to set
     */
    public static void setGetBasic(ConfigActivity ac, boolean isGetBasic) {
        ac.isGetBasic = isGetBasic;
    }

    /**
     * @param isGetDeploy the isGetDeploy to set
     */
    public static void setGetDeploy(ConfigActivity ac, boolean isGetDeploy) {
        ac.isGetDeploy = isGetDeploy;
    }

    /**
     * Static entry points so the anonymous data listener can invoke the private parsers.
     */
    public static void analyzeBasicContent(ConfigActivity cp, String data) {
        cp.analysisBasicContent(data);
    }

    public static void analyzeDeployContent(ConfigActivity cp, String data) {
        cp.analysisDeployContent(data);
    }

    /**
     * Registers connection-state and data callbacks on the shared device instance. These replace
     * whatever listeners were set on it before.
     */
    private void initListener() {
        CH34xDevice.getInstance().setOnUSBStateListener(new CH34xDevice.UsbStateListener() {
            @Override
            public void onConnect() {
                // A successful connection hides the connect button. The detach broadcast in
                // onCreate shows it again.
                binding.connectTv.setText("设备已连接");
                binding.connectImg.setImageResource(R.drawable.greenpoint);
                Toast.makeText(ConfigActivity.this, "设备已连接", Toast.LENGTH_LONG).show();
                binding.connectBtn.setVisibility(View.GONE);
                setConnect(ConfigActivity.this, true);
            }

            @Override
            public void onConnectFail() {
            }

            @Override
            public void initFail() {
                binding.connectTv.setText("初始化失败");
                binding.connectImg.setImageResource(R.drawable.redpoint);
                Toast.makeText(ConfigActivity.this, "初始化失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNotSupport() {
                binding.connectTv.setText("不支持");
                binding.connectImg.setImageResource(R.drawable.redpoint);
                Toast.makeText(ConfigActivity.this, "不支持该设备", Toast.LENGTH_LONG).show();
            }

            @Override
            public void writeFail() {
            }

            @Override
            public void deviceClose() {
                // Only the flag changes here. The labels are updated by the detach broadcast.
                setConnect(ConfigActivity.this, false);
            }
        });
        // Every received chunk goes through this callback. Unrelated checks follow one after
        // another, so a single chunk can trigger several toasts.
        CH34xDevice.getInstance().setOnUSBDataListener(new CH34xDevice.UsbDataListener() {
            @Override
            public void onRec(final String rData) {
                // All handling moves to the UI thread, so the buffers and flags are only touched
                // on the thread where the click handlers that set them also run.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the chunk shows the device's login prompt, usbDevice.login() is
                        // called before any buffering or reply matching.
                        if (rData.indexOf("czzn login:") != -1) {
                            usbDevice.login();
                        }
                        // The chunk is appended before the prompt check below clears the flag, so
                        // the chunk that carries the prompt still reaches the buffer.
                        if (isGetBasic(ConfigActivity.this)) {
                            basicBuffer = basicBuffer + rData;
                            if (basicBuffer.contains("cat /czzn/dev.json") && basicBuffer.contains("pi@czzn:")) {
                                try {
                                    // Catches anything the parser throws, including the wrapped
                                    // JSON error and a bad substring range. It empties the buffer
                                    // so a retry starts clean.
                                    analyzeBasicContent(ConfigActivity.this, basicBuffer);
                                } catch (Exception e) {
                                    basicBuffer = "";
                                    Toast.makeText(ConfigActivity.this, "刷新失败,请重试:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Unlike the basic path, this path has no catch here, because
                        // analysisDeployContent handles its own errors.
                        if (isGetDeploy(ConfigActivity.this)) {
                            deployBuffer = deployBuffer + rData;
                            if (deployBuffer.contains("cat /czzn/usr/cfg.json") && deployBuffer.contains("pi@czzn:")) {
                                analyzeDeployContent(ConfigActivity.this, deployBuffer);
                            }
                        }
                        // A prompt in any chunk ends both captures, whether or not a parse
                        // succeeded.
                        if (rData.contains("pi@czzn:")) {
                            setGetBasic(ConfigActivity.this, false);
                            setGetDeploy(ConfigActivity.this, false);
                        }
                        // Replies mentioning assistance together with a key and value get a
                        // confirmation toast. Each tts or language value has its own message.
                        if (rData.contains("assistance") && rData.contains("ttsSelect") && rData.contains("FESTIVAL")) {
                            Toast.makeText(ConfigActivity.this, "设置Festival语言成功", Toast.LENGTH_SHORT).show();
                        }
                        if (rData.contains("assistance") && rData.contains("ttsSelect") && rData.contains("IFLYTEK")) {
                            Toast.makeText(ConfigActivity.this, "设置讯飞语言成功", Toast.LENGTH_SHORT).show();
                        }
                        if (rData.contains("assistance") && rData.contains("language") && rData.contains("english")) {
                            Toast.makeText(ConfigActivity.this, "已设置英文为系统语言", Toast.LENGTH_SHORT).show();
                        }
                        if (rData.contains("assistance") && rData.contains("language") && rData.contains("chinese")) {
                            Toast.makeText(ConfigActivity.this, "已设置中文为系统语言", Toast.LENGTH_SHORT).show();
                        }
                        // For a toggle confirmation the label is flipped instead of being read
                        // from the reply. On becomes Off, and any other text, including an empty
                        // label, becomes On.
                        if (rData.contains("assistance") && rData.contains("lteOnOff")) {
                            if (binding.lteStateTv.getText().toString().equals("On"))
                                binding.lteStateTv.setText("Off");
                            else binding.lteStateTv.setText("On");
                            Toast.makeText(ConfigActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }
                        if (rData.contains("assistance") && rData.contains("psdkOnOff")) {
                            if (binding.psdkStateTv.getText().toString().equals("On"))
                                binding.psdkStateTv.setText("Off");
                            else binding.psdkStateTv.setText("On");
                            Toast.makeText(ConfigActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }
                        if (rData.contains("assistance") && rData.contains("gpiOnOff")) {
                            if (binding.GPIStateTv.getText().toString().equals("On"))
                                binding.GPIStateTv.setText("Off");
                            else binding.GPIStateTv.setText("On");
                            Toast.makeText(ConfigActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }
                        // This else-if pair shows at most one of the IP or port error toasts per
                        // chunk, with the IP error checked first.
                        if (rData.contains("is not a IP")) {
                            Toast.makeText(ConfigActivity.this, "网络配置IP失败", Toast.LENGTH_SHORT).show();
                        } else if (rData.contains("is not a number")) {
                            Toast.makeText(ConfigActivity.this, "网络配置端口失败", Toast.LENGTH_SHORT).show();
                        }
                        // Matches the error text the device prints for a rejected setConfig call.
                        if (rData.contains("input 1 should be key")) {
                            Toast.makeText(ConfigActivity.this, "设置失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Attaches a handler to every control. Each user action becomes one or two shell command lines
     * passed to usbDevice.send, and replies come back only through onRec.
     */
    private void initView() {
        // Segment 0 hides the custom address inputs, segment 1 shows them. Other indices change
        // nothing.
        binding.scv.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index, boolean checked) {
                if (index == 0) {
                    binding.configSetting.setVisibility(View.GONE);
                } else if (index == 1) {
                    binding.configSetting.setVisibility(View.VISIBLE);
                }
            }
        });
        // Sends two setConfig calls, one for the server IP and one for the port. The port command
        // is posted 500 ms later so the two go out as separate sends.
        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Segment 0 always sends the built-in address and its default port, and it ignores
                // the text fields.
                if (binding.scv.getSelectedIndex() == 0) {
                    usbDevice.send("sudo /czzn/MP*/shell/ass*/setConfig.sh server_ip 120.24.20.39");
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            usbDevice.send("sudo /czzn/MP*/shell/ass*/setConfig.sh server_port 7376");
                        }
                    }, 500);
                } else {
                    // User input goes through shellQuote, so spaces or quotes in the field arrive
                    // as a single argument.
                    usbDevice.send("sudo /czzn/MP*/shell/ass*/setConfig.sh server_ip " + shellQuote(binding.ipEt.getText().toString()));
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            usbDevice.send("sudo /czzn/MP*/shell/ass*/setConfig.sh server_port " + shellQuote(binding.portEt.getText().toString()));
                        }
                    }, 500);
                }
            }
        });
        // The reset button stays hidden, with no listener, unless Constant.USER_LEVEL is above 3.
        if (Constant.USER_LEVEL > 3) {
            binding.reset.setVisibility(View.VISIBLE);
            binding.reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Renames the matched program directory to a fixed name on the device, then
                    // shows a toast at once without waiting for a reply.
                    usbDevice.send("sudo mv /czzn/MP* /czzn/MP130V2_V02.01.00.00");
                    Toast.makeText(ConfigActivity.this, "已重置", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The update button only shows a toast and sends nothing.
        binding.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ConfigActivity.this, "暂不支持", Toast.LENGTH_SHORT).show();
            }
        });
        // isChecked already holds the state after the click, so the command sends the new value:
        // checked sends On, unchecked sends Off.
        binding.lteSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.lteSwitch.isChecked()) {
                    usbDevice.send("sudo /czzn/MP*/shell/ass*/setConfig.sh lteOnOff On");
                } else {
                    usbDevice.send("sudo /czzn/MP*/shell/ass*/setConfig.sh lteOnOff Off");
                }
            }
        });
        // Starts the USB UART setup. The result arrives through the state listener in
        // initListener.
        binding.connectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usbDevice.InitCH34xUART(ConfigActivity.this);
            }
        });
        binding.sdkSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.sdkSwitch.isChecked()) {
                    usbDevice.send("sudo /czzn/MP*/shell/ass*/setConfig.sh psdkOnOff On");
                } else {
                    usbDevice.send("sudo /czzn/MP*/shell/ass*/setConfig.sh psdkOnOff Off");
                }
            }
        });
        binding.gpiSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.gpiSwitch.isChecked()) {
                    usbDevice.send("sudo /czzn/MP*/shell/ass*/setConfig.sh gpiOnOff On");
                } else {
                    usbDevice.send("sudo /czzn/MP*/shell/ass*/setConfig.sh gpiOnOff Off");
                }
            }
        });
        // Both spinners share the adapter field, which ends up holding the tts adapter after the
        // second assignment.
        String[] mItems = getResources().getStringArray(R.array.system_language);
        adapter = new ArrayAdapter<String>(this, R.layout.spinner, mItems);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        binding.systemSpinner.setAdapter(adapter);
        // The animate flag is true and the listener is not attached yet, so this initial selection
        // sends nothing.
        binding.systemSpinner.setSelection(0, true);
        // Position 0 maps to the chinese value and any other position to english, the reverse of
        // the check in analysisDeployContent.
        binding.systemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String content = "";
                if (position == 0) {
                    content = "sudo /czzn/MP*/shell/ass*/setConfig.sh language chinese";
                } else {
                    content = "sudo /czzn/MP*/shell/ass*/setConfig.sh language english";
                }
                usbDevice.send(content);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        String[] tts_mItems = getResources().getStringArray(R.array.tts_language);
        adapter = new ArrayAdapter<String>(this, R.layout.spinner, tts_mItems);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        binding.ttsSpinner.setAdapter(adapter);
        // The default selection is 1, the default engine. It is set before the listener is
        // attached, so it sends nothing.
        binding.ttsSpinner.setSelection(1, true);
        binding.ttsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String content = "";
                // Position 0 selects the alternative engine and every other position the default
                // one.
                if (position == 0) {
                    content = "sudo /czzn/MP*/shell/ass*/setConfig.sh ttsSelect FESTIVAL";
                } else {
                    content = "sudo /czzn/MP*/shell/ass*/setConfig.sh ttsSelect IFLYTEK";
                }
                usbDevice.send(content);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The command goes out before the flag is raised. Both run on the UI thread and onRec's
        // work is posted there too, so no reply chunk can be handled before the flag is set.
        binding.refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usbDevice.send("cat /czzn/dev.json");
                setGetBasic(ConfigActivity.this, true);
            }
        });
        binding.closeDevice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends an immediate power-off to the device. No reply handling follows, because
                // the session ends.
                usbDevice.send("sudo shutdown -h now");
            }
        });
        // Only finishes the activity. The device is closed in onDestroy.
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Inflates the layout, checks every required view, builds the binding, wires the handlers, and
     * registers for USB attach and detach broadcasts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated without a parent, so rootView is the layout's own root, which is later cast to
        // ConstraintLayout.
        View rootView = getLayoutInflater().inflate(R.layout.activity_config, null, false);
        int viewId;
        // every required view must be present; on the first missing one the block is left and the id is reported
        bindViews:
        {
            // viewId is assigned before each lookup, so when a break leaves the block it still
            // holds the id that failed, and the exception below names that resource.
            viewId = R.id.GPIStateTv;
            TextView GPIStateTv = (TextView) CoroutineHelper.findChildViewById(R.id.GPIStateTv, rootView);
            if (GPIStateTv == null) break bindViews;
            viewId = R.id.back;
            ImageView back = (ImageView) CoroutineHelper.findChildViewById(R.id.back, rootView);
            if (back == null) break bindViews;
            viewId = R.id.basicLy;
            // Some views are only checked and never kept, yet a missing one still aborts creation
            // like any other.
            if ((LinearLayout) CoroutineHelper.findChildViewById(R.id.basicLy, rootView) == null) break bindViews;
            viewId = R.id.cardView;
            if ((CardView) CoroutineHelper.findChildViewById(R.id.cardView, rootView) == null) break bindViews;
            viewId = R.id.closeDevice;
            Button closeDevice = (Button) CoroutineHelper.findChildViewById(R.id.closeDevice, rootView);
            if (closeDevice == null) break bindViews;
            viewId = R.id.configSetting;
            LinearLayout configSetting = (LinearLayout) CoroutineHelper.findChildViewById(R.id.configSetting, rootView);
            if (configSetting == null) break bindViews;
            viewId = R.id.connectBtn;
            Button connectBtn = (Button) CoroutineHelper.findChildViewById(R.id.connectBtn, rootView);
            if (connectBtn == null) break bindViews;
            viewId = R.id.connectImg;
            ImageView connectImg = (ImageView) CoroutineHelper.findChildViewById(R.id.connectImg, rootView);
            if (connectImg == null) break bindViews;
            viewId = R.id.connectTv;
            TextView connectTv = (TextView) CoroutineHelper.findChildViewById(R.id.connectTv, rootView);
            if (connectTv == null) break bindViews;
            viewId = R.id.debugSwitch;
            if ((Switch) CoroutineHelper.findChildViewById(R.id.debugSwitch, rootView) == null) break bindViews;
            viewId = R.id.firmwareTv;
            TextView firmwareTv = (TextView) CoroutineHelper.findChildViewById(R.id.firmwareTv, rootView);
            if (firmwareTv == null) break bindViews;
            viewId = R.id.function;
            if ((TextView) CoroutineHelper.findChildViewById(R.id.function, rootView) == null) break bindViews;
            viewId = R.id.gpi;
            if ((TextView) CoroutineHelper.findChildViewById(R.id.gpi, rootView) == null) break bindViews;
            viewId = R.id.gpiSwitch;
            Switch gpiSwitch = (Switch) CoroutineHelper.findChildViewById(R.id.gpiSwitch, rootView);
            if (gpiSwitch == null) break bindViews;
            viewId = R.id.ipEt;
            EditText ipEt = (EditText) CoroutineHelper.findChildViewById(R.id.ipEt, rootView);
            if (ipEt == null) break bindViews;
            viewId = R.id.ipTv;
            TextView ipTv = (TextView) CoroutineHelper.findChildViewById(R.id.ipTv, rootView);
            if (ipTv == null) break bindViews;
            viewId = R.id.languageTv;
            TextView languageTv = (TextView) CoroutineHelper.findChildViewById(R.id.languageTv, rootView);
            if (languageTv == null) break bindViews;
            viewId = R.id.linkConfig;
            if ((TextView) CoroutineHelper.findChildViewById(R.id.linkConfig, rootView) == null) break bindViews;
            viewId = R.id.lte;
            if ((TextView) CoroutineHelper.findChildViewById(R.id.lte, rootView) == null) break bindViews;
            viewId = R.id.lteStateTv;
            TextView lteStateTv = (TextView) CoroutineHelper.findChildViewById(R.id.lteStateTv, rootView);
            if (lteStateTv == null) break bindViews;
            viewId = R.id.lteSwitch;
            Switch lteSwitch = (Switch) CoroutineHelper.findChildViewById(R.id.lteSwitch, rootView);
            if (lteSwitch == null) break bindViews;
            viewId = R.id.modelTv;
            TextView modelTv = (TextView) CoroutineHelper.findChildViewById(R.id.modelTv, rootView);
            if (modelTv == null) break bindViews;
            viewId = R.id.netConfig;
            if ((TextView) CoroutineHelper.findChildViewById(R.id.netConfig, rootView) == null) break bindViews;
            viewId = R.id.paramConfig;
            if ((TextView) CoroutineHelper.findChildViewById(R.id.paramConfig, rootView) == null) break bindViews;
            viewId = R.id.paramSetting;
            if ((LinearLayout) CoroutineHelper.findChildViewById(R.id.paramSetting, rootView) == null) break bindViews;
            viewId = R.id.portEt;
            EditText portEt = (EditText) CoroutineHelper.findChildViewById(R.id.portEt, rootView);
            if (portEt == null) break bindViews;
            viewId = R.id.portTv;
            TextView portTv = (TextView) CoroutineHelper.findChildViewById(R.id.portTv, rootView);
            if (portTv == null) break bindViews;
            viewId = R.id.psdkStateTv;
            TextView psdkStateTv = (TextView) CoroutineHelper.findChildViewById(R.id.psdkStateTv, rootView);
            if (psdkStateTv == null) break bindViews;
            viewId = R.id.refresh;
            Button refresh = (Button) CoroutineHelper.findChildViewById(R.id.refresh, rootView);
            if (refresh == null) break bindViews;
            viewId = R.id.remoteDebug;
            if ((TextView) CoroutineHelper.findChildViewById(R.id.remoteDebug, rootView) == null) break bindViews;
            viewId = R.id.reset;
            Button reset = (Button) CoroutineHelper.findChildViewById(R.id.reset, rootView);
            if (reset == null) break bindViews;
            viewId = R.id.scv;
            SegmentControlView scv = (SegmentControlView) CoroutineHelper.findChildViewById(R.id.scv, rootView);
            if (scv == null) break bindViews;
            viewId = R.id.sdk;
            if ((TextView) CoroutineHelper.findChildViewById(R.id.sdk, rootView) == null) break bindViews;
            viewId = R.id.sdkSwitch;
            Switch sdkSwitch = (Switch) CoroutineHelper.findChildViewById(R.id.sdkSwitch, rootView);
            if (sdkSwitch == null) break bindViews;
            viewId = R.id.selectTv;
            if ((TextView) CoroutineHelper.findChildViewById(R.id.selectTv, rootView) == null) break bindViews;
            viewId = R.id.snTv;
            TextView snTv = (TextView) CoroutineHelper.findChildViewById(R.id.snTv, rootView);
            if (snTv == null) break bindViews;
            viewId = R.id.softwareTv;
            TextView softwareTv = (TextView) CoroutineHelper.findChildViewById(R.id.softwareTv, rootView);
            if (softwareTv == null) break bindViews;
            viewId = R.id.submit;
            Button submit = (Button) CoroutineHelper.findChildViewById(R.id.submit, rootView);
            if (submit == null) break bindViews;
            viewId = R.id.systemSpinner;
            Spinner systemSpinner = (Spinner) CoroutineHelper.findChildViewById(R.id.systemSpinner, rootView);
            if (systemSpinner == null) break bindViews;
            viewId = R.id.top;
            if ((RelativeLayout) CoroutineHelper.findChildViewById(R.id.top, rootView) == null) break bindViews;
            viewId = R.id.ttsSpinner;
            Spinner ttsSpinner = (Spinner) CoroutineHelper.findChildViewById(R.id.ttsSpinner, rootView);
            if (ttsSpinner == null) break bindViews;
            viewId = R.id.ttsTypeTv;
            TextView ttsTypeTv = (TextView) CoroutineHelper.findChildViewById(R.id.ttsTypeTv, rootView);
            if (ttsTypeTv == null) break bindViews;
            viewId = R.id.update;
            Button update = (Button) CoroutineHelper.findChildViewById(R.id.update, rootView);
            if (update == null) break bindViews;

            ConstraintLayout root = (ConstraintLayout) rootView;
            // The binding has to exist before initView and initListener, because their handlers
            // dereference it right away or on the first event.
            binding = new ActivityConfigBinding(root, GPIStateTv, back,
                    closeDevice, configSetting, connectBtn, connectImg, connectTv,
                    firmwareTv, gpiSwitch, ipEt, ipTv, languageTv, lteStateTv, lteSwitch,
                    modelTv, portEt, portTv, psdkStateTv, refresh,
                    reset, scv, sdkSwitch, snTv, softwareTv,
                    submit, systemSpinner, ttsSpinner, ttsTypeTv,
                    update);
            setContentView(root);
            // Returns the same shared instance that initListener configures, so sends and
            // callbacks refer to the same device.
            usbDevice = CH34xDevice.getInstance();
            initView();
            initListener();
            // The receiver is created only after the binding exists, because onReceive updates its
            // views.
            mUsbReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // A detach marks the link as down, shows the red indicator and brings back the
                    // connect button. An attach only shows the yellow waiting state, and the user
                    // still has to press connect.
                    if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                        Toast.makeText(getApplicationContext(), "USB已移除", Toast.LENGTH_SHORT).show();
                        setConnect(ConfigActivity.this, false);
                        binding.connectTv.setText("USB已断开");
                        binding.connectImg.setImageResource(R.drawable.redpoint);
                        binding.connectBtn.setVisibility(View.VISIBLE);
                    } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                        Toast.makeText(getApplicationContext(), "USB已连接", Toast.LENGTH_SHORT).show();
                        binding.connectTv.setText("设备等待连接");
                        binding.connectImg.setImageResource(R.drawable.yellowpoint);
                    }
                }
            };
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            mFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            registerReceiver(mUsbReceiver, mFilter);
            return;
        }
        // Reached only through a break, so the message names the first view id that the lookup
        // could not find.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    /**
     * Releases the shared device and the broadcast registration when the screen goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This check covers an onCreate that threw before usbDevice was assigned.
        if (usbDevice != null) {
            usbDevice.close();
        }
        // The receiver is null when onCreate threw before registering it. The check avoids
        // unregistering a receiver that was never registered.
        if (mUsbReceiver != null) {
            unregisterReceiver(mUsbReceiver);
        }
    }
}
