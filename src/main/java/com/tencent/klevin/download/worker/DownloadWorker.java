/*
 * Downloads one URL, or one byte range of it, on the thread that calls run, and writes the body
 * through a shared SliceWriter at the right file offset. run loops over requests: prepareRequest
 * builds each one, redirects update the URL, errors are sorted into retry or failure, and 2xx
 * bodies go to handleResponse. A detect worker sends its first request without a Range header and
 * asks the SliceProvider which slice it owns. stopWorker and destroy may come from other threads;
 * they set volatile flags, close the live request, and interrupt a retry sleep. The final
 * DownloadResult goes to the ResultCallback at the end of run unless the worker was destroyed.
 */
package com.tencent.klevin.download.worker;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.download.CancelReason;
import com.tencent.klevin.download.DownloadError;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.PerfTracer;
import com.tencent.klevin.download.ResumeSupport;
import com.tencent.klevin.download.http.HttpRequest;
import com.tencent.klevin.download.io.ChunkWriter;
import com.tencent.klevin.download.io.OutputStore;
import com.tencent.klevin.download.slice.DownloadSlice;
import com.tencent.klevin.download.source.DownloadSource;
import com.tencent.klevin.download.util.ErrorUtils;
import com.tencent.klevin.download.util.HttpUtils;
import com.tencent.klevin.download.util.Logger;
import com.tencent.klevin.download.util.TraceLog;
import com.tencent.klevin.download.writer.SliceWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadWorker implements DownloadWorkerInterface {
    /**
     * Shared by every worker in the process, so each worker gets a distinct id starting at 1
     * through incrementAndGet.
     */
    private static final AtomicInteger nextWorkerId = new AtomicInteger();
    private static final List<Integer> retryableErrorCodes = new ArrayList<>();
    private HttpRequest currentRequest;
    private CancelReason cancelReason;
    /**
     * Volatile because destroy runs on another thread while run, retry and the write loop poll
     * this flag between steps.
     */
    private volatile boolean destroyed;
    private boolean finished;
    private final int taskId;
    private final DownloadTask task;
    private DownloadSlice slice;
    /**
     * Set after the first response reaches the slice provider, so a detect worker asks for its
     * slice only once and later requests carry a Range header.
     */
    private boolean sliceRequested;
    private final int workerId;
    private Thread workerThread;
    /**
     * Set by stopWorker from another thread and polled in run, handleResponse and the write loop;
     * at the end of run a set flag turns the result into PAUSE.
     */
    private volatile boolean stopped;
    private RetryPolicy retryPolicy;
    private String url;
    private int redirectCount;
    /**
     * True only while retry sleeps, so stopWorker and destroy interrupt the thread only when it is
     * blocked in that sleep.
     */
    private volatile boolean retrying;
    /**
     * Last outcome set by fail, onSuccess or cancel; it stays null if the loop ends without any of
     * them, and then notifyResult sends nothing.
     */
    private DownloadResult result;
    private final SliceWriter writer;
    private final DownloadSource source;
    private SliceProvider sliceProvider;
    /**
     * Lets stopWorker tell apart a worker that has not started, which gets its PAUSE result at
     * once, from one whose loop will record it later.
     */
    private boolean running;
    private boolean detectWorker;
    private long startTime;
    private final DownloadStats.StatsBuilder stats = new DownloadStats.StatsBuilder();
    private final TraceLog traceLog = new TraceLog();
    private ResultCallback resultCallback;
    private ProgressListener progressListener;

    // Error codes that lead to a retry instead of failing the worker
    static {
        retryableErrorCodes.add(-100100);
        retryableErrorCodes.add(-100002);
        retryableErrorCodes.add(-400002);
        retryableErrorCodes.add(-400003);
        retryableErrorCodes.add(-100500);
    }

    protected DownloadWorker(String url, DownloadTask task, DownloadSource source, SliceWriter writer, DownloadSlice slice, boolean isDetectWorker) {
        this.url = url;
        this.taskId = task.getTaskId();
        this.detectWorker = isDetectWorker;
        this.task = task;
        this.source = source;
        // Taken once per worker, so the retry budget, timeouts and recorded speeds are counted
        // across all of this worker's requests and redirects.
        this.retryPolicy = source.getRetryPolicy();
        this.workerId = nextWorkerId.incrementAndGet();
        this.writer = writer;
        this.slice = slice;
        Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "DownloadWorker() called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], slice=[" + slice + "], isDetectWorker=[" + isDetectWorker + "]");
        this.traceLog.reset();
        // The slice may be null here; a detect worker gets its slice later from the provider, and
        // the slice stats are filled in then.
        this.traceLog.setWorkerId(this.workerId).start().trace("-CW", false, slice, isDetectWorker);
        this.stats.setWorkerId(this.workerId);
        if (slice != null) {
            this.stats.setSliceStart(slice.getStart()).setSliceEnd(slice.getEnd());
        }
    }

    @Override
    public void stopWorker(CancelReason reason) {
        Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "stopWorker() TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "]");
        // The flag is set before closing the request, so when execute or a read fails because of
        // the close, run and handleError see the stop and return without counting it as an error.
        this.stopped = true;
        this.cancelReason = reason;
        this.traceLog.trace("-SW", true, reason);
        // Before run has started there is no loop to record the cancel, so PAUSE is set here; run
        // later sets it again and reports it.
        if (!this.running) {
            cancel();
        }
        if (this.currentRequest != null) {
            this.currentRequest.close();
        }
        if (this.retrying && this.workerThread != null) {
            this.workerThread.interrupt();
        }
    }

    @Override
    public void setSliceProvider(SliceProvider provider) {
        this.sliceProvider = provider;
    }

    @Override
    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public int getWorkerId() {
        return this.workerId;
    }

    @Override
    public void destroy() {
        Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[DESTROY_WORKER] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "]");
        this.traceLog.trace("-DW", true);
        // The listeners are cleared before the flag is set, so callbacks already under way may
        // still finish, but run never calls notifyResult once destroyed is set.
        this.resultCallback = null;
        this.progressListener = null;
        this.sliceProvider = null;
        markDestroyed();
        if (this.currentRequest != null) {
            this.currentRequest.close();
        }
        if (this.retrying && this.workerThread != null) {
            this.workerThread.interrupt();
        }
    }

    @Override
    public StringBuffer getTrace() {
        return this.traceLog.getTrace();
    }

    @Override
    public DownloadStats getStats() {
        return this.stats.build();
    }

    private void markDestroyed() {
        this.destroyed = true;
    }

    @Override
    public void run() {
        try {
            this.workerThread = Thread.currentThread();
            this.startTime = SystemClock.elapsedRealtime();
            this.traceLog.trace("-RUN", true);
            Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[RUNNING] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], thread = [" + this.workerThread.getName() + "], startTime =[" + this.startTime + "]");
            this.running = true;
            while (!this.stopped && !this.destroyed) {
                // A redirect is counted before the next pass, so with a maximum of 5 the sixth
                // redirect makes the count 6 and the next pass fails with -100700.
                if (this.redirectCount > this.source.getMaxRedirects()) {
                    fail(-100700, null);
                    break;
                } else if (!this.retryPolicy.canRetry()) {
                    fail(-100004, null);
                    break;
                } else {
                    HttpRequest request = this.source.newRequest();
                    // The request is built from this.url, which a redirect may have changed, and
                    // from the current slice state, so each pass can differ in URL and Range
                    // header.
                    prepareRequest(request);
                    this.currentRequest = request;
                    int err = 0;
                    String errMsg = null;
                    try {
                        Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[ >>> REQ >>> ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], url = [" + this.url + "]");
                        Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[ >>> REQ >>> ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], headers=[" + request.getHeaders() + "]");
                        // the cookie value is a secret and is not written out
                        Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[ >>> REQ >>> ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], cookie=[" + (request.getCookie() != null ? "<hidden>" : "null") + "]");
                        this.traceLog.trace("-REQ", true, request.getHeaders(), "cookie=" + (request.getCookie() != null ? "<hidden>" : "null"));
                        long requestStartTime = SystemClock.elapsedRealtime();
                        ARMLog.i("DOWNLOAD_TRACKING", this.task.getName() + "--download network connect start time : " + System.currentTimeMillis());
                        HttpRequest.HttpResponse response = request.execute();
                        ARMLog.i("DOWNLOAD_TRACKING", this.task.getName() + "--download network connect end time : " + System.currentTimeMillis());
                        // A stop or destroy during execute() leaves the loop at once; the finally
                        // block still closes the request, and a stop is then reported as PAUSE.
                        if (!this.stopped && !this.destroyed) {
                            // Only the time to get response headers is measured here; it is stored
                            // in the stats and passed to the retry policy.
                            long connectCost = SystemClock.elapsedRealtime() - requestStartTime;
                            this.stats.setConnectTime(connectCost);
                            this.retryPolicy.recordConnectTime(connectCost);
                            if (response != null) {
                                int httpCode = response.getCode();
                                this.traceLog.trace("-RSP", true, httpCode, response.getHeaders());
                                Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[ <<< RSP <<< ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], httpCode = [" + httpCode + "]");
                                Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[ <<< RSP <<< ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], headers=[" + response.getHeaders() + "]");
                                // A redirect does not end the loop; the next pass repeats the
                                // request against the Location URL with the same headers and
                                // method.
                                if (!HttpUtils.isRedirect(httpCode)) {
                                    // Any status that is neither a redirect nor 200, 201 or 206
                                    // fails at once with the HTTP code as the error code, with no
                                    // retry.
                                    if (httpCode != 200 && httpCode != 201 && httpCode != 206) {
                                        fail(httpCode, null);
                                        break;
                                    }
                                    // After this returns the loop repeats unless finished was set.
                                    // A slice check that reports an error leaves finished false,
                                    // so another request follows unless the callback stops the
                                    // worker or the retry budget runs out.
                                    handleResponse(httpCode, response);
                                } else {
                                    this.redirectCount++;
                                    String location = response.getLocation();
                                    this.url = location;
                                    this.traceLog.trace("-302", false, location);
                                    this.stats.setRedirectCount(this.redirectCount);
                                    Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[REDIRECT] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], location = [" + this.url + "]");
                                }
                            } else {
                                fail(-100003, null);
                                break;
                            }
                        } else {
                            break;
                        }
                    } catch (Exception ex) {
                        Logger.logError("KLEVINSDK_DOWNLOAD::DownloadWorker", "ERR [run]", ex);
                        // The exception is turned into a numeric code, and the choice between
                        // retry and failure below rests on that code alone.
                        err = ErrorUtils.getErrorCode(ex);
                        errMsg = ErrorUtils.getErrorMessage(ex);
                    } finally {
                        // Closing here covers every path, including the breaks above, so no
                        // connection outlives its pass of the loop.
                        request.close();
                    }
                    // Left to handleError, outside the try, so that the retry sleep runs after the
                    // request is closed.
                    if (err != 0) {
                        handleError(err, errMsg);
                    }
                    if (this.finished) {
                        break;
                    }
                }
            }
            // A stop always ends as PAUSE, even when fail or onSuccess already ran in the same
            // pass, because cancel overwrites this.result.
            if (this.stopped) {
                cancel();
            }
            if (!this.destroyed) {
                notifyResult(this.result);
            }
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    /**
     * Setting finished ends the run loop after the current pass; the result is only stored here
     * and is sent when run finishes.
     */
    private void fail(int err, String errMsg) {
        this.finished = true;
        this.result = new DownloadResult(DownloadStatus.FAILED, new DownloadError(err, errMsg));
        this.traceLog.trace("-FAILED", true, err, errMsg);
        Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[FAILED] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], result=[" + this.result + "]");
    }

    private void onSuccess() {
        this.finished = true;
        this.result = new DownloadResult(DownloadStatus.COMPLETE);
        this.traceLog.trace("-SUCCESS", true);
        // Counted from the start of run, so the time includes connects, redirects and retry
        // sleeps, not only the body transfer.
        long usedTime = SystemClock.elapsedRealtime() - this.startTime;
        this.stats.setUsedTime(usedTime);
        Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[SUCCESS] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], result=[" + this.result + "], usedTime=[" + usedTime + "]");
    }

    private void cancel() {
        // cancelReason may still be null if the stop flag came from somewhere other than
        // stopWorker.
        this.result = new DownloadResult(DownloadStatus.PAUSE, this.cancelReason);
        this.traceLog.trace("-CANCEL", true, this.cancelReason);
        Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[CANCEL] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], result = [" + this.result + "]");
    }

    private void notifyResult(DownloadResult result) {
        // A null result, where the loop ended with no fail, success or cancel, sends no callback.
        if (this.resultCallback != null && result != null) {
            this.resultCallback.onResult(this.workerId, result);
        }
    }

    private void handleError(int err, String errMsg) {
        // A stop or destroy during a request often shows up as an exception from the closed
        // connection; returning here keeps it from being reported as a failure.
        if (this.stopped || this.destroyed) {
            return;
        }
        Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[HDL_ERR] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], err=[" + err + "], msg=[" + errMsg + "]");
        // Codes outside retryableErrorCodes fail the worker at once; for listed codes the loop
        // runs again after the sleep in retry.
        if (retryableErrorCodes.contains(err)) {
            retry();
        } else {
            fail(err, errMsg);
        }
    }

    private void retry() {
        if (this.stopped || this.destroyed) {
            return;
        }
        // When the task cannot resume, a retry would have to refetch data already written, so a
        // retryable error is turned into failure -400005.
        if (this.task.getResumeSupport() == ResumeSupport.NON_SUPPORT_RESUME) {
            fail(-400005, null);
        } else if (!this.retryPolicy.canRetry()) {
            fail(-100004, null);
        } else {
            // The policy gives the delay; the budget is checked again at the top of run before the
            // next request goes out.
            long sleep = this.retryPolicy.nextRetryDelay();
            this.traceLog.trace("-RETRY", true, this.redirectCount, sleep);
            Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[RETRY] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], retry=[" + this.retryPolicy.getRetryCount() + "], sleep=[" + sleep + "]");
            try {
                this.retrying = true;
                this.stats.addRetryDelay(sleep).incrementRetryCount();
                // An interrupt from stopWorker or destroy ends the sleep early; the exception is
                // caught and the loop then sees the stop or destroy flag and exits.
                Thread.sleep(sleep);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.retrying = false;
        }
    }

    /**
     * Only reports the mismatch; it does not set finished, so what happens next depends on the
     * callback and on the run loop.
     */
    private void reportSliceError(int errCode, String msg) {
        this.traceLog.trace("-SLICE_ERR", true, errCode, msg);
        if (this.resultCallback != null) {
            this.resultCallback.onSliceError(this, new DownloadError(errCode, msg));
        }
    }

    private void handleResponse(int httpCode, HttpRequest.HttpResponse response) throws IOException {
        if (this.stopped || this.destroyed) {
            return;
        }
        // A detect worker probes the resource and then asks for the slice it should download
        if (this.detectWorker && this.sliceProvider != null && !this.sliceRequested) {
            this.slice = this.sliceProvider.provideSlice(this, response, this.url);
            this.sliceRequested = true;
            this.traceLog.trace("-DO_SLICE", true, this.slice);
            if (this.slice != null) {
                this.stats.setSliceStart(this.slice.getStart()).setSliceEnd(this.slice.getEnd());
            }
        } else if (this.slice != null) {
            // A slice worker needs a ranged reply: for a slice of 0-999 it sent Range bytes=0-999
            // and expects status 206, a Content-Range containing "bytes 0-999" and a
            // Content-Length equal to the slice's remaining count, 1000 on a fresh slice.
            if (httpCode != 206) {
                reportSliceError(-100005, "HttpStatus Code is NOT 206");
                return;
            }
            String contentRange = response.getHeader("Content-Range");
            if (TextUtils.isEmpty(contentRange)) {
                reportSliceError(-100005, "No Content-Range Header");
                return;
            }
            String verifyRange = "bytes " + this.slice.getStart() + "-" + this.slice.getEnd();
            // The header is lowercased before the match, and contains is used, so the total size
            // after the slash may be any value.
            if (!contentRange.toLowerCase().contains(verifyRange)) {
                reportSliceError(-100005, "Content-Range error:[" + contentRange + "], should:[" + verifyRange + "]");
                return;
            }
            // A missing or unparsable Content-Length becomes whatever HttpUtils.parseLong returns,
            // which must still equal the remaining count for the check to pass.
            long contentLen = HttpUtils.parseLong(response.getHeader("Content-Length"));
            if (contentLen != this.slice.getRemaining()) {
                reportSliceError(-100005, "Content-Length error:[" + contentLen + "], should:[" + this.slice.getRemaining() + "]");
                return;
            }
        }
        // Checked again because the slice provider call above may have stopped or destroyed this
        // worker.
        if (this.stopped || this.destroyed) {
            return;
        }
        this.traceLog.trace("-H_RSP", true);
        OutputStore outputStore = this.source.getOutputStore();
        Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[WRITE] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], slice = [" + this.slice + "]");
        InputStream inputStream = response.getInputStream();
        try {
            boolean hasSlice = this.slice != null;
            long writeOffset = hasSlice ? this.slice.getStart() : 0L;
            ProgressListener progressListener = this.progressListener;
            // A buffer is taken per worker id and is always given back in the finally block, even
            // when reading or writing throws.
            ChunkWriter chunkWriter = outputStore.acquire(this.workerId);
            // Used only for the tracking log, which is written once per fifth of the task size;
            // with a total of 1000 a line is logged as writeTotal passes 200, 400, 600 and so on,
            // at most one per chunk.
            long fifthOfTotal = this.task.getTotalSize() / 5;
            int index = 1;
            // With a slice, reads are capped at its remaining bytes so the buffer never holds data
            // past the slice end; -1 means no cap for a whole-file download.
            long readLimit = hasSlice ? this.slice.getRemaining() : -1L;
            long writeTotal = 0;
            this.traceLog.trace("-WRITE", false);
            long writeStartAt = SystemClock.elapsedRealtime();
            while (!this.stopped && !this.destroyed) {
                // A return of -1 means end of stream and 0 means nothing was read, so the read is
                // tried again; the stop and destroy flags are checked again before writing.
                int bytes = chunkWriter.read(inputStream, readLimit);
                if (bytes == -1) {
                    break;
                } else if (bytes == 0) {
                    continue;
                } else if (this.stopped || this.destroyed) {
                    break;
                } else {
                    PerfTracer.begin("write_bytes");
                    long st = SystemClock.elapsedRealtime();
                    // The buffer is written at writeOffset, its absolute place in the target, so
                    // workers on different slices can share one writer.
                    int writtenBytes = this.writer.write(chunkWriter.getBuffer(), writeOffset);
                    this.stats.addWriteTime(SystemClock.elapsedRealtime() - st);
                    PerfTracer.end();
                    writeTotal += writtenBytes;
                    if (writeTotal >= fifthOfTotal * index) {
                        ARMLog.i("DOWNLOAD_TRACKING", this.task.getName() + "--download progress , writeByte: " + writeTotal + "--time:" + System.currentTimeMillis());
                        index++;
                    }
                    this.retryPolicy.recordBytes(writtenBytes);
                    if (!hasSlice) {
                        // For slice 1000-1999 with 1000 remaining, writing 400 bytes moves the
                        // offset to 1400 and the cap to 600, so the next read continues right
                        // after the data just written.
                        writeOffset += writtenBytes;
                        if (progressListener != null) {
                            progressListener.onProgress(this.workerId, writtenBytes);
                        }
                        // The buffer is cleared only after its bytes are written, so the next read
                        // starts with an empty buffer.
                        chunkWriter.reset();
                    } else {
                        this.slice.addWritten(writtenBytes);
                        if (progressListener != null) {
                            progressListener.onSliceProgress(this.workerId, this.slice);
                        }
                        // Once the slice reports complete, the loop stops even if the server still
                        // has data, so bytes past the slice end are never written.
                        if (!this.slice.isComplete()) {
                            writeOffset += writtenBytes;
                            readLimit = this.slice.getRemaining();
                            if (progressListener != null) {
                                progressListener.onProgress(this.workerId, writtenBytes);
                            }
                            chunkWriter.reset();
                        } else {
                            Logger.log("KLEVINSDK_DOWNLOAD::DownloadWorker", "[SLICE_DONE] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], slice = [" + this.slice + "]");
                            if (progressListener != null) {
                                progressListener.onProgress(this.workerId, writtenBytes);
                            }
                            this.traceLog.trace("-SLICE_DONE", true, this.slice);
                            break;
                        }
                    }
                }
            }
            this.traceLog.trace("-TOTAL", true, writeTotal);
            // Either end of the loop, end of stream or a completed slice, counts as success unless
            // a stop or destroy came first.
            if (!this.stopped && !this.destroyed) {
                long durTime = SystemClock.elapsedRealtime() - writeStartAt;
                this.stats.setReadTime(chunkWriter.getReadTime());
                if (durTime > 0) {
                    // Speed is whole bytes per millisecond of write-loop time; for example 500000
                    // bytes in 250 ms gives 2000.
                    this.stats.setSpeed(writeTotal / durTime);
                }
                onSuccess();
            }
        } catch (Exception ex) {
            // An I/O error after a stop or destroy is dropped, since a closed stream is the
            // expected result of either; other errors go to run, which maps them to a code.
            if (!this.stopped && !this.destroyed) {
                Logger.logError("KLEVINSDK_DOWNLOAD::DownloadWorker", "ERR [handleResponse]", ex);
                throw ex;
            }
        } finally {
            try {
                // The nested finally makes sure the buffer is released and the writer flushed even
                // if closing the stream throws.
                inputStream.close();
            } finally {
                outputStore.release(this.workerId);
                this.writer.flush();
            }
        }
    }

    private void prepareRequest(HttpRequest request) {
        request.setUrl(this.url);
        request.setReadTimeout(this.retryPolicy.getReadTimeout());
        request.setConnectTimeout(this.retryPolicy.getConnectTimeout());
        String userAgent = this.task.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            request.setUserAgent(userAgent);
        }
        String referer = this.task.getReferer();
        // A referer of "-1" is skipped, just like an empty one, and no Referer header is sent.
        if (!TextUtils.isEmpty(referer) && !referer.equals("-1")) {
            request.setReferer(referer);
        }
        if (this.task.isPost()) {
            request.setMethod("POST");
            request.setBody(this.task.getPostBody());
        } else {
            request.setMethod("GET");
        }
        // Custom headers are set after Accept-Encoding, so an extra can replace it, but Range and
        // Host below are set last and replace any extra of the same name.
        addAcceptEncoding(request);
        addCustomHeaders(request);
        // Until its slice is known, a detect worker removes Range so the probe asks for the
        // resource from its first byte.
        if (this.detectWorker && !this.sliceRequested) {
            request.removeHeader("Range");
        } else if (this.slice != null) {
            // The range always runs from the slice start to its end, whatever part of the slice
            // was already written.
            String rangeVal = "bytes=" + this.slice.getStart() + "-" + this.slice.getEnd();
            request.setHeader("Range", rangeVal);
        }
        // Host mode 1 sets the Host header from the task; in any other mode any Host header is
        // removed.
        boolean isDirectly = this.task.getHostMode() == 1;
        if (isDirectly) {
            request.setHeader("Host", this.task.getHost());
        } else {
            request.removeHeader("Host");
        }
    }

    private void addAcceptEncoding(HttpRequest request) {
        request.setHeader("Accept-Encoding", "gzip");
    }

    private void addCustomHeaders(HttpRequest request) {
        if (this.task.getExtras() == null) {
            return;
        }
        for (Map.Entry<String, String> entry : this.task.getExtras().entrySet()) {
            // Only extras whose key starts with the prefix become headers, with the prefix
            // removed; for example "httpHeader_X-Token" becomes header "X-Token" with the same
            // value.
            if (entry.getKey().startsWith("httpHeader_")) {
                request.setHeader(entry.getKey().substring("httpHeader_".length()), entry.getValue());
            }
        }
    }
}
