/*
 * OkHttp interceptor that wraps each request body in a CountingRequestBody, so that while OkHttp
 * writes the body it reports a running byte count to the UploadListener. Requests without a body
 * pass through untouched. The wrapper passes on the delegate's content type and length, so the
 * request headers stay the same.
 */
package com.garveria.czi.upload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Reports the bytes of a request body as they are written, for an upload's progress.
 */
public class UpLoadProgressInterceptor implements Interceptor {
    private final UploadListener uploadListener;

    public UpLoadProgressInterceptor(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests with no body have nothing to count.
        if (request.body() == null) {
            return chain.proceed(request);
        }
        // The method is kept and only the body is swapped for the counting wrapper.
        Request progressRequest = request.newBuilder()
                .method(request.method(), new CountingRequestBody(request.body(), uploadListener))
                .build();
        return chain.proceed(progressRequest);
    }

    private static final class CountingRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final UploadListener listener;

        CountingRequestBody(RequestBody delegate, UploadListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once per write. If the delegate reports -1 (unknown length), total is -1 in
            // every callback.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                // Belongs to this writeTo call's sink, so a body written again, for example on a
                // retry, counts from 0.
                private long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counted only after super.write returns. For example, a 10,000-byte body
                    // written as 8,192 then 1,808 bytes reports 8192/10000, then 10000/10000.
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onRequestProgress(written, total);
                }
            };
            // The delegate writes into a buffer on top of the counting sink.
            BufferedSink bufferedSink = Okio.buffer(counting);
            delegate.writeTo(bufferedSink);
            // Without this flush, the last buffered bytes would never reach the counting sink or
            // the listener.
            bufferedSink.flush();
        }
    }
}
