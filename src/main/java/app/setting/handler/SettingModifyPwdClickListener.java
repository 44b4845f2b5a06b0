/*
 * Click handler for the password-change screen with two behaviours, chosen by which constructor
 * built it. Mode 0 toggles the repeated-password field between plain and masked text, keeps its
 * eye icon in step, and stores the state in the fragment's submitting flag. Mode 1 reads both
 * password fields and the code field and shows a short toast for the first check that fails. Only
 * when every check passes does it call resetPwd on the fragment's UserViewModel.
 */
package app.setting.handler;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelLazy;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.common.ext.ViewExtKt;
import com.garveria.czi.kotlin.setting.fragment.SettingModifyPwdFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.user.vm.UserViewModel;
import databinding.ModifyPwdBinding;

public final class SettingModifyPwdClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors. It is 0 when built as (fragment, binding) and 1 when built as
     * (binding, fragment), so argument order alone tells the two apart.
     */
    public final int mode;
    public final SettingModifyPwdFragment fragment;
    public final ModifyPwdBinding binding;

    public SettingModifyPwdClickListener(
            SettingModifyPwdFragment fragment,
            ModifyPwdBinding binding
    ) {
        this.mode = 0;
        this.fragment = fragment;
        this.binding = binding;
    }

    public SettingModifyPwdClickListener(
            ModifyPwdBinding binding,
            SettingModifyPwdFragment fragment
    ) {
        this.mode = 1;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SettingModifyPwdFragment fragment = this.fragment;
        ModifyPwdBinding binding = this.binding;
        switch (mode) {
            case 0 -> {
                int i = SettingModifyPwdFragment.DEFAULT_STATE;
                // The flag flips on each click. The first click from false shows the text as words
                // with icon_hide, and the next click masks it again with icon_visible.
                boolean z = !fragment.submitting;
                fragment.submitting = z;
                ImageView imageView = binding.setModifyPwdIcon2;
                EditText editText = binding.setModifyPwdRepwd2;
                if (z) {
                    ViewExtKt.showTextAsWords(editText);
                    imageView.setImageResource(R.drawable.icon_hide);
                } else {
                    ViewExtKt.showTextAsStar(editText);
                    imageView.setImageResource(R.drawable.icon_visible);
                }
            }
            default -> {
                int i = SettingModifyPwdFragment.DEFAULT_STATE;

                String pwd = binding.setModifyPwdRepwd.getText().toString();
                String repwd = binding.setModifyPwdRepwd2.getText().toString();
                // Only the code is trimmed; the passwords keep their spaces. A single space
                // therefore passes the empty check, and "abc" and "abc " count as different.
                String code = StringsKt.trim((CharSequence) binding.setModifyPwdCode.getText().toString()).toString();

                // Checks run in a fixed order and stop at the first failure, so with both
                // passwords empty only the first-password toast appears.
                if (pwd.length() == 0) {
                    ToastExtKt.showShortToast(fragment, "请输入密码");
                } else if (repwd.length() == 0) {
                    ToastExtKt.showShortToast(fragment, "请再次输入密码");
                } else if (code.length() == 0) {
                    ToastExtKt.showShortToast(fragment, "请输入验证码");
                } else if (!Intrinsics.areEqual(pwd, repwd)) {
                    ToastExtKt.showShortToast(fragment, "两次输入的密码不一致");
                } else {
                    ViewModelLazy viewModelLazy = fragment.viewModel;
                    ((UserViewModel) viewModelLazy.getValue()).resetPwd(((UserViewModel) viewModelLazy.getValue()).testMobile, pwd, code);
                }
            }
        }
    }
}
