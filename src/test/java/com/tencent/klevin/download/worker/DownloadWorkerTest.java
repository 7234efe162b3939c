/*
 * Exercises DownloadWorker against the in-process StubServer, which serves a seeded random file of
 * 64 KiB plus 3 bytes. Each test goes through download, which builds a worker for one slice (or
 * none) with a fresh SliceWriter on the cache file, runs it on its own thread and blocks on a
 * latch until either the result callback or the slice-error callback fires. The callbacks leave
 * their outcome in the result and sliceError fields, which the test then checks.
 * StubServer.ignoreRange is static, so restore puts it back after every test.
 */
package com.tencent.klevin.download.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.klevin.download.CancelReason;
import com.tencent.klevin.download.DownloadError;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.http.HttpRequest;
import com.tencent.klevin.download.slice.DownloadSlice;
import com.tencent.klevin.download.source.DownloadSource;
import com.tencent.klevin.download.writer.SliceWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    private final byte[] content = new byte[64 * 1024 + 3];
    private File file;
    private DownloadWorker worker;
    private DownloadResult result;
    private DownloadError sliceError;

    @Before
    public void serveAFile() throws Exception {
        // Seed 1 makes the 65539 bytes identical on every run, and the same array is both what the
        // stub server serves and what the assertions compare against.
        new Random(1).nextBytes(content);
        StubServer.downloads.put("f.bin", content);
        StubServer.start();
        file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "f.bin");
    }

    @After
    public void restore() {
        // A test that fails before resetting ignoreRange itself would otherwise leave the static
        // flag set for the tests that follow.
        StubServer.ignoreRange = false;
    }

    /** Runs one worker to its end (a slice error destroys it, as the callback must). */
    private void download(String url, DownloadSlice slice, RetryPolicy retryPolicy) throws Exception {
        download(url, slice, new DownloadSource(retryPolicy, 3));
    }

    private void download(String url, DownloadSlice slice, DownloadSource source) throws Exception {
        SliceWriter writer = new SliceWriter(file);
        final CountDownLatch done = new CountDownLatch(1);
        // Stored in the field before the thread starts, so the stop thread in the pause test can
        // call worker.stopWorker; the task length is the full content size even when the slice
        // covers only part of it.
        worker = new DownloadWorker(url, new DownloadTask(1, "f.bin", content.length), source, writer, slice, false);
        worker.setResultCallback(new ResultCallback() {
            @Override
            public void onResult(int workerId, DownloadResult r) {
                result = r;
                done.countDown();
            }

            @Override
            public void onSliceError(DownloadWorker w, DownloadError error) {
                sliceError = error;
                w.destroy();
                done.countDown();
            }
        });
        Thread thread = new Thread(worker);
        thread.start();
        // Fails the test if neither callback fires within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Waits up to 5 s for run to return, so the writer is closed after the worker's last
        // write; the join result is not checked.
        thread.join(5000);
        writer.close();
    }

    private static RetryPolicy policy() {
        // The failure test below expects a retry count of 2, the same as the first argument here.
        return new RetryPolicy(2, 10, 2000, 2000);
    }

    @Test
    public void aSliceIsWrittenAtItsOffsetWhenTheServerAnswersTheRange() throws Exception {
        // The slice runs from 1000 to 65538, which is content.length - 1, the last byte index.
        download(StubServer.BASE + "/download/f.bin", new DownloadSlice(1000, content.length - 1), policy());
        assertEquals(DownloadStatus.COMPLETE, result.getStatus());
        byte[] written = Files.readAllBytes(file.toPath());
        // The expected file is content.length bytes whose first 1000 are zero, so the assertion
        // also requires nothing to be written before the slice offset and the file to span the
        // full download.
        byte[] expected = new byte[content.length];
        System.arraycopy(content, 1000, expected, 1000, content.length - 1000);
        assertArrayEquals(expected, written);
    }

    @Test
    public void aSliceAnsweredWithoutItsRangeIsASliceError() throws Exception {
        // The expected message names status 206, the HTTP code for a partial response, and comes
        // with code -100005.
        StubServer.ignoreRange = true;
        download(StubServer.BASE + "/download/f.bin", new DownloadSlice(0, 99), policy());
        assertEquals(-100005, sliceError.getCode());
        assertEquals("HttpStatus Code is NOT 206", sliceError.getMsg());

        StubServer.ignoreRange = false;
        // Cleared so the next assertion sees only the second run's error.
        sliceError = null;
        // This slice ends at content.length + 50, 51 bytes past the last index, and the expected
        // error is about the Content-Range the server sends back.
        download(StubServer.BASE + "/download/f.bin", new DownloadSlice(100, content.length + 50), policy());
        assertTrue(sliceError.getMsg(), sliceError.getMsg().startsWith("Content-Range error"));
    }

    @Test
    public void aStopWhileTheRequestIsUnderwayIsReportedAsPause() throws Exception {
        // The request hook calls stopWorker from a separate thread and joins it before the real
        // execute, so the stop is already in place while the request is underway and the worker
        // must end in PAUSE rather than finish the download.
        DownloadSource source = new DownloadSource(policy(), 3) {
            @Override
            public HttpRequest newRequest() {
                return new HttpRequest() {
                    @Override
                    public HttpResponse execute() throws IOException {
                        Thread stop = new Thread(() -> worker.stopWorker(CancelReason.USER_PAUSE));
                        stop.start();
                        try {
                            stop.join();
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                        return super.execute();
                    }
                };
            }
        };
        download(StubServer.BASE + "/download/f.bin", null, source);
        assertEquals(DownloadStatus.PAUSE, result.getStatus());
        assertEquals(CancelReason.USER_PAUSE, result.getCancelReason());
    }

    @Test
    public void connectionFailuresAreRetriedUntilTheBudgetIsSpentAndHttpErrorsAreNot() throws Exception {
        // The test relies on nothing answering at this port, so each attempt fails to connect; the
        // worker ends FAILED with code -100004 after 2 retries.
        download("http://127.0.0.1:18099/download/f.bin", null, policy());
        assertEquals(DownloadStatus.FAILED, result.getStatus());
        assertEquals(-100004, result.getError().getCode());
        assertEquals(2, worker.getStats().retryCount);

        // none.bin was never put in StubServer.downloads; the expected error code is the HTTP 404
        // status, and no retry is spent on it.
        download(StubServer.BASE + "/download/none.bin", null, policy());
        assertEquals(404, result.getError().getCode());
        assertEquals(0, worker.getStats().retryCount);
    }
}
