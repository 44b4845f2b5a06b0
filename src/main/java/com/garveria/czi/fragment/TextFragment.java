/*
 * Drives a text-to-speech screen: the user types text, picks a voice, speed, volume and single or
 * looping play, and sends the text through the shared SocketClient, whose callbacks switch the
 * play button between play and stop. Saved texts are kept in LitePal TextRecord rows, each with an
 * order number; the record sheet sorts them by that number, and pinning renumbers them. A bar of
 * pause-tag buttons appears over the soft keyboard while it is open. EventBus messages carry
 * volume changes and text chosen elsewhere, and they are ignored while no view is bound. The init
 * methods must run after the binding is created in onCreateView.
 */
package com.garveria.czi.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garveria.czi.R;
import com.garveria.czi.activity.TextLibraryActivity;
import com.garveria.czi.adapter.ScrollPickerAdapter;
import com.garveria.czi.adapter.TextRecordAdapter;
import com.garveria.czi.bean.Message;
import com.garveria.czi.bean.TextRecord;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.listener.TextEventListener;
import com.garveria.czi.utils.DataUtils;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.utils.UIUtils;
import com.garveria.czi.view.BottomSheetFragment;
import com.garveria.czi.view.LoadingDailog;
import com.garveria.czi.view.PopupList;
import com.garveria.czi.view.ScrollPickerView;
import com.garveria.czi.view.TextDialog;

import databinding.FragmentTextBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.LitePal;

/**
 * Holds all screen state in fields shared by the listeners, so every callback reads the latest
 * voice, speed, mode and play state.
 */
public class TextFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; receive checks it for null because the
     * EventBus registration outlives the view.
     */
    private FragmentTextBinding binding;
    private static String TAG = TextFragment.class.getSimpleName();
    private BottomSheetFragment ratePop;
    private BottomSheetFragment speakerPop;
    private BottomSheetFragment textPop;
    TextRecordAdapter textRecordAdapter;
    SocketClient socketClient;
    LoadingDailog dialog;
    View keyboardView;

    /**
     * Appended to the text when sending; the leading space keeps it apart from the text and from
     * rateValue, e.g. "你好 --voice_name xiaoyan --speed 50".
     */
    String speakerValue = " --voice_name xiaoyan";
    /**
     * Replaced by maxiT when a speed is confirmed; kept as is if the chosen label is not found.
     */
    String rateValue = " --speed 50";
    /**
     * Label last reported by the speed picker; only confirming the sheet turns it into rateValue.
     */
    private String rate;
    /**
     * Decides which mode frame onPlayClick sends, and is flipped by switchCycle.
     */
    private boolean isCycle = false;
    /**
     * Set only by the upload state callback (1 true, 0 false); onPlayClick uses it to choose
     * between starting and stopping.
     */
    private boolean isPlay = false;

    TextDialog textDialog;    //显示文字提示并确认/取消的弹框

    /**
     * Largest order number seen by the last query; save gives a new record maxId + 1, and an empty
     * table gives 0, so the first record gets 1.
     */
    private int maxId = 0;
    /**
     * The adapter holds this same list, so it is changed only in place (clear, add, remove) and
     * never reassigned.
     */
    private List<TextRecord> recordList = new ArrayList<>();
    //popupMenuItemList:设置PopupList选项名称
    private List<String> popupMenuItemList = new ArrayList<>();
    /**
     * Fixed command frames sent as is through sendByteCmd; the two differ only in the byte that
     * selects single or looping play.
     */
    private static byte[] TXT_SINGLE = new byte[]{0x24, 0x00, 0x07, 0x11, (byte) 0xC1, 0x00, 0x23};   //单次播放
    private static byte[] TXT_CYCLE = new byte[]{0x24, 0x00, 0x07, 0x11, (byte) 0xC2, 0x00, 0x23};    //循环播放

    /**
     * Mirrors the edit box: the watcher empties it before each change and appends the whole new
     * text after, so its indexes match the cursor used by the pause buttons.
     */
    StringBuffer resultBuffer = new StringBuffer();
    /**
     * Order numbers gathered by queryRecordHistory and read by findMax.
     */
    List<Integer> list = new ArrayList<>();
    ListView listView;
    /**
     * Same string array the speed picker shows, so a label's index here matches its place in the
     * picker.
     */
    List<String> rateList;

    /**
     * Paired with the unregister in onDestroy, so events arrive for the whole fragment lifetime,
     * including while no view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        // The binding must exist before the init calls below, since they reach widgets through it.
        binding = FragmentTextBinding.bind(view);

        initView();    //控件初始化
        initRatePop();      //语速调整pop
        initSpeakerPop();   //发音人选择pop
        initTextRecord();   //文本记录

        // Only used inside click and seek listeners, which fire after this assignment.
        socketClient = SocketClient.getInstance();  //获取SocketClient的单例对象

        // Not cancellable by the user; it is shown on upload success and closed by the state
        // callback when play starts or stops.
        dialog = new LoadingDailog
                .Builder(requireActivity())
                .setMessage("合成中...")
                .setCancelable(false)
                .create();

        onViewClick();      //控件点击事件

        return view;
    }

    //控件初始化
    private void initView() {
        // Keeps the character count and resultBuffer in step with each edit, including
        // programmatic setText calls.
        binding.textEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                resultBuffer.delete(0, resultBuffer.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //实时算出已输入文字的个数
                resultBuffer.append(s.toString());
                binding.sum.setText(s.length() + "");
            }
        });
        //软键盘弹出高度大于0时显示停顿符按钮栏
        ViewCompat.setOnApplyWindowInsetsListener(binding.textEt, (v, insets) -> applyWindowInsets(this, v, insets));
        binding.textProgress.setProgress(50);   //默认播放音量为50
        // Icon and label follow every progress change, but the volume command goes out only when a
        // drag ends, so a drag sends one command.
        binding.textProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by receive reports fromUser as false, so it is not posted again and
                // no event loop forms.
                if (fromUser) {
                    EventBus.getDefault().post(new Message(4, progress));
                }
                if (progress == 0) {
                    binding.voiceIv.setImageResource(R.drawable.voice_0);
                } else {
                    binding.voiceIv.setImageResource(R.drawable.voice);
                }
                binding.textVoiceTv.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                socketClient.changeVolume(seekBar.getProgress());  //调整播放音量
            }
        });

        // Built once so maxiT can map a confirmed label back to its index.
        rateList = new ArrayList<>();
        rateList.addAll(Arrays.asList(getResources().getStringArray(R.array.rate)));

    }

    //判断字符串是否包含英文
    private boolean isContainsLetter(String tag) {
        // matches() must cover the whole string, so the .* on both sides let one ASCII letter
        // anywhere count; "." stops at line breaks, which is why sendText strips CR and LF first.
        String regex = ".*[a-zA-Z]+.*";
        Matcher matcher = Pattern.compile(regex).matcher(tag);
        return matcher.matches();
    }

    private void initTextRecord() {
        // Builds the saved-text sheet once; its list is refilled from the database each time it is
        // opened.
        textPop = new BottomSheetFragment(requireActivity(), 1200, 1200);
        LayoutInflater inflater1 = LayoutInflater.from(requireActivity());
        View view = inflater1.inflate(R.layout.pop_text_record, null);
        listView = view.findViewById(R.id.textRecord_List);
        ImageView deleteIv = view.findViewById(R.id.iv_text_del);
        ImageView addIv = view.findViewById(R.id.add_iv);
        //文本记录适配器
        textRecordAdapter = new TextRecordAdapter(requireActivity(), R.layout.item_text_record, recordList);
        listView.setAdapter(textRecordAdapter);
        //设置PopupList选项名称
        popupMenuItemList.add("置顶");
        popupMenuItemList.add("删除");
        textRecordAdapter.setOnTextEventListener(new TextEventListener() {
            @Override
            public void operation(View view, int status) {
                //View view：弹出PopupList的位置相关的View
                //int status：被操作记录在列表中的位置
                int[] location = new int[2];
                // Window coordinates plus half the view size place the menu at the view's center,
                // e.g. left 40 and width 200 give x 140.
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];

                //新建PopupList
                PopupList popupList = new PopupList(view.getContext());
                //在View中心位置显示PopupList
                popupList.showPopupListWindow(view, status, left + view.getWidth() / 2, top + view.getHeight() / 2, popupMenuItemList, new PopupList.PopupListListener() {
                    //PopupList内部选项被点击时的回调
                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position) {
                        if (position == 0) {  //置顶
                            ToastUtils.showToast(requireActivity(), "置顶成功！");
                            // Passes the record's order number, not its list position;
                            // orderTextRecord renumbers the rows and then reloads and resorts the
                            // list.
                            orderTextRecord(recordList.get(status).getOrder());
                        } else if (position == 1) {     //删除
                            // Deletes by content, so every row with the same text goes, while only
                            // the tapped row leaves the list.
                            String[] str = new String[2];
                            str[0] = "content = ?";
                            str[1] = recordList.get(status).getContent();
                            LitePal.deleteAll(TextRecord.class, str);
                            //运行在UI线程下
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recordList.remove(status); //移除
                                    textRecordAdapter.notifyDataSetChanged();   //更新UI
                                    ToastUtils.showToast(requireActivity(), "删除成功！");    //提示删除成功
                                }
                            });
                        }
                    }

                    //返回状态控制PopupList显示或隐藏，更新数据用
                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return true;
                    }
                });
            }

            //点击选择文字，进行文本框赋值
            @Override
            public void select(int position) {
                // Fills the edit box with the chosen record and puts the cursor at its end before
                // closing the sheet.
                binding.textEt.setText(recordList.get(position).getContent());
                binding.textEt.setSelection(recordList.get(position).getContent().length());
                textPop.dismiss(); //隐藏pop
            }
        });
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog = new TextDialog(requireActivity());
                textDialog.showMessage("确认删除所有记录?");
                textDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
                    @Override
                    public void sure() {
                        textPop.dismiss();
                        // Clears both the table and the in-memory list so the sheet stays empty
                        // until new records are saved.
                        LitePal.deleteAll(TextRecord.class);
                        recordList.clear();
                        textRecordAdapter.notifyDataSetChanged();
                        textDialog.dismiss();
                    }
                });
                textDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
                    @Override
                    public void cancel() {
                        textDialog.dismiss();
                    }
                });
                textDialog.show();
            }
        });
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet after starting the library screen.
                startActivity(new Intent(requireActivity(), TextLibraryActivity.class));
                textPop.dismiss();
            }
        });
        textPop.setContentView(view);
    }

    private void initRatePop() {
        ratePop = new BottomSheetFragment(requireActivity(), 800, 800);
        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        View view = inflater.inflate(R.layout.pop_rate, null);
        ScrollPickerView scrollPickerView = view.findViewById(R.id.scrollPickerView);
        scrollPickerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        TextView sureBtn = view.findViewById(R.id.pop_sure);
        TextView cancelBtn = view.findViewById(R.id.pop_cancel);
        TextView title = view.findViewById(R.id.pop_title);
        title.setText("语速设置");
        // Fills the picker from the same rate array as rateList, so indexes agree between the two.
        List<String> list = new ArrayList<>();

        String[] speed = getResources().getStringArray(R.array.rate);
        for (int i = 0; i < speed.length; i++) {
            list.add(speed[i]);
        }

        // Five rows are visible and offset 2 marks the middle row as the selection band.
        ScrollPickerAdapter<String> adapter = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(requireActivity())
                .setDataList(list)
                .selectedItemOffset(2)
                .visibleItemNumber(5)
                .setDivideLineColor("#ffbfbfbf")
                .setItemViewProvider(null)
                .setOnScrolledListener(new ScrollPickerAdapter.OnScrollListener() {
                    @Override
                    public void onScrolled(View view) {
                        // rate is the item the picker last reported in its band: once laid
                        // out, then after each scroll.
                        rate = (String) view.getTag();
                    }
                })
                .build();
        scrollPickerView.setAdapter(adapter);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the label and derives the speed parameter from its index; if the picker
                // never reported, rate stays null and rateValue keeps its old value.
                binding.speedTv.setText(rate);
                maxiT(rateList, rate);
                ratePop.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet without touching rate's effect on rateValue, so the
                // earlier speed stays in force.
                ratePop.cancel();
            }
        });
        ratePop.setContentView(view);
    }


    private void initSpeakerPop() {
        speakerPop = new BottomSheetFragment(requireActivity(), 800, 800);
        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        View view = inflater.inflate(R.layout.pop_speaker, null);
        ListView servicerList = view.findViewById(R.id.option_List);
        // Two parallel arrays: voicer holds the names shown, voice_entries the parameter values,
        // read at the same position.
        String[] speaker = getResources().getStringArray(R.array.voicer);
        String[] speakerArr = getResources().getStringArray(R.array.voice_entries);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), R.layout.item_speaker, speaker);
        servicerList.setAdapter(adapter);
        speakerPop.setContentView(view);

        servicerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                binding.speakerTv.setText(speaker[position]);
                // Builds the same " --voice_name <entry>" form that sendText compares against for
                // its letter check.
                speakerValue = " --voice_name" + " " + speakerArr[position];
                speakerPop.dismiss();
            }
        });
    }

    //根据选中语速在列表中的下标计算语速参数
    private void maxiT(List<String> list, String target) {
        // Index 0 gives speed 100 and each later label lowers it by 25, e.g. index 2 gives 100 -
        // 50 = 50; a label not in the list leaves rateValue unchanged.
        int index = list.indexOf(target);
        if (index == -1) {
        } else {
            rateValue = " --speed" + " " + (100 - 25 * index);
        }
    }

    //控件点击事件监听
    private void onViewClick() {
        // All button handlers are method references to the private methods below.
        binding.sendIv.setOnClickListener(this::onPlayClick);
        binding.clearIv.setOnClickListener(this::clearText);
        binding.speedIv.setOnClickListener(this::openRatePop);
        //发音人选择
        binding.speakerIv.setOnClickListener(this::openSpeakerPop);
        binding.textCycleIv.setOnClickListener(this::switchCycle);
        binding.textRecordIv.setOnClickListener(this::openRecordPop);
        binding.saveIv.setOnClickListener(this::saveText);
    }

    //软键盘弹出高度大于0时显示停顿符按钮栏
    public static WindowInsetsCompat applyWindowInsets(TextFragment fragment, View v, WindowInsetsCompat insets) {
        // Only the IME inset's bottom edge is used: above 0 means the keyboard is showing.
        fragment.showAViewOverKeyBoard(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
        return insets;
    }

    //软键盘弹出时在其上方显示停顿符按钮栏，收起时隐藏
    private void showAViewOverKeyBoard(int i) {
        // The bar is inflated and added to the activity content only on first use; later calls
        // just switch its visibility.
        if (i > 0) {
            if (keyboardView == null) {
                keyboardView = View.inflate(requireActivity(), R.layout.view_interval, null);
                ConstraintLayout.LayoutParams parentLayoutParams =
                        new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 100 pixel top margin places the bar inside the activity's content frame, not
                // inside the fragment layout.
                parentLayoutParams.topMargin = 100;
                requireActivity().addContentView(keyboardView, parentLayoutParams);
                Button button1 = keyboardView.findViewById(R.id.btn1);
                button1.setOnClickListener(this::addPause500);
                Button button2 = keyboardView.findViewById(R.id.btn2);
                button2.setOnClickListener(this::addPause1000);
                Button button3 = keyboardView.findViewById(R.id.btn3);
                button3.setOnClickListener(this::addPause2000);
                TextView finishBtn = keyboardView.findViewById(R.id.finishBtn);
                finishBtn.setOnClickListener(this::dismissKeyboard);

            }
            keyboardView.setVisibility(View.VISIBLE);
        } else {
            if (keyboardView != null) {
                keyboardView.setVisibility(View.GONE);
            }
        }
    }

    //显示文本记录pop
    private void openRecordPop(View view) {
        // Reloads from the database first so the sheet shows current rows in order.
        queryRecordHistory();
        textPop.show();
    }

    //隐藏停顿符按钮栏并收起软键盘
    private void dismissKeyboard(View view) {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
        // Uses the tapped view's window token; HIDE_NOT_ALWAYS asks the system to hide the
        // keyboard unless it was forced open.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //保存文本
    private void saveText(View view) {
        // Empty text is refused with a toast; text already stored is skipped inside save with no
        // toast.
        if (!binding.textEt.getText().toString().equals("")) {
            save(binding.textEt.getText().toString());
        } else {
            ToastUtils.showToast(requireActivity(), "记录不能为空！");
        }
    }

    //点击播放/暂停
    private void onPlayClick(View view) {
        // Rejects quick repeat taps before any command goes out.
        if (UIUtils.isFastDoubleClick()) {
            Toast.makeText(requireActivity(), "请勿重复点击", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isPlay) {  //发送播放状态
            // The mode frame is sent before sendText checks for empty text, so it goes out even
            // when nothing is uploaded.
            if (isCycle) {  //循环播放
                socketClient.sendByteCmd(TXT_CYCLE);
            } else {    //发单次
                socketClient.sendByteCmd(TXT_SINGLE);
            }
            sendText();
        } else {    //发停止命令
            // When playing, the same button stops play, and the state callback then sets isPlay
            // back to false.
            socketClient.stopTextPlay();
        }
    }

    //切换播放方式：单次/循环
    private void switchCycle(View view) {
        // Sends the new mode to the device at once, not only at the next play.
        if (!isCycle) {
            socketClient.sendByteCmd(TXT_CYCLE);
            binding.textCycleTv.setText("循环");
            binding.textCycleIv.setImageResource(R.drawable.icon_3_1_normal);
            isCycle = true;
        } else {
            socketClient.sendByteCmd(TXT_SINGLE);
            binding.textCycleTv.setText("单次");
            binding.textCycleIv.setImageResource(R.drawable.ic_text_single);
            isCycle = false;
        }
    }

    //清除文本框
    private void clearText(View view) {
        // Goes through the watcher, which empties resultBuffer and resets the count to 0.
        binding.textEt.setText("");
    }

    //显示语速选择pop
    private void openRatePop(View view) {
        ratePop.show();
    }

    //显示发音人选择pop
    private void openSpeakerPop(View view) {
        speakerPop.show();
    }

    //在文本框指定位置插入500毫秒停顿符
    private void addPause500(View view) {
        // Inserts at the cursor in resultBuffer; e.g. text "你好" with the cursor at 1 becomes
        // "你[p500]好", and the cursor moves to 1 + 6 = 7, just after the tag.
        int index = binding.textEt.getSelectionStart();
        resultBuffer.insert(index, "[p500]");
        // setText runs the watcher again, which rebuilds resultBuffer from the new text.
        binding.textEt.setText(resultBuffer.toString());
        binding.textEt.setSelection(index + 6);
    }

    //在文本框指定位置插入1000毫秒停顿符
    private void addPause1000(View view) {
        // "[p1000]" is 7 characters, hence the cursor moves forward by 7.
        int index = binding.textEt.getSelectionStart();
        resultBuffer.insert(index, "[p1000]");
        binding.textEt.setText(resultBuffer.toString());
        binding.textEt.setSelection(index + 7);
    }

    //在文本框指定位置插入指定字符2000毫秒停顿符
    private void addPause2000(View view) {
        // "[p2000]" is also 7 characters, so the same offset of 7 applies.
        int index = binding.textEt.getSelectionStart();
        resultBuffer.insert(index, "[p2000]");
        binding.textEt.setText(resultBuffer.toString());
        binding.textEt.setSelection(index + 7);
    }

    //查询历史记录
    private void queryRecordHistory() {
        // Refills recordList in place so the adapter sees the new rows, records each order number
        // for findMax, then sorts by order.
        List<TextRecord> recordArrayList = LitePal.findAll(TextRecord.class);
        recordList.clear();
        for (TextRecord textRecord : recordArrayList
        ) {
            recordList.add(textRecord);
            list.add(textRecord.getOrder());
        }
        textRecordAdapter.notifyDataSetChanged();
        // With no stored records, findMax returns 0.
        maxId = findMax(list);
        ListSort(recordList);
    }

    // 查找最大值
    private int findMax(List<Integer> list) {
        //如果列表为空
        if (list == null || list.size() == 0) {
            return 0;
        }
        //以第一个元素为初始最大值，逐个比较
        int max = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) > max) {
                max = list.get(i);
            }
        }

        return max;
    }

    //文本记录排序
    private static void ListSort(List<TextRecord> list) {
        // Collections.sort is stable, so records with equal order keep the order the query
        // returned them in.
        Collections.sort(list, (u1, u2) -> {
            int diff = compareRecords(u1, u2);
            return diff;
        });
    }

    //按order比较两条文本记录
    private static int compareRecords(TextRecord m1, TextRecord m2) {
        // Ascending by order: lower numbers come first, so a pinned record with order 1 heads the
        // list.
        int num = 0;
        try {
            if (m1.getOrder() < m2.getOrder()) {
                num = -1;//相反可以是1
            } else if (m1.getOrder() > m2.getOrder()) {
                num = 1;//相反可以是-1
            } else {
                num = 0;
            }
            return num;
        } catch (Exception e) {
            e.printStackTrace();
            return num;
        }
    }

    //置顶文本
    private void orderTextRecord(int order) {
        // Records above the pinned one move down a place, the pinned one becomes 1, and lower ones
        // keep their number; e.g. orders 1, 2, 3 with 3 pinned become 2, 3, 1.
        List<TextRecord> recordArrayList = LitePal.findAll(TextRecord.class);
        for (TextRecord textRecord : recordArrayList
        ) {
            if (textRecord.getOrder() < order) {
                textRecord.setOrder(textRecord.getOrder() + 1);
            } else if (textRecord.getOrder() == order) {
                textRecord.setOrder(1);
            }
            // Each row is written back by matching its content, so all rows sharing that text take
            // the new order.
            textRecord.updateAll("content = ?", textRecord.getContent());
        }
        queryRecordHistory();
    }

    //保存文本
    private void save(String content) {
        //查询是否已存在
        String sql = "select * from textRecord where content=?";
        // The raw query checks for the exact text; the cursor is closed before any other database
        // work.
        Cursor cursor = LitePal.findBySQL(sql, content);
        boolean exists = cursor.moveToNext();
        cursor.close();
        if (!exists) {
            String str;
            // maxId is read from the stored records, so each new one goes last.
            queryRecordHistory();
            //创建新的数据对象
            TextRecord textRecord = new TextRecord(content, maxId + 1);
            //保存新数据到数据库
            if (textRecord.save()) {
                str = "文本记录保存成功！";
            } else {
                str = "文件记录保存失败！";
            }
            ToastUtils.showToast(requireActivity(), str);
        }
    }

    //发送文字进行语音合成
    private void sendText() {
        // Empty text is refused with a toast and nothing is sent.
        if (!binding.textEt.getText().toString().equals("")) {
            // Voices other than xiaoyan and xiaofeng are dialect voices, and for them text holding
            // any ASCII letter is rejected before upload.
            if (!speakerValue.equals(" --voice_name" + " " + "xiaoyan") && !speakerValue.equals(" --voice_name" + " " + "xiaofeng")) {
                // Line breaks are removed so the letter regex can match across what were several
                // lines.
                if (isContainsLetter(binding.textEt.getText().toString().replaceAll("\r|\n", ""))) {
                    Toast.makeText(requireActivity(), "合成方言不能包含英文,请修改后重新上传", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The payload is the text followed by the voice and speed parameters in one string.
            byte[] bytes = DataUtils.getBytes(binding.textEt.getText().toString() + speakerValue + rateValue);
            socketClient.setOnTextUploadListener(bytes, new SocketClient.OnTextUploadListener() {
                @Override
                public void onFail(int errorCode) {
                    // Only error codes 1 and 3 produce a toast; other codes are ignored.
                    if (errorCode == 1) {
                        ToastUtils.showToast(requireActivity(), "发送失败！");
                    } else if (errorCode == 3) {
                        ToastUtils.showToast(requireActivity(), "语音功能使用中！");
                    }
                }

                @Override
                public void onSuccess() {
                    // Callbacks may arrive off the main thread, so dialog and view work is posted
                    // to the UI thread.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setTimeOut(true);
                            dialog.show();
                        }
                    });
                }

                @Override
                public void state(int state) {
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // State 1 means play started and 0 means stopped; both close the
                            // loading dialog, and any other state changes nothing.
                            if (state == 1) {
                                binding.sendIv.setImageResource(R.drawable.icon_play1_suspended);
                                isPlay = true;
                                dialog.dismiss();
                            } else if (state == 0) {
                                binding.sendIv.setImageResource(R.drawable.icon_play1);
                                isPlay = false;
                                dialog.dismiss();
                            }
                        }
                    });
                }
            });
        } else {
            ToastUtils.showToast(requireActivity(), "未输入任何文字！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no events arrive after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch views directly once the binding null check passes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(Message message) {
        if (binding == null) {
            return;
        }
        // Type 4 carries a volume value; setting progress here updates the icon and label without
        // posting the event again.
        if (message.getType() == 4) {
            binding.textProgress.setProgress(message.getValue());
        } else if (message.getType() == 2) {  //接收文本内容
            // Type 2 carries text to edit, with the cursor put at its end.
            binding.textEt.setText(message.getContent());
            binding.textEt.setSelection(message.getContent().length());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding makes receive ignore events until a new view is created.
        binding = null;
    }
}
