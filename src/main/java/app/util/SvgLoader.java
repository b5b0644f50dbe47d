/*
 * Fetches SVGA animation files for gifts, caches them on disk in GiftDownloader's download
 * directory, and decodes them with the caller's SVGAParser. loadSvgCached names the cache file by
 * the MD5 hex of the URL and decodes that file when it exists. When it does not, loadSvgCached
 * falls through to downloadSvg, which downloads the URL and decodes the file once the download
 * completes. Every failure, from bad input to download or decode errors, ends in a parameterless
 * onFailure, and a null callback is tolerated on each path.
 */
package app.util;

import android.text.TextUtils;

import app.gift.download.GiftDownloadObserver;
import app.gift.download.GiftDownloader;
import app.gift.download.GiftTask;

import com.blankj.utilcode.util.LogUtils;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;

/**
 * SVGA 礼物资源加载器
 *
 * 负责礼物资源的下载、缓存命中与解析，通过 Callback 将结果交给调用方处理。
 */
public class SvgLoader {

    /**
     * Receives the decoded entity on success. onFailure carries no cause, so callers cannot tell
     * an empty URL from a download error or a parse error.
     */
    public interface Callback {
        void onSuccess(SVGAVideoEntity item);

        void onFailure();
    }

    /**
     * 下载 SVG 并解析
     *
     * @param fileName 本地缓存文件名
     * @param parser   SVGA 解析器
     * @param url      远程 URL
     * @param callback 结果回调
     */
    public static void downloadSvg(String fileName, SVGAParser parser,
                                   String url, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        if (TextUtils.isEmpty(fileName)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        String giftDir = GiftDownloader.getDownloadDir();
        // The download call below receives only the url, while completion reads giftDir/fileName.
        // fileName therefore has to match the name under which the downloader stores that url, or
        // the decode will not find the downloaded data.
        File giftFile = new File(giftDir, fileName);

        GiftDownloader.getInstance().download(url, new GiftDownloadObserver() {
            @Override
            public void setTask(GiftTask t) {
                // Keeps the base class's task handling and only adds a progress log of the URL,
                // downloaded bytes and total bytes.
                super.setTask(t);
                LogUtils.e("zs_礼物", t.getUrl() + "/" + t.getDownloadedBytes()
                        + "/" + t.getTotalBytes());
            }

            @Override
            public void onComplete() {
                // No task: the URL is already being downloaded elsewhere, so this load fails.
                if (task == null) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                try {
                    FileInputStream giftFis = new FileInputStream(giftFile);
                    // The absolute path serves as the parser's cache key, so one file decodes
                    // under the same key whether it comes from a fresh download or from the cached
                    // path.
                    parser.decodeFromInputStream(giftFis, giftFile.getAbsolutePath(),
                            new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    if (callback != null) {
                                        callback.onSuccess(videoItem);
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            }, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onDownloadError(Throwable e) {
                // The base handling runs first, and then the caller is told of the failure.
                super.onDownloadError(e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 加载 SVG：优先读缓存，未命中则下载
     *
     * @param parser   SVGA 解析器
     * @param url      远程 URL
     * @param callback 结果回调
     */
    public static void loadSvgCached(SVGAParser parser,
                                     String url, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        // The cache name is the MD5 hex of the URL, so each distinct URL maps to one file and a
        // repeated URL reuses it.
        String fileName = String.format("%s", MiscUtils.md5Hex(url));
        String giftDir = GiftDownloader.getDownloadDir();
        File giftFile = new File(giftDir, fileName);

        // Only existence is checked here. A file that exists but cannot be parsed is caught by the
        // parser's onError below.
        if (!giftFile.exists()) {
            downloadSvg(fileName, parser, url, callback);
        } else {
            try {
                FileInputStream fis = new FileInputStream(giftFile);
                parser.decodeFromInputStream(fis, giftFile.getAbsolutePath(),
                        new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                LogUtils.e("svgAnim----------local complete");
                                if (callback != null) {
                                    callback.onSuccess(videoItem);
                                }
                            }

                            @Override
                            public void onError() {
                                // 本地缓存解析失败，删除后重新下载
                                if (giftFile.exists()) {
                                    giftFile.delete();
                                }
                                // The retry goes through downloadSvg, which has no fallback of its
                                // own, so a second decode failure ends in onFailure instead of
                                // looping.
                                downloadSvg(fileName, parser, url, callback);
                            }
                        }, true);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }
    }
}
