/*
 * Stands in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder, JitPack only, not served
 * by the registry): the members the app calls, recording for real with android.media.AudioRecord
 * (PCM, WAV, or MP3 through the pure-Java LAME port de.sciss:jump3r).
 */
package com.zlw.main.recorderlib.recorder.mp3;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.GetAudio;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Parse;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.VbrMode;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * 16-bit little-endian PCM to MP3 (CBR 32 kbit/s) with jump3r's LAME modules, wired as its
 * LameEncoder wires them, without javax.sound.
 */
public class Mp3Encoder {

    private final Lame lame = new Lame();
    private final LameGlobalFlags gfp;
    private final int channels;

    public Mp3Encoder(int sampleRate, int channels) {
        this.channels = channels;
        GetAudio gaud = new GetAudio();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets p = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        Parse parse = new Parse();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        p.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        gaud.setModules(parse, mpg);
        parse.setModules(ver, id3, p);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);
        gfp = lame.lame_init();
        gfp.num_channels = channels;
        gfp.in_samplerate = sampleRate;
        gfp.out_samplerate = sampleRate;
        gfp.mode = channels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
        gfp.VBR = VbrMode.vbr_off;
        gfp.brate = 32;
        gfp.quality = 5;
        id3.id3tag_init(gfp);
        gfp.write_id3tag_automatic = false;
        gfp.findReplayGain = false;
        if (lame.lame_init_params(gfp) < 0) {
            throw new IllegalArgumentException("MP3 encoder rejects " + sampleRate + " Hz, " + channels + " channels");
        }
    }

    /**
     * Unlike the library's static native encode, which takes short samples and fills a buffer that
     * the caller passes in, this takes raw little-endian bytes and returns a new array that holds
     * only the encoded bytes.
     */
    public byte[] encode(byte[] pcm) {
        int frames = pcm.length / 2 / channels;
        int[] left = new int[frames];
        int[] right = new int[frames];
        for (int i = 0; i < frames; i++) {
            int idx = i * 2 * channels;
            left[i] = ((pcm[idx] & 0xFF) | (pcm[idx + 1] << 8)) << 16;
            if (channels > 1) {
                right[i] = ((pcm[idx + 2] & 0xFF) | (pcm[idx + 3] << 8)) << 16;
            } else {
                right[i] = left[i];
            }
        }
        byte[] out = new byte[(int) (1.25 * frames) + 7200];
        int n = lame.lame_encode_buffer_int(gfp, left, right, frames, out, 0, out.length);
        return java.util.Arrays.copyOf(out, Math.max(n, 0));
    }

    public byte[] flush() {
        byte[] out = new byte[7200];
        int n = lame.lame_encode_flush(gfp, out, 0, out.length);
        return java.util.Arrays.copyOf(out, Math.max(n, 0));
    }

    public void close() {
        lame.lame_close(gfp);
    }
}
