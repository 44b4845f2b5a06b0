/*
 * Lazy initializer for RecordSheet's list adapter; it builds a TtsRecordAdapter over the sheet's
 * records when the Lazy is first read.
 */
package app.dev.window;

import app.adapter.TtsRecordAdapter;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class RecordListFactory extends Lambda implements Function0 {

    public final RecordSheet sheet;

    public RecordListFactory(RecordSheet sheet) {
        super(0);
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        // Reads records at call time, so the sheet must assign that field before the Lazy is first
        // read.
        return new TtsRecordAdapter(sheet.records);
    }
}
