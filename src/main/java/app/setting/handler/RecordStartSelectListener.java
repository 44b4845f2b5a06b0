/*
 * Handles a choice in the record-start picker. It shows the text in opTitleRecord, saves it under
 * the "recordStartType" preference key, and sets the view model's play flag true only for "点击录音"
 * (tap to record). No command is sent.
 */
package app.setting.handler;

import android.content.SharedPreferences;

import com.garveria.czi.kotlin.setting.fragment.SettingCommonFragment;

import databinding.FragmentSettingCommonBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecordStartSelectListener extends Lambda implements Function2 {
    public final FragmentSettingCommonBinding binding;
    public final SettingCommonFragment fragment;

    public RecordStartSelectListener(FragmentSettingCommonBinding binding, SettingCommonFragment fragment) {
        super(2);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object position, Object content) {
        ((Number) position).intValue();
        String str = (String) content;
        Intrinsics.checkNotNullParameter(str, "content");
        binding.opTitleRecord.setText(str);
        SettingCommonFragment fragment = this.fragment;
        SharedPreferences sharedPreferences = fragment.preferences;
        // Throws if preferences is not yet assigned; by then the title has already changed but
        // nothing has been saved.
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        sharedPreferences.edit().putString("recordStartType", str).apply();
        fragment.getCommonViewModel().setCanPlay(Intrinsics.areEqual(str, "点击录音"));
        return Unit.INSTANCE;
    }
}
