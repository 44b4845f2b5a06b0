package app.callbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlinx.coroutines.CoroutineScope;

import app.dialog.LoadingDialog;
import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.util.DspHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import navigation.CoroutineHelper;

import java.io.File;

/**
 * Invoked with the name chosen for the recording. Processes the WAV and launches its conversion to
 * MP3.
 */
public final class WavConvertAction extends Lambda implements Function1 {
    public WavConvertAction(V2RecordFragment recorder) {
        super(1);
        this.recorder = recorder;
    }

    @Override
    public final Object invoke(Object value) {
        String name = (String) value;
        Intrinsics.checkNotNullParameter(name, "name");
        V2RecordFragment fragment = this.recorder;
        String inputWavPath = fragment.getViewModel().recordPath;
        File inputWavFile = new File(inputWavPath);
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // The processed copy keeps the recording's file name but lives in the app's external "dsp"
        // directory.
        File dspDir = new File(context.getExternalFilesDir("dsp"), inputWavFile.getName());
        String outputMp3Path = v9.i_2.Q1(fragment.getViewModel().recordPath, "wav", "mp3");
        File outputMp3File = new File(outputMp3Path);
        DspHelper helper = new DspHelper();
        String sourcePath = fragment.getViewModel().recordPath;
        String targetPath = dspDir.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(targetPath, "getAbsolutePath(...)");
        // Called before the job is launched. ConvertMp3Job receives dspDir, the target of this
        // call.
        helper.dspMp120RecordWavFile(sourcePath, targetPath);
        Context ctx = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext(...)");
        View dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_loading, null);
        Intrinsics.checkNotNullExpressionValue(dialogView, "inflate(...)");
        LoadingDialog dialog = new LoadingDialog(ctx);
        TextView msgView = (TextView) dialogView.findViewById(R.id.tipTextView);
        ImageView cancelBtn = (ImageView) dialogView.findViewById(R.id.close_iv);
        cancelBtn.setOnClickListener(new com.garveria.czi.activity.ActionClickListener(4, dialog));
        cancelBtn.setVisibility(View.VISIBLE);
        msgView.setText("准备中...");
        dialog.setContentView(dialogView);
        // Back presses and outside touches don't close the dialog. The close icon is the only view
        // given a listener here.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is only built and stored here. show() is not called in this method.
        fragment.uploadDialog = dialog;
        kotlinx.coroutines.CoroutineScope scope = CoroutineHelper.getLifecycleScope(fragment);
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // Runs on the main dispatcher in the fragment's lifecycle scope, so it is cancelled when
        // that lifecycle is destroyed.
        CoroutineHelper.launch(scope, mainDispatcher, new ConvertMp3Job(outputMp3File, this.recorder, name, dspDir, null), 2);
        return Unit.INSTANCE;
    }

    public final V2RecordFragment recorder;
}
