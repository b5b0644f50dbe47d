/*
 * Stand-in for AppUpdate's DownloadManager (io.github.azhon:appupdate 3.x), which no registry
 * serves: only the members that this app calls, written from its callers. Offers the new version
 * in a dialog (title, release notes, "升级"; no way to close it when the update is forced),
 * downloads the APK from the URL given into the app's cache, with its progress in a notification
 * and, when forced, on the dialog's button, then opens the installer (through the FileProvider of
 * the authority in the app's string "authorities").
 */
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.mahua.appname.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkDescription = "";
    private boolean downloading;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** Says so in a toast when the installed version is already the newest. */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** The new version's code: the dialog shows only when it is above the installed one. */
    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /** Shows the update dialog, or the "latest version" toast when there is nothing newer. */
    public void download() {
        if (apkName == null || apkUrl == null || !apkName.endsWith(".apk") || smallIcon == 0) {
            Toast.makeText(context, R.string.error_config, Toast.LENGTH_SHORT).show();
            return;
        }
        if (apkVersionCode <= installedVersionCode()) {
            if (showNewerToast) {
                Toast.makeText(context, R.string.latest_version, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        boolean forced = configuration.isForcedUpgrade();
        // A plain AlertDialog with the platform's buttons shows the offer here, whereas AppUpdate
        // shows an update dialog with a layout of its own.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_new, apkVersionName))
                .setMessage(apkDescription)
                .setPositiveButton(R.string.update, null)
                .setCancelable(!forced);
        if (!forced) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = builder.show();
        Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        update.setOnClickListener(v -> {
            if (!forced) {
                dialog.dismiss();
                if (configuration.isShowBgdToast()) {
                    Toast.makeText(context, R.string.background_downloading, Toast.LENGTH_SHORT).show();
                }
            } else {
                update.setEnabled(false);
                update.setText(R.string.start_downloading);
            }
            start(forced ? update : null);
        });
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Downloads on a thread of its own; progress goes to the notification and the button. */
    private void start(Button progressButton) {
        if (downloading) {
            return;
        }
        downloading = true;
        Context app = context.getApplicationContext();
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File apk = new File(dir, apkName);
        // A bare thread runs the download here, tied to no service, unlike AppUpdate, which runs
        // its downloads in a service of its own.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                long total = connection.getContentLengthLong();
                long done = 0;
                int shown = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != shown) {
                            shown = percent;
                            main.post(() -> progress(app, progressButton, percent));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                main.post(() -> finished(app, progressButton, apk));
            } catch (Exception e) {
                if (configuration.isEnableLog()) {
                    Log.e(TAG, "download failed: " + apkUrl, e);
                }
                main.post(() -> failed(app, progressButton));
            }
        }, "app-update").start();
    }

    private void progress(Context app, Button progressButton, int percent) {
        if (progressButton != null) {
            progressButton.setText(app.getString(R.string.start_downloading) + " " + percent + "%");
        }
        notify(app, app.getString(R.string.start_downloading), percent + "%", percent, true);
    }

    private void finished(Context app, Button progressButton, File apk) {
        downloading = false;
        notify(app, app.getString(R.string.download_completed), app.getString(R.string.click_hint), 100, false);
        if (progressButton != null) {
            progressButton.setEnabled(true);
            progressButton.setText(R.string.click_hint);
            progressButton.setOnClickListener(v -> install(app, apk));
        }
        if (configuration.isJumpInstallPage()) {
            install(app, apk);
        }
    }

    private void failed(Context app, Button progressButton) {
        downloading = false;
        notify(app, app.getString(R.string.download_error), app.getString(R.string.continue_downloading), 0, false);
        Toast.makeText(app, R.string.download_error, Toast.LENGTH_SHORT).show();
        if (progressButton != null) {
            progressButton.setEnabled(true);
            progressButton.setText(R.string.continue_downloading);
        }
    }

    private void install(Context app, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(app, app.getString(R.string.authorities), apk),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        app.startActivity(intent);
    }

    private void notify(Context app, String title, String text, int percent, boolean ongoing) {
        if (!configuration.isShowNotification()) {
            return;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "AppUpdate", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        if (ongoing) {
            builder.setProgress(100, percent, false);
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
