/*
 * Turns an edited config entry into a device command. The new text is packed behind a fixed header
 * and the entry index, wrapped by CommandEncoder.encode and sent through the view model's client.
 * The fragment then records the edit as pending.
 */
package com.garveria.czi.kotlin.setting.fragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ByteSpreadBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import app.mp120.Mp120Vm;
import command.CommandEncoder;

public final class SendConfigLambda extends Lambda implements Function1 {
    public final AiConfigDetailFragment fragment;
    public final int index;

    @Override
    public final Object invoke(Object o) {
        String newContent = (String) o;
        Intrinsics.checkNotNullParameter(newContent, "newContent");
        int stable = AiConfigDetailFragment.STABLE;
        AiConfigDetailFragment detailFragment = fragment;
        Mp120Vm viewModel = detailFragment.getViewModel();
        byte[] encoderBytes = CommandEncoder.BYTES;
        // Packet: 0x70, 0x02, 0x00, index, UTF-8 content
        ByteSpreadBuilder builder = new ByteSpreadBuilder(5);
        // The builder was sized 5 because it counts parts, not bytes: these four single bytes plus
        // one spread array of any length.
        builder.add((byte) 112);
        builder.add((byte) 2);
        builder.add((byte) 0);
        int index = this.index;
        // The cast keeps only the low 8 bits, so index 3 gives 0x03 and 200 gives the signed byte
        // -56.
        builder.add((byte) index);
        byte[] bytes = newContent.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        builder.addSpread(bytes);
        // For index 3 and the text "ab", the raw array is 70 02 00 03 61 62 in hex before encode
        // wraps it.
        byte[] packet = CommandEncoder.encode(builder.toArray());
        viewModel.getClient().send(packet);
        Integer boxedIndex = index;
        // This is set only after send returns; if send throws, the previous pending edit stays in
        // place.
        detailFragment.pendingEdit = new Pair<>(boxedIndex, newContent);
        return Unit.INSTANCE;
    }

    public SendConfigLambda(AiConfigDetailFragment fragment, int index) {
        super(1);
        this.fragment = fragment;
        this.index = index;
    }
}
