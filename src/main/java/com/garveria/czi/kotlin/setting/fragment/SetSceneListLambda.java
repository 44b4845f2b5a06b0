/*
 * Forwards a list of integers straight to the view model's sendSelectedList. A null list throws
 * before the view model is reached, and the fragment keeps no reference to the list.
 */
package com.garveria.czi.kotlin.setting.fragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.mp120.Mp120Vm;

public final class SetSceneListLambda extends Lambda<Unit> implements Function1<List<Integer>, Unit> {
    public final AiConfigFragment fragment;

    @Override
    public final Unit invoke(List<Integer> o) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "list");
        int stable = AiConfigFragment.STABLE;
        fragment.getViewModel().sendSelectedList(list);
        return Unit.INSTANCE;
    }

    public SetSceneListLambda(AiConfigFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
