package com.garveria.czi;

import android.app.Application;

import androidx.annotation.NonNull;

import com.garveria.czi.bean.Constant;
import com.garveria.czi.download.DownloadListener;

import com.zlw.main.recorderlib.RecordManager;

import org.litepal.LitePal;

import java.io.IOException;

import helper.RetrofitHelper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;

/**
 * The application: keeps itself as a static instance for code that has no context at hand, starts
 * the record database (LitePal) and the recorder, and builds the file server's Retrofit whose
 * downloads report their progress.
 */
public class MyApplication extends Application {
    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        RecordManager.getInstance().init(this, false);
    }

    /**
     * The file server (Constant.URL + "file/"); each response body reports (bytes read, content
     * length, done) to the listener while it is read.
     */
    public static Retrofit createRetrofit(DownloadListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
                })
                .build();
        return RetrofitHelper.build(new Retrofit.Builder().baseUrl(Constant.URL + "file/").client(client));
    }

    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @NonNull
        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read = 0;

                    @Override
                    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        read += n == -1 ? 0 : n;
                        listener.update(read, body.contentLength(), n == -1);
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
