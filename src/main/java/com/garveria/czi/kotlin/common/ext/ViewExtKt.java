/*
 * Switches an EditText between masked password display and visible text by swapping its
 * transformation method.
 */
package com.garveria.czi.kotlin.common.ext;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public final class ViewExtKt {
    public static final void showTextAsStar(EditText editText) {
        // Typed characters are drawn as masking dots, while the stored text is unchanged.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public static final void showTextAsWords(EditText editText) {
        // Replaces the password mask so the characters are drawn visibly again.
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
}
