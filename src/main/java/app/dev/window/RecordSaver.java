package app.dev.window;

import kotlin.Unit;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import navigation.CoroutineHelper;

import kotlin.text.Charsets;

public final class RecordSaver extends Lambda implements Function0 {

    public final RecordSheet sheet;

    public RecordSaver(RecordSheet recordSheet) {
        super(0);
        this.sheet = recordSheet;
    }

    /**
     * Serialises the full records list with Gson and writes it to recordFile as UTF-8 bytes;
     * RecordSheet installs it as onRecordClick.
     */
    @Override
    public final Object invoke() {
        File recordFile = this.sheet.recordFile;
        String json = this.sheet.gson.toJson(this.sheet.records);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        Charset charset = Charsets.UTF_8;
        Intrinsics.checkNotNullParameter(recordFile, "<this>");
        Intrinsics.checkNotNullParameter(charset, "charset");
        byte[] bytes = json.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        CoroutineHelper.writeBytes(recordFile, bytes);
        return Unit.INSTANCE;
    }
}
