/*
 * Shows the recorded audio files held on a device reached through SocketClient, and controls
 * playback, volume, loop mode, pinning, renaming, deleting and copying of those files. The songs
 * list is shared by the adapter and every callback. selectId marks the row a dialog acts on, and
 * currentId marks the row the play button plays; callbacks shift both when rows move or vanish.
 * The list is reloaded by pull-to-refresh or by EventBus messages of type 8, and a 5-second
 * runnable stops a spinner that got no reply. Volume travels both ways: drags post a type 4
 * Message and send changeVolume on release, while incoming type 4 messages move the seek bar.
 */
package com.garveria.czi.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garveria.czi.R;
import com.garveria.czi.activity.LocalAudioActivity;
import com.garveria.czi.adapter.FileAdapter;
import com.garveria.czi.bean.Message;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.listener.RecordContentListener;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.utils.UIUtils;
import com.garveria.czi.utils.WrapContentLinearLayoutManager;
import com.garveria.czi.view.NameDialog;
import com.garveria.czi.view.PopupList;
import com.garveria.czi.view.TextDialog;

import databinding.FragmentFileBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class FileFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so null means there is no view; several
     * device callbacks test it before touching widgets.
     */
    private FragmentFileBinding binding;
    SocketClient socketClient;
    FileAdapter fileAdapter;
    /**
     * Handed to FileAdapter at construction and changed in place by the callbacks, which then call
     * notifyDataSetChanged.
     */
    List<String> songs = new ArrayList<>();
    /**
     * Filled with four entries at the end of init; their order is what the switch cases 0 to 3 in
     * onPopupListClick rely on.
     */
    private List<String> popupMenuItemList = new ArrayList<>();
    /**
     * Row index that the rename or delete dialog acts on; it is stored before the dialog opens and
     * read again in the dialog's sure callback.
     */
    private int selectId = 0;
    /**
     * Row the play button plays. It is reset to 0 by refresh and kept in step when rows are pinned
     * or deleted.
     */
    private int currentId = 0;
    /**
     * Seven-byte command sent when switching to loop mode; it differs from RECORD_SINGLE only in
     * the fifth byte.
     */
    private byte[] RECORD_CYCLE = new byte[]{
            0x24, 0x00, 0x07, 0x42, (byte) 0xC2, 0x00, 0x23};
    private byte[] RECORD_SINGLE = new byte[]{
            0x24, 0x00, 0x07, 0x42, (byte) 0xC1, 0x00, 0x23};
    /**
     * Records which of the two mode commands was sent last; it starts false, so the first tap
     * sends RECORD_CYCLE.
     */
    private boolean isCycle = false;
    /**
     * Decides whether the play button stops or plays. It turns true on a play success and false on
     * completion or a successful stop.
     */
    private boolean isPlaying = false;
    /**
     * Created in onCreateView, posted for 5000 ms by refresh, and removed when a reply arrives or
     * the view is destroyed.
     */
    Runnable timeOut;
    /**
     * Becomes true once a refresh returned at least one name or an empty result; a type 8 message
     * with value 5 reloads only while it is false.
     */
    private boolean hasRefresh = false;
    //删除播放的文件
    TextDialog deleteDialog;
    /**
     * Turns true after a row tap started playback; the pin callback adjusts currentId only when it
     * is set.
     */
    boolean isSelect = false;
    TextDialog delAllDialog;
    NameDialog nameDialog;
    /**
     * Holds the text from the last dot onward, e.g. ".wav" for "a.b.wav", and is appended to the
     * entered name when renaming.
     */
    private String suffix = "";//修改名字时记录文件类型

    private Handler mHandler = new Handler();

    /**
     * Registering here, paired with unregistering in onDestroy, means receive can run while no
     * view exists, which is why receive checks binding.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        socketClient = SocketClient.getInstance();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, container, false);
        binding = FragmentFileBinding.bind(view);

        init();
        // Reports failure only if the spinner is still turning, so a reply that already stopped
        // the spinner suppresses the toast.
        timeOut = () -> {
            if (binding.swipeRefresh.isRefreshing()) {
                //隐藏加载
                binding.swipeRefresh.setRefreshing(false);
                Toast.makeText(getContext(), "获取文件目录失败!", Toast.LENGTH_SHORT).show();
            }
        };
        return binding.getRoot();
    }

    private void init() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.fileList.setLayoutManager(layoutManager);
        fileAdapter = new FileAdapter(songs, getActivity());
        binding.fileList.setAdapter(fileAdapter);



        // operating opens a four-entry popup menu over a row; select starts playing a row.
        fileAdapter.setFileSelectListener(new FileAdapter.FileSelectListener() {
            @Override
            public void operating(View view, int position, String name, boolean isDecoding) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                PopupList popupList = new PopupList(view.getContext());
                // The popup is anchored at the horizontal centre of the row's top edge, e.g. left
                // 100 and width 200 give x = 200.
                popupList.showPopupListWindow(view, position, location[0] + view.getWidth() / 2, location[1], popupMenuItemList, new PopupList.PopupListListener() {
                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        return true;
                    }

                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position) {
                        // contextPosition is the row index, while position is the index of the
                        // chosen menu entry.
                        String sSongs = songs.get(contextPosition);
                        switch (position) {
                            case 0://置顶操作——先上传到设备，成功之后更新
                                socketClient.toTop(1, sSongs, new SocketClient.OnFileToTopListener() {
                                    @Override
                                    public void onFail(int type) {
                                        ToastUtils.showToast(getActivity(), "置顶失败!");
                                    }

                                    @Override
                                    public void onSuccess(int type) {
                                        // Removing and then inserting at 0 moves the row to the
                                        // top, so rows that were above it shift down by one. For
                                        // rows A, B, C with A playing (currentId 0), pinning C
                                        // makes A index 1, so currentId++ gives 1. If the pinned
                                        // row was playing, it becomes 0. Rows below the pinned one
                                        // keep their index, so a higher currentId stays as it is.
                                        songs.add(0, songs.remove(contextPosition));
                                        //判断列表是否点击播放，播放的是否在顶端，是否正在播放
                                        if (currentId == contextPosition && isSelect) {
                                            currentId = 0;
                                            //刷新播放状态
                                            fileAdapter.setSelectItem(currentId);
                                            binding.fileList.scrollToPosition(0);
                                        } else if (currentId < contextPosition && isSelect) {
                                            currentId++;
                                            fileAdapter.setSelectItem(currentId);
                                        }

                                        fileAdapter.notifyDataSetChanged();
                                        ToastUtils.showToast(getActivity(), "置顶成功!");
                                    }
                                });
                                break;
                            case 1://修改
                                // Renaming is refused while the row is being processed.
                                if (isDecoding) {
                                    Toast.makeText(getActivity(), "音频正在DSP增响中,无法修改文件名", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                selectId = contextPosition;
                                // The name is split at its last dot, and a leading '*' or '$' is
                                // left out of the editable text and is not kept in suffix. For
                                // example, "*rec1.wav" gives edit text "rec1" and suffix ".wav"; a
                                // name with no dot is shown whole, minus the marker, with an empty
                                // suffix.
                                int position_ = sSongs.lastIndexOf(".");
                                if (position_ > -1 && position_ < sSongs.length()) {
                                    if (songs.get(contextPosition).substring(0, 1).equals("*") || songs.get(contextPosition).substring(0, 1).equals("$")) {
                                        nameDialog.setEditTextContent(songs.get(contextPosition).substring(1, position_));
                                    } else {
                                        nameDialog.setEditTextContent(songs.get(contextPosition).substring(0, position_));
                                    }
                                    suffix = songs.get(contextPosition).substring(position_);
                                } else {
                                    nameDialog.setEditTextContent(sSongs.startsWith("*") || sSongs.startsWith("$") ? sSongs.substring(1) : sSongs);
                                    suffix = "";
                                }
                                nameDialog.show();
                                break;
                            // Only records the row and asks for confirmation; the delete request
                            // is sent from deleteDialog's sure callback.
                            case 2://删除
                                selectId = contextPosition;
                                deleteDialog.showMessage("确认删除" + name + "?");
                                deleteDialog.show();
                                break;
                            case 3://复制
                                // Copying sends only the name and leaves the local list unchanged.
                                socketClient.toCopy(sSongs, new SocketClient.OnFileToCopyListener() {
                                    @Override
                                    public void onFail() {
                                        ToastUtils.showToast(getActivity(), "复制失败!");
                                    }

                                    @Override
                                    public void onSuccess() {
                                        ToastUtils.showToast(getActivity(), "复制成功!");

                                    }
                                });
                                break;
                        }

                    }
                });
            }

            @Override
            public void select(int position, boolean isDecoding) {
                if (isDecoding) {
                    Toast.makeText(getActivity(), "音频正在DSP增响中,请稍等", Toast.LENGTH_SHORT).show();
                    return;
                }
                socketClient.playRecord(songs.get(position), new SocketClient.OnFilePlayListener() {
                    @Override
                    public void onSuccess() {
                        currentId = position;
                        isSelect = true;
                        // The reply may come after the view is gone.
                        if (binding == null) {
                            return;
                        }
                        binding.playIv.setImageResource(R.drawable.icon_play1_suspended);
                        isPlaying = true;

                    }

                    @Override
                    public void onFail(int type) {
                        // Only failure types 1 and 3 show a toast; other types fail silently.
                        if (type == 1) {
                            ToastUtils.showToast(getActivity(), "播放失败！");
                        } else if (type == 3) {
                            ToastUtils.showToast(getActivity(), "语音功能使用中！");
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (binding == null) {
                            return;
                        }
                        binding.playIv.setImageResource(R.drawable.icon_play1);

                        isPlaying = false;
                    }
                });

            }
        });

        //音量调节
        binding.fileProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags post Message(4, ...). The setProgress call in receive arrives
                // with fromUser false, so incoming volume updates are not echoed back.
                if (fromUser) {
                    EventBus.getDefault().post(new Message(4, progress));
                }

                if (progress == 0) {
                    binding.voiceIv.setImageResource(R.drawable.voice_0);
                } else {
                    binding.voiceIv.setImageResource(R.drawable.voice);
                }

                binding.fileVoiceTv.setText(progress + "");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The device command goes out once, on release, while the event and the label
                // update on every step of the drag.
                socketClient.changeVolume(seekBar.getProgress());
            }
        });


        //上传文件
        binding.uploadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LocalAudioActivity.class);
                startActivity(intent);
            }
        });

        //播放/暂停
        binding.playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the stop fails nothing changes, so the button stays in its playing state.
                if (isPlaying) {//暂停录音
                    socketClient.stopRecord(new SocketClient.OnFileStopListener() {
                        @Override
                        public void onSuccess() {
                            if (binding != null) {
                                binding.playIv.setImageResource(R.drawable.icon_play1);
                                isPlaying = false;
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {//播放录音
                    // Plays currentId, which is 0 right after a refresh; the size check stops a
                    // tap on an empty list from calling songs.get.
                    if (songs.size() > 0) {
                        socketClient.playRecord(songs.get(currentId), new SocketClient.OnFilePlayListener() {
                            @Override
                            public void onSuccess() {
                                // The reply may come after the view is gone.
                                if (binding == null) {
                                    return;
                                }
                                // The row is highlighted only after the device confirms playback.
                                fileAdapter.setSelectItem(currentId);
                                binding.playIv.setImageResource(R.drawable.icon_play1_suspended);

                                isPlaying = true;
                            }

                            @Override
                            public void onFail(int type) {
                                if (type == 1) {
                                    ToastUtils.showToast(getActivity(), "播放失败！");
                                } else if (type == 3) {
                                    ToastUtils.showToast(getActivity(), "语音功能使用中！");
                                }
                            }

                            @Override
                            public void onComplete() {
                                if (binding == null) {
                                    return;
                                }
                                binding.playIv.setImageResource(R.drawable.icon_play1);

                                isPlaying = false;
                            }
                        });
                    } else {
                        ToastUtils.showToast(getActivity(), "未加载,请手动刷新列表!");
                    }
                }
            }
        });

        //循环播放/单次播放
        binding.cycleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon changes, the command is sent and isCycle flips without waiting for any
                // reply from the device.
                if (isCycle) {//循环模式--单次播放
                    binding.cycleIv.setImageResource(R.drawable.icon_normal_play);
                    socketClient.sendByteCmd(RECORD_SINGLE);
                    isCycle = false;
                } else {//单次模式--循环播放
                    binding.cycleIv.setImageResource(R.drawable.icon_cycle_normal);
                    socketClient.sendByteCmd(RECORD_CYCLE);
                    isCycle = true;
                }
            }
        });


        deleteDialog = new TextDialog(getActivity());
        deleteDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
            @Override
            public void sure() {
                // The dialog is dismissed right away, before the device replies, and the reply
                // handler still reads selectId.
                socketClient.deleteFile(1, songs.get(selectId), new SocketClient.OnFileDeleteListener() {
                    @Override
                    public void onSuccess(int type) {

                        // Rows after the deleted one shift up, so a playing row below it moves up
                        // by one: deleting row 1 with currentId 3 gives 2. If the deleted row was
                        // the playing one, the same index now names the next row. If it was the
                        // last row, the reset below applies, e.g. 3 rows with currentId 2, after
                        // deleting row 2, leave size 2 and currentId 0.
                        if (selectId < currentId) {
                            currentId--;
                            fileAdapter.setSelectItem(currentId);
                        }
                        songs.remove(selectId);
                        if (currentId >= songs.size()) {
                            currentId = 0;
                        }
                        binding.sumTv.setText(songs.size() + "");
                        fileAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(getActivity(), "删除成功!");
                    }

                    @Override
                    public void onFail(int type) {
                        ToastUtils.showToast(getActivity(), "删除失败!");
                    }
                });
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
            @Override
            public void cancel() {
                deleteDialog.dismiss();
            }
        });

        delAllDialog = new TextDialog(getActivity());
        delAllDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
            @Override
            public void sure() {
                socketClient.deleteAllFile(1, new SocketClient.OnFileDeleteAllListener() {
                    @Override
                    public void onSuccess(int type) {
                        binding.sumTv.setText("");

                        // The list is cleared and the adapter notified inside runOnUiThread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.sumTv.setText("");
                                songs.clear();
                                fileAdapter.notifyDataSetChanged();
                                ToastUtils.showToast(getActivity(), "删除成功!");
                            }
                        });

                    }

                    @Override
                    public void onFail(int type) {
                    }
                });
                delAllDialog.dismiss();
            }
        });
        delAllDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
            @Override
            public void cancel() {
                delAllDialog.dismiss();
            }
        });

        nameDialog = new NameDialog(getActivity());
        nameDialog.setPlayInvisible();
        // A null or empty name just closes the dialog. Otherwise the device gets the old name and
        // name plus suffix, and the row at selectId is updated only on success, so "*rec1.wav"
        // renamed to "talk" becomes "talk.wav" without the marker.
        nameDialog.setSureOnClickListener((NameDialog.onSureClickListener) name -> {
            if (name != null && !name.equals("")) {
                socketClient.renameFile(songs.get(selectId), new StringBuilder(name).append(suffix).toString(), new SocketClient.OnFileRenameListener() {
                    @Override
                    public void onSuccess() {
                        songs.set(selectId, name + suffix);
                        fileAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {

                    }
                });

            }
            nameDialog.dismiss();
        });
        nameDialog.setCancelOnClickListener(() -> nameDialog.dismiss());

        //弹出菜单内容
        popupMenuItemList.add("置顶");
        popupMenuItemList.add("修改");
        popupMenuItemList.add("删除");
        popupMenuItemList.add("复制到背景音");


        binding.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAllDialog.showMessage("确定删除所有录音文件?");
                delAllDialog.show();
            }
        });


        // Four colours that the refresh spinner cycles through.
        int[] colors = new int[]{Color.parseColor("#ff33b5e5"),
                Color.parseColor("#ff99cc00"), Color.parseColor("#ffffbb33"),
                Color.parseColor("#ffcc0000")};
        //加载圈颜色变化
        binding.swipeRefresh.setColorSchemeColors(colors);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // SwipeRefreshLayout has already started the spinner when this runs, so each early
                // return must stop it by hand.
                if (UIUtils.isFastDoubleClick()) {
                    Toast.makeText(getActivity(), "请勿频繁刷新!", Toast.LENGTH_SHORT).show();
                    binding.swipeRefresh.setRefreshing(false);
                    return;
                }
                if (!socketClient.isConnect()) {
                    Toast.makeText(getActivity(), "网络状态异常!", Toast.LENGTH_SHORT).show();
                    binding.swipeRefresh.setRefreshing(false);
                    return;
                }
                refresh();
            }
        });
    }

    private void refresh() {
        // A pull has already passed this check in onRefresh, so only the device's reload messages
        // take it here.
        if (!binding.swipeRefresh.isRefreshing() && UIUtils.isFastDoubleClick()) {
            return;
        }
        // Clears the highlighted row, since the indices may not match the list that comes back.
        fileAdapter.setSelectItem(-1);//清除刷新前的选中

        // Posted before the request and removed by onSuccess and onEmpty; onFail does neither, so
        // a failed pull stays on the spinner until the timeout stops it. When the refresh came
        // from a message, no spinner is showing and the timeout shows nothing.
        mHandler.postDelayed(timeOut,5000);
        socketClient.getContents(1, new RecordContentListener() {
            @Override
            public void onSuccess(int type, List<String> list) {
                // The list is cleared and currentId reset for any type, but only type 1 fills the
                // list and updates the count. hasRefresh is set inside the loop, so it turns true
                // only when at least one name arrives.
                songs.clear();
                currentId = 0;
                if (type == 1) {
                    //songs数据初始化
                    if (list != null) {
                        for (int m = 0; m < list.size(); m++) {
                            songs.add(list.get(m));
                            hasRefresh = true;
                        }
                    }
                    fileAdapter.notifyDataSetChanged();
                    binding.sumTv.setText(songs.size() + "");
                }
                //关闭刷新回调
                if (binding.swipeRefresh != null) {
                    binding.swipeRefresh.setRefreshing(false);
                    mHandler.removeCallbacks(timeOut);
                    Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onNameChange(String name) {
                // Each row whose text contains the given name is replaced by that name, e.g.
                // "rec1" turns "*rec1.wav" into "rec1".
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).contains(name)) {
                        songs.remove(i);
                        songs.add(i, name);
                    }
                }
                fileAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmpty(int type) {
                //关闭刷新回调
                if (binding.swipeRefresh != null) {
                    binding.swipeRefresh.setRefreshing(false);
                    hasRefresh = true;
                    mHandler.removeCallbacks(timeOut);
                    binding.sumTv.setText("无音频文件");
                    Toast.makeText(getActivity(), "无音频文件", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes a pending timeout, which would otherwise run against the null binding; setting
        // binding to null makes late device callbacks return early.
        mHandler.removeCallbacks(timeOut);
        binding = null;
    }

    /**
     * Delivered on the main thread. Type 4 sets the seek bar, and its handler then updates the
     * icon and label. Type 8 reloads the list: value 1 always asks for it (subject to the
     * fast-click guard in refresh), and value 5 only before any refresh has loaded data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(Message message) {
        if (binding == null) {
            return;
        }
        if (message.getType() == 4) {
            binding.fileProgress.setProgress(message.getValue());//音量改变
        } else if (message.getType() == 8) {//获取最新的文件内容
            if (message.getValue() == 1) {
                refresh();
            } else if (message.getValue() == 5) {
                if (!hasRefresh) {
                    refresh();
                }
            }
        }
    }
}
