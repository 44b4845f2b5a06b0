/*
 * Turns actions on a list of files held on a connected device into byte commands sent through the
 * view model's client, and keeps the fragment's play state and the on-screen list in step. Select
 * and remove send a three-byte body (opcode, zero, position) through CommandEncoder right away.
 * Rename first opens an edit dialog from a coroutine and sends only when the dialog calls back
 * with a name. The fragment's isPlaying and currentName fields are shared state: onItemNameChanged
 * toggles them, and the other handlers read isPlaying to refuse work during playback.
 */
package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garveria.czi.kotlin.common.ext.ToastExtKt;

import app.adapter.FileListAdapter;
import databinding.DevMusicBinding;
import app.dialog.EditDialog;
import app.dialog.UnitCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ByteSpreadBuilder;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlinx.coroutines.Dispatchers;
import navigation.CoroutineHelper;
import command.CommandEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Handles actions on the device music list. Select, remove and rename are refused with a toast
 * while fragment.isPlaying is true.
 */
public final class MusicItemListener implements FileListAdapter.Listener {
    public final DevMusicFragment fragment;
    public final List<String> names;
    public final FileListAdapter adapter;
    public final DevMusicBinding binding;

    public MusicItemListener(
            DevMusicFragment f,
            ArrayList<String> n,
            FileListAdapter a,
            DevMusicBinding b
    ) {
        fragment = f;
        names = n;
        adapter = a;
        binding = b;
    }
    
    @Override
    public void onItemSelected(int pos) {
        if (fragment.isPlaying) {
            ToastExtKt.showShortToast(fragment, "请先停止播放");
            return;
        }
        // Position is cast to a byte, so only its low 8 bits are sent: position 5 goes out as 5,
        // position 300 as 44.
        byte[] command = CommandEncoder.encode(
                (byte)0x34,
                (byte)0x00,
                (byte)pos
        );
        fragment.getViewModel().getClient().send(command);
    }
    
    @Override
    public void onItemRemoved(int pos) {
        if (fragment.isPlaying) {
            ToastExtKt.showShortToast(fragment, "请先停止播放");
            return;
        }
        byte[] command = CommandEncoder.encode(
                (byte)0x32,
                (byte)0x00,
                (byte)pos
        );
        // The count label is rewritten after the send and reads names.size() at this moment, so it
        // shows whatever the shared list holds when the handler runs.
        fragment.getViewModel().getClient().send(command);
        
        // 刷新文件个数
        binding.countText.setText(String.format(
                Locale.getDefault(),
                "全部音频(共%d首)",
                names.size()
        ));
    }
    
    @Override
    public void onItemNameChanged(@NonNull String name) {
        // Works as a play/stop toggle. The same name while playing stops playback. Any other name,
        // or any name while stopped, starts playback, so choosing a second file while one plays
        // switches to it.
        if (Objects.equals(fragment.currentName, name) && fragment.isPlaying) {
            // 播放停止
            fragment.getViewModel().sendResetTts();
            fragment.isPlaying = false;
            binding.playButton.setText("播放");
            fragment.getViewModel().playState.setValue((byte)0xF0);
        } else {
            // 播放开始
            fragment.getViewModel().sendBluetoothName(name);
            fragment.currentName = name;
    
            binding.playButton.setText("停止");
            fragment.isPlaying = true;
    
            fragment.getViewModel().playControlPanel.setTitle(fragment.currentName);
    
            fragment.getViewModel().playState.setValue((byte)0xF1);
        }
        // Set after either branch so the adapter's moveToTop always matches the new play state.
        adapter.moveToTop = fragment.isPlaying;
    }
    
    @Override
    public void onItemRenamed(int pos, @NonNull String name) {
        // When not playing, a RenameCoroutine is launched on the fragment's lifecycle scope with
        // the main dispatcher, so the dialog is built on the UI thread.
        if (fragment.isPlaying) {
            ToastExtKt.showShortToast(fragment, "请先停止播放");
            return;
        }
        // 重命名，弹出输入框
        CoroutineHelper.launch(CoroutineHelper.getLifecycleScope(fragment), Dispatchers.getMain(),
                new RenameCoroutine(fragment, names, pos, adapter, null), 2);
    }
    
    /**
     * SuspendLambda with no suspension point: it captures the fragment, list, position and
     * adapter, and runs to completion in a single invokeSuspend call.
     */
    public static final class RenameCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public final DevMusicFragment fragment;
        public final List<String> names;
        public final int position;
        public final FileListAdapter adapter;
        
        public RenameCoroutine(
                DevMusicFragment f,
                List<String> n,
                int p,
                FileListAdapter a,
                Continuation c
        ) {
            super(2, c);
            fragment = f;
            names = n;
            position = p;
            adapter = a;
        }
        
        @NonNull
        @Override
        public Continuation create(@Nullable Object value, @NonNull Continuation c) {
            return new RenameCoroutine(
                    fragment,
                    names,
                    position,
                    adapter,
                    c
            );
        }
        
        @Override
        public Object invoke(Object scp, Object c) {
            return ((RenameCoroutine)(create(scp, (Continuation)c))).invokeSuspend(Unit.INSTANCE);
        }
        
        @Override
        public Object invokeSuspend(@NonNull Object obj) {
            ResultKt.throwOnFailure(obj);
            
            Context context = fragment.requireContext();
            String nextName = String.valueOf(System.currentTimeMillis());
            // The dialog is prefilled with the name at position in names and is given
            // UnitCallback.INSTANCE and a RenameCallback whose invoke expects a String.
            new EditDialog(context, "重命名", "确定", "取消",
                    names.get(position), UnitCallback.INSTANCE, new RenameCallback(
                    fragment,
                    position,
                    adapter
            )).show();
            
            return Unit.INSTANCE;
        }
    }
    
    /**
     * Sends the rename command to the device, then updates the adapter row locally without waiting
     * for any reply.
     */
    public static final class RenameCallback extends Lambda implements Function1 {
        public final DevMusicFragment fragment;
        public final int position;
        public final FileListAdapter adapter;
        
        public RenameCallback(DevMusicFragment f, int p, FileListAdapter a) {
            super(1);
            fragment = f;
            position = p;
            adapter = a;
        }
        
        @Override
        public Object invoke(Object value) {
            String name = (String)value;
            
            // 发送重命名指令
            ByteSpreadBuilder packet = new ByteSpreadBuilder(4);
            // Packet is opcode, zero and position byte followed by the UTF-8 name: for position 2
            // and name "ab" that is 0x31, 0x00, 0x02, 0x61, 0x62 before encoding.
            packet.add((byte)0x31);
            packet.add((byte)0x00);
            packet.add((byte)position);
            byte[] nameBytes = name.getBytes(Charsets.UTF_8);
            packet.addSpread(nameBytes);
            byte[] command = CommandEncoder.encode(packet.toArray());
            // After sending, the row is changed in adapter.items, not in names, and redrawn with
            // notifyItemChanged.
            fragment.getViewModel().getClient().send(command);
            
            // 前端修改名称
            adapter.items.set(position, name);
            adapter.notifyItemChanged(position);
            return Unit.INSTANCE;
        }
    }
}
