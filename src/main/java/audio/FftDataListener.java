package audio;

/**
 * Receives the spectrum (256 magnitude bytes, see app.fft.FftUtil) of the audio a recorder hears.
 */
public interface FftDataListener {
    void onFftData(byte[] data);
}
