/*
 * Turns raw 16-bit audio into a 256-value byte spectrum. The first 512 samples go through
 * CoroutineHelper.fft. The magnitudes of the lower half of the bins are divided by the point
 * count, then scaled so the peak fits in a signed byte.
 */
package app.fft;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import navigation.CoroutineHelper;
import util.LogUtil;

public final class FftUtil {
    public FftUtil() {
    }

    public FftUtil(int i) {
    }
    
    @Nullable
    public static byte[] toSpectrum(@NonNull byte[] data) {
        int length = data.length;
        // 1024 bytes are needed for 512 samples; shorter input is logged and yields null.
        if (length < 1024) {
            LogUtil.log("b", "makeFftData");
            return null;
        }
        
        length = data.length >> 1;
        short[] temp = new short[length];
        for (int i = 0; i < length; i++) {
            // Bytes are read little-endian: the pair 0x01, 0x02 becomes 0x0201, which is 513. An
            // odd trailing byte is ignored.
            int low = data[i * 2] & 0xFF;
            int high = data[i * 2 + 1] & 0xFF;
            temp[i] = (short) ((high << 8) | low);
        }
        
        final int power = 9;
        // 采样点数
        int points = 1 << power;
        
        double[] xReal = new double[points];
        for (int i = 0; i < points; i++) {
            xReal[i] = temp[i];
        }
        
        Complex[] x2 = new Complex[points];
        double[] fft = new double[points >> 1];
        for (int i = 0; i < x2.length; i++) {
            x2[i] = new Complex(xReal[i], 0.0);
        }
        x2 = CoroutineHelper.fft(x2);
        
        for (int i = 0; i < fft.length; i++) {
            double real = Math.pow(x2[i].real, 2.0);
            double imag = Math.pow(x2[i].imag, 2.0);
            // 计算频谱
            fft[i] = Math.sqrt(real + imag) / points;
        }
        
        // 找到最大值
        double max = 0.0;
        for (int i = 0; i < fft.length; i++) {
            if (fft[i] > max) {
                max = fft[i];
            }
        }
        //通过最大值调整频谱数值
        double wave = 1.0;
        // Scaling applies only above 127: a peak of 256 gives wave 2, so the peak becomes 128 and
        // is clamped to 127. Quieter spectra keep their values, truncated to whole numbers.
        if (max > 127.0) {
            wave = max / 128.0;
        }
        
        byte[] retBytes = new byte[fft.length];
        for (int i = 0; i < retBytes.length; i++) {
            double dbValue = fft[i];
            dbValue /= wave;
            if (dbValue > 127.0) {
                dbValue = 127.0;
            }
            retBytes[i] = (byte) dbValue;
        }
        return retBytes;
    }
}
