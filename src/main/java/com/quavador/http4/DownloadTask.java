/*
 * Downloads a URL to a local file on a supplied executor and reports the outcome through an
 * optional listener. The task first deletes any existing file, then issues a GET, rejects any
 * status other than 200, reports the content length, and then copies the body in 8192-byte chunks
 * while reporting the running byte count. Success and failure both arrive through onError: null
 * means success, otherwise the exception that ended the run. Three atomic flags carry state
 * between the worker thread and callers of the TaskHandle methods.
 */
package com.quavador.http4;

import android.os.Build;

import com.quavador.concurrent.TaskHandle;
import com.quavador.io.FileUtils2;
import com.quavador.io.IoUtils;
import com.quavador.http3.HttpCodeException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 下载任务
 */
public class DownloadTask implements TaskHandle, Runnable {
    /**
     * These flags are shared between the executor thread and callers. running is true only from
     * the start of the transfer until the finally block. done is set on every exit from run,
     * including the early return when the task was cancelled before it started.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean done = new AtomicBoolean(false);
    public final Executor executor;
    public final DownloadListener2 listener;
    public final String url;
    public final File file;

    public DownloadTask(Executor executor, String url, File file, DownloadListener2 listener) {
        this.executor = executor;
        this.listener = listener;
        this.url = url;
        this.file = file;
    }

    private void notifyError(Exception error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void notifyLength(long length) {
        if (listener != null) {
            listener.onLength(length);
        }
    }

    private void notifyProgress(long progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    /**
     * This only submits the task. A task cancelled before the executor reaches it still runs,
     * reports a CancellationException and is marked done.
     */
    public void start() {
        executor.execute(this);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // A running transfer can only be cancelled with mayInterruptIfRunning true. Even then
        // nothing is interrupted: the read loop only sees the flag after it writes the next chunk.
        if (running.get() && !mayInterruptIfRunning) {
            return false;
        }
        if (cancelled.get() || done.get()) {
            return false;
        }
        cancelled.set(true);
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled.get();
    }

    @Override
    public boolean isDone() {
        return done.get();
    }

    @Override
    public void run() {
        if (cancelled.get()) {
            notifyError(new CancellationException("task had cancelled"));
            done.set(true);
            return;
        }
        running.set(true);
        HttpURLConnection connection = null;
        InputStream in = null;
        BufferedOutputStream out = null;

        try {
            //先删除本地文件
            if (file.exists()) {
                file.delete();
            }

            //创建本地文件
            out = FileUtils2.openOutputStream(file);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            int code = connection.getResponseCode();
            if (HttpURLConnection.HTTP_OK != code) {
                throw new HttpCodeException(code);
            }
            // getContentLengthLong is available from API 24. The int form returns -1 when the
            // length is unknown or exceeds Integer.MAX_VALUE, so listeners can receive -1.
            if (Build.VERSION.SDK_INT >= 24) {
                notifyLength(connection.getContentLengthLong());
            } else {
                notifyLength(connection.getContentLength());
            }
            in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int len;
            long transLen = 0;
            // Progress is cumulative: reads of 8192, 8192 and 100 bytes report 8192, 16384 and
            // 16484. The cancel check comes after the write, so the chunk read at cancel time is
            // in the file but never counted in progress.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                if (cancelled.get()) {
                    throw new CancellationException("user cancel download task");
                }
                transLen += len;
                notifyProgress(transLen);
            }
            out.flush();
            // 下载成功时以空错误通知完成
            notifyError(null);
        } catch (Exception e) {
            // Cancellation, non-200 codes and I/O failures all arrive here. The partly written
            // file is left on disk.
            if (listener != null) {
                listener.onError(e);
            }
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
            running.set(false);
            done.set(true);
        }
    }
}
