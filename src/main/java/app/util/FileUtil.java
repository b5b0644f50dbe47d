/*
 * Saves images, videos and Base64 data to files and reads assets and content URIs. A static
 * initializer picks vendor-specific camera and video folders under public storage and creates
 * them, plus a FaceUnity folder, when the class loads. saveImage and saveVideo write into the
 * FaceUnity folder when it exists, name files by the current second, and broadcast a media-scan
 * intent so the gallery picks them up. The remaining methods are standalone helpers for temp
 * files, asset reads, URI path lookup and a DCIM bitmap save.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Pattern;

public class FileUtil {

    /**
     * Resolved once, when the class loads; the directory fields below are built from this path.
     */
    public static final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();

    public static String cameraDir;
    public static String videoDir;
    public static final String faceUnityDir;

    static {
        // Meizu and Flyme devices are matched by fingerprint, by a case-insensitive search of the
        // display string, or by manufacturer; they get separate Camera and Video folders under
        // DCIM.
        if (Build.FINGERPRINT.contains("Flyme")
                || Pattern.compile("Flyme", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find()
                || Build.MANUFACTURER.contains("Meizu")
                || Build.MANUFACTURER.contains("MeiZu")) {
            cameraDir = dcimPath + File.separator + "Camera" + File.separator;
            videoDir = dcimPath + File.separator + "Video" + File.separator;
        } else if (Build.FINGERPRINT.contains("vivo")
                || Pattern.compile("vivo", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find()
                || Build.MANUFACTURER.contains("vivo")
                || Build.MANUFACTURER.contains("Vivo")) {
            // On vivo devices, photos and videos share one folder at the root of public storage
            // rather than under DCIM.
            cameraDir = Environment.getExternalStoragePublicDirectory("") + File.separator + "相机" + File.separator;
            videoDir = Environment.getExternalStoragePublicDirectory("") + File.separator + "相机" + File.separator;
        } else {
            cameraDir = dcimPath + File.separator + "Camera" + File.separator;
            videoDir = dcimPath + File.separator + "Camera" + File.separator;
        }
        // The FaceUnity folder is under DCIM on every device, whatever vendor branch ran above.
        faceUnityDir = dcimPath + File.separator + "FaceUnity" + File.separator;
        // The result of mkdirs is not checked, so a folder that could not be created only shows up
        // later as a failed write.
        ensureDir(cameraDir);
        ensureDir(videoDir);
        ensureDir(faceUnityDir);
    }

    public static String saveImage(Context context, Bitmap bitmap) {
        FileOutputStream fos = null;
        if (bitmap == null) return null;
        File tempFile;
        // The FaceUnity folder is used whenever it exists, and cameraDir is used only as a
        // fallback.
        if (new File(faceUnityDir).exists())
            tempFile = new File(faceUnityDir, newImageName());
        else
            tempFile = new File(cameraDir, newImageName());
        // Names have one-second resolution, so a second save within the same second deletes and
        // replaces the earlier file.
        if (tempFile.exists()) tempFile.delete();
        try {
            fos = new FileOutputStream(tempFile);
            // JPEG at quality 100; the returned boolean is not checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O error returns null; the stream is still closed by the finally block.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan broadcast lets the media store index the new file so it appears in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));
        return tempFile.getAbsolutePath();
    }

    public static String saveVideo(Context context, File videoFile) {
        OutputStream out = null;
        InputStream in = null;
        if (videoFile == null) return null;
        File tempFile;
        // Uses the same folder choice as saveImage, with videoDir as the fallback.
        if (new File(faceUnityDir).exists())
            tempFile = new File(faceUnityDir, newVideoName());
        else
            tempFile = new File(videoDir, newVideoName());
        if (tempFile.exists()) tempFile.delete();
        try {
            in = new BufferedInputStream(new FileInputStream(videoFile));
            out = new BufferedOutputStream(new FileOutputStream(tempFile));

            // Copies byte for byte in 10240-byte chunks, e.g. a 25000-byte file takes reads of
            // 10240, 10240 and 4520 bytes.
            byte[] buffer = new byte[10240];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));
        return tempFile.getAbsolutePath();
    }

    public static File saveBase64Image(Context context, String data) {
        byte[] bitmapArray;
        // Input that is not valid Base64 makes decode throw IllegalArgumentException before any
        // file is created.
        bitmapArray = Base64.decode(data, Base64.DEFAULT);
        File tempFile;
        FileOutputStream fos;
        try {
            // createTempFile adds a unique part between prefix and suffix, so names do not
            // collide; the file is named .png whatever the decoded bytes contain.
            tempFile = File.createTempFile("image" + System.currentTimeMillis(), ".png", context.getCacheDir());

            fos = new FileOutputStream(tempFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        try {
            bos.write(bitmapArray);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closing the buffered stream flushes it, so all bytes are on disk before the file
                // is returned.
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tempFile;
    }

    public static void ensureDir(String dirPath) {
        File file = new File(dirPath);
        // Does nothing when the path already exists, even if it is a regular file.
        if (!file.exists()) file.mkdirs();
    }

    public static String newImageName() {
        return timestampName() + ".jpg";
    }

    public static String newVideoName() {
        return timestampName() + ".mp4";
    }

    /**
     * Builds a new formatter on each call because SimpleDateFormat is not thread-safe; the time is
     * in the device's local time zone.
     */
    public static String timestampName() {
        GregorianCalendar gc = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
        return sdf.format(gc.getTime());
    }

    /**
     * 通过uri 获取文件绝对路径
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            LogUtils.i("getRealPathFromUri: " + contentUri);
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // A null cursor or one with no columns yields "" instead of null.
            if (cursor == null || cursor.getColumnCount() <= 0) {
                LogUtils.i("getRealPathFromUri: invalid cursor=" + cursor + ", contentUri=" + contentUri);
                return "";
            }
            // When there is no row, moveToFirst returns false and getString throws; the catch
            // turns that into "".
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String path = cursor.getString(columnIndex);
            LogUtils.i("getRealPathFromUri: column_index=" + columnIndex + ", path=" + path);
            return path;
        } catch (Exception e) {
            LogUtils.i("getRealPathFromUri failed: " + e + ", contentUri=" + contentUri, e);
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static byte[] readAssetBytes(AssetManager am, String fileName) throws IOException {
        Log.i("FileUtil", " try to read asset file :" + fileName);
        InputStream is = am.open(fileName);
        // available() is taken as the whole asset size, and one read must fill the buffer; a
        // shorter read throws instead of returning truncated data.
        int size = is.available();

        // Read the entire asset into a local byte buffer.
        byte[] buffer = new byte[size];
        int realSize = is.read(buffer);
        if (realSize != size) {
            throw new IOException("realSize is not equal to size: " + realSize + " : " + size);
        }
        is.close();
        return buffer;
    }

    public static String readAssetText(AssetManager am, String fileName) throws IOException {
        byte[] buffer = readAssetBytes(am, fileName);
        // Convert the buffer into a string.
        return new String(buffer, Charset.forName("UTF-8"));
    }

    public static void saveBitmapToDcim(Activity self, Bitmap bitmap, String fileName, boolean showToast) {
        String phoneBrand = Build.BRAND;
        String path;
        // The brand match is exact and case-sensitive; any other brand saves at the DCIM root.
        if (phoneBrand.equals("Xiaomi")) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + fileName;
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/" + fileName;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            // JPEG at quality 90; the success toast appears only when compress succeeds and
            // showToast is true.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                outputStream.flush();
                outputStream.close();
                if(showToast) ToastUtils.showShort("保存成功：" + file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan broadcast is sent even when the save failed or threw.
        self.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }
}
