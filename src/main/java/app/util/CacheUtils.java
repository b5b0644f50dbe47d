/*
 * Clears and measures the app's internal and external cache directories and formats byte counts
 * for display. clearAppCache and getFormattedCacheSize both handle the internal cache, and they
 * handle the external cache only while external storage is mounted. clearAppCache deletes through
 * deleteRecursively. getFormattedCacheSize sums sizes with getDirSize and passes the total to
 * formatFileSize.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    public static void clearAppCache(Context context) {
        //清除内部缓存
        deleteRecursively(context.getCacheDir());
        //清除外部缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除，传入null不会删除，传入文件会删除，传入目录会递归删除文件夹中子文件
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }
        // Children are deleted first because File.delete fails on a directory that still has
        // contents.
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                // Stops at the first child that cannot be deleted, which leaves the remaining
                // children and the directory itself in place.
                if (!success) {
                    return false;
                }
            }
        }
        return file.delete();
    }


    /**
     * Adds up File.length of every file at any depth; directories contribute nothing of their own.
     * A null from listFiles, for example for a plain file, throws inside the try and is caught, so
     * the method returns the size gathered so far, which is 0 in that case.
     */
    public static long getDirSize(File file) throws Exception {
        long size = 0;
        try {
            //如果是目录则递归计算其内容的总大小
            //如果是文件则直接返回其大小
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                size += fileList[i].isDirectory() ? getDirSize(fileList[i]) : fileList[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * Divides by 1024 at each unit step and rounds half-up to two places. For example, 1536 bytes
     * gives kb = 1.5 and the result "1.50KB". Anything under 1024 bytes shows as "0KB".
     */
    public static String formatFileSize(double fileLength) {
        double kb = fileLength / 1024;
        if (kb < 1) {
            return "0KB";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(kb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(mb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(gb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal bd = new BigDecimal(tb);
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }


    public static String getFormattedCacheSize(Context context) throws Exception {
        long dirSize = getDirSize(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirSize += getDirSize(context.getExternalCacheDir());
        }

        return formatFileSize(dirSize);
    }
}
