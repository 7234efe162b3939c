// Example for DownloadWorker (nothing in the app calls it): a file on the stub server is downloaded
// whole by one worker, then as two slices by two workers writing to one file; both copies are
// compared with the source. A missing file fails with 404.
// Run: stubs/start example DownloadExample
package examples;

import android.app.Activity;

import com.tencent.klevin.download.DownloadError;
import com.tencent.klevin.download.slice.DownloadSlice;
import com.tencent.klevin.download.source.DownloadSource;
import com.tencent.klevin.download.worker.DownloadResult;
import com.tencent.klevin.download.worker.DownloadTask;
import com.tencent.klevin.download.worker.DownloadWorker;
import com.tencent.klevin.download.worker.ResultCallback;
import com.tencent.klevin.download.worker.RetryPolicy;
import com.tencent.klevin.download.writer.SliceWriter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

public class DownloadExample {

    public static void run(Activity activity, String[] args) throws Exception {
        byte[] source = new byte[200 * 1024 + 17];
        new Random(7).nextBytes(source);
        StubServer.downloads.put("game.pak", source);
        String url = StubServer.BASE + "/download/game.pak";

        File whole = new File(activity.getCacheDir(), "whole.pak");
        download(url, whole, source.length, (DownloadSlice) null);
        System.out.println("whole download equals source: " + Arrays.equals(source, Files.readAllBytes(whole.toPath())));

        File sliced = new File(activity.getCacheDir(), "sliced.pak");
        int half = source.length / 2;
        download(url, sliced, source.length, new DownloadSlice(0, half - 1), new DownloadSlice(half, source.length - 1));
        System.out.println("two-slice download equals source: " + Arrays.equals(source, Files.readAllBytes(sliced.toPath())));

        download(StubServer.BASE + "/download/missing.pak", new File(activity.getCacheDir(), "missing.pak"), 0, (DownloadSlice) null);
    }

    /** One worker per slice (a null slice is the whole file), all run at once; prints each result. */
    private static void download(String url, File file, long size, DownloadSlice... slices) throws Exception {
        SliceWriter writer = new SliceWriter(file);
        final CountDownLatch done = new CountDownLatch(slices.length);
        for (DownloadSlice slice : slices) {
            DownloadSource source = new DownloadSource(new RetryPolicy(3, 200, 5000, 5000), 3);
            DownloadWorker worker = new DownloadWorker(url, new DownloadTask(1, file.getName(), size), source, writer, slice, false) {
            };
            worker.setResultCallback(new ResultCallback() {
                @Override
                public void onResult(int workerId, DownloadResult result) {
                    System.out.println("worker " + workerId + " " + (slice == null ? "whole" : slice) + ": " + result);
                    done.countDown();
                }

                @Override
                public void onSliceError(DownloadWorker w, DownloadError error) {
                    System.out.println("worker " + w.getWorkerId() + " slice error: " + error);
                    w.destroy();
                    done.countDown();
                }
            });
            new Thread(worker).start();
        }
        done.await(30, TimeUnit.SECONDS);
        writer.close();
    }
}
