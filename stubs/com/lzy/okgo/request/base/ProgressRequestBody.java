package com.lzy.okgo.request.base;

import android.os.SystemClock;

import com.lzy.okgo.model.Progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** Part of the OkGo stand-in: reports how much of a request body is written, at most every 100 ms and at the end. */
class ProgressRequestBody extends RequestBody {

    /**
     * Progress is reported at most every 100 ms here, whereas OkGo's own progress body refreshes
     * every 300 ms.
     */
    private static final long INTERVAL_MS = 100;

    private final RequestBody delegate;
    private final Request.ProgressListener listener;

    ProgressRequestBody(RequestBody delegate, Request.ProgressListener listener) {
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
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;
            private long lastReport;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= INTERVAL_MS || written == total) {
                    lastReport = now;
                    Progress progress = new Progress();
                    progress.currentSize = written;
                    progress.totalSize = total;
                    progress.fraction = total > 0 ? (float) written / total : 0f;
                    listener.onProgress(progress);
                }
            }
        });
        delegate.writeTo(counting);
        counting.flush();
    }
}
