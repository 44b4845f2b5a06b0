/*
 * Shows a short toast on the scene configuration screen saying that at least one scene must be
 * chosen ("至少选择一个场景"), and does nothing else.
 */
package com.garveria.czi.kotlin.setting.fragment;

import com.garveria.czi.kotlin.common.ext.ToastExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowMinSceneToastLambda extends Lambda<Unit> implements Function0<Unit> {
    public final AiConfigFragment fragment;

    @Override
    public final Unit invoke() {
        ToastExtKt.showShortToast(fragment, "至少选择一个场景");
        return Unit.INSTANCE;
    }

    public ShowMinSceneToastLambda(AiConfigFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
