/*
 * Stores a list of ids on the fragment as its pending ids. The list object itself is kept, not a
 * copy, so later changes to it show there too, and a null list throws.
 */
package com.garveria.czi.kotlin.setting.fragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetConfigListLambda extends Lambda<Unit> implements Function1<List<Integer>, Unit> {
    public final AiConfigDetailFragment fragment;

    @Override
    public final Unit invoke(List<Integer> o) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "list");
        fragment.pendingIds = list;
        return Unit.INSTANCE;
    }

    public SetConfigListLambda(AiConfigDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
