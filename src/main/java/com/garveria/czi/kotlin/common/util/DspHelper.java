/*
 * Declares two native routines from the dsp-handler library, each taking a source and a
 * destination path string; the library loads when the class initializes.
 */
package com.garveria.czi.kotlin.common.util;

public final class DspHelper {

    public final native void dspMp120LocalWavFile(String srcStr, String dstStr);

    public final native void dspMp120RecordWavFile(String srcStr, String dstStr);

    static {
        System.loadLibrary("dsp-handler");
    }
}
