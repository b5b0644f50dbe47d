/*
 * Downloads gift resource files into a directory on external storage, resuming from the bytes
 * already on disk. download runs a chain on the io scheduler. It drops a URL already in
 * downloadCalls, builds a task with the remote length and an md5-based file name, and reads the
 * local file size. It then streams the rest with a Range request, emitting the task after each
 * chunk on the main thread. downloadCalls, locked by synchronizing on itself, keeps a URL to one
 * download at a time. In a task, downloadedBytes carries the remote length and totalBytes the
 * local byte count.
 */
package app.gift.download;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.util.MiscUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GiftDownloader {

    public static final AtomicReference<GiftDownloader> instance = new AtomicReference<>();
    public final OkHttpClient client;
    public final HashMap<String, Call> downloadCalls = new HashMap<>();

    public GiftDownloader() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(8, TimeUnit.SECONDS);
        builder.readTimeout( 8, TimeUnit.SECONDS);
        builder.writeTimeout( 8, TimeUnit.SECONDS);
        client = builder.build();
    }

    public static String getDownloadDir() {
        String downloadDir = Environment.getExternalStorageDirectory() + "/" + "giftResourcezip";
        File downloadDirFile =new File(downloadDir);
        if (!downloadDirFile.exists()){
            downloadDirFile.mkdirs();
        }
        return downloadDir;
    }

    public static GiftDownloader getInstance() {
        GiftDownloader downloader;
        for (; ; ) {
            final GiftDownloader current = instance.get();
            if (current != null) return current;
            downloader = new GiftDownloader();
            // If another thread stored a downloader first, compareAndSet fails and the next pass
            // returns that one. The downloader built here is then discarded.
            if (instance.compareAndSet(null, downloader)) return downloader;
        }
    }



    public final GiftTask createTask(String url) {
        GiftTask task = new GiftTask(url);
        // Stores the remote content length, or -1 when it is unknown, in downloadedBytes. This
        // makes a blocking request.
        task.setDownloadedBytes(fetchContentLength(url));
        // Naming the file by the URL's md5 hex maps the same URL to the same file, which is what
        // allows resuming.
        task.setFileName(String.format("%s",MiscUtils.md5Hex(url)));

        return task;
    }

    public void download(String url, GiftDownloadObserver appDownloadObserver) {
        Observable.just(url)
                .filter(s-> {
                    synchronized (downloadCalls) {
                        return !downloadCalls.containsKey(s);
                    }
                })
                .flatMap(url_ -> Observable.just(createTask(url_)))
                .map(new FileStateFunction(this))
                .flatMap(task -> Observable.create(new DownloadEmitter(task)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(appDownloadObserver);
    }

    /**
     * Sends a full GET and reads only the length header before closing. A failed or unsuccessful
     * request returns -1, and a length of 0 also returns -1.
     */
    public final long fetchContentLength(String endpoint) {
        final Request.Builder builder = new Request.Builder();
        builder.url(endpoint);
        final Request request = builder.build();

        try {
            final Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                final long contentLength = response.body().contentLength();
                response.close();
                if (contentLength != 0) return contentLength;
            } else if (response != null) {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }


    public final GiftTask refreshTaskState(GiftTask task) {
        final String fileName = task.getFileName();
        final long downloadedBytes = task.getDownloadedBytes();
        final File  partFile = new File(getDownloadDir(),fileName);
        // totalBytes becomes the size of the local file, or 0 when the file does not exist yet.
        task.setTotalBytes(partFile.exists() ? partFile.length(): 0);
        task.setFileName(partFile.getName());
        return task;
    }

    public class DownloadEmitter implements ObservableOnSubscribe<GiftTask> {
        public final GiftTask task;

        public DownloadEmitter(GiftTask task) {
            this.task = task;
        }

        @Override
        public void subscribe(ObservableEmitter<GiftTask> emitter) throws Exception {
            final String endpoint = task.getUrl();
            // The names cross here: downloadedBytes gets the local size stored in totalBytes, and
            // totalBytes gets the remote length stored in downloadedBytes.
            final long downloadedBytes = task.getTotalBytes();
            long totalBytes = task.getDownloadedBytes();
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            // The first emission gives the observer the starting state before any network work
            // begins.
            emitter.onNext(task);
            // A known length already reached ends here; a length of -1 from fetchContentLength
            // goes on to an open-ended range request.
            if (totalBytes >= 0 && downloadedBytes >= totalBytes) {
                emitter.onComplete();
                return;
            }
            // Resume the download from the bytes already on disk
            final Request.Builder builder = new Request.Builder();
            // Example: with 4000 bytes on disk and a remote length of 10000, the header is
            // "bytes=4000-10000". With a length of -1, it is "bytes=4000-".
            builder.addHeader("RANGE", "bytes=" + downloadedBytes + "-" + (totalBytes >= 0 ? String.valueOf(totalBytes) : ""));
            builder.url(endpoint);
            final Request request = builder.build();
            final  Call call = client.newCall(request);
            synchronized (downloadCalls) {
                // If another subscription registered this URL after the filter ran, this one
                // completes without downloading.
                if (downloadCalls.containsKey(endpoint)) {
                    emitter.onComplete();
                    return;
                }
                downloadCalls.put(endpoint, call);
            }
            Response response = null;
            final File outputFile = new File(getDownloadDir(),this.task.getFileName());
            try {
                response = call.execute();
                // A 416 while resuming is treated as a finished file.
                if (response.code() == 416 && downloadedBytes > 0) {
                    emitter.onComplete();
                    return;
                }
                // A resumed request must return 206. A 200 would carry the whole file, and
                // appending it would duplicate the bytes on disk. The thrown error reaches the
                // observer's onError through Observable.create.
                if (!response.isSuccessful() || (downloadedBytes > 0 && response.code() != 206)) {
                    throw new IOException("Unexpected response code " + response.code());
                }
                inputStream = response.body().byteStream();
                // Append mode puts the new bytes after those already on disk.
                outputStream = new FileOutputStream(outputFile,true);
                final byte[] buffer = new byte[1024 * 2];
                int len;
                long countFile=0;
                while((len = inputStream.read(buffer)) != -1)
                {
                    outputStream.write(buffer,0,len);
                    countFile+=len;
                    // Example: starting from 4000 bytes, reads of 2048 give 6048, then 8096, and
                    // the task is emitted after each write.
                    task.setTotalBytes(downloadedBytes + countFile);
                    emitter.onNext(task);
                }
                outputStream.flush();
            } finally {
                synchronized (downloadCalls) {
                    // Removing the URL in finally frees it for a later download, whether the copy
                    // finished or threw.
                    downloadCalls.remove(endpoint);
                }
                IoUtils.closeQuietly(inputStream, outputStream);
                if (response != null) response.close();
            }
            emitter.onComplete();
        }
    }
}
