/*
 * Renders a string as a QR code bitmap using ZXing. It encodes the text as UTF-8 with
 * error-correction level H and a margin of 1 into a BitMatrix of the requested size. It then
 * copies the matrix into an ARGB_8888 bitmap as opaque black and white pixels. It returns null for
 * empty or null input and when ZXing throws WriterException.
 */
package app.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtils {
    public static Bitmap createQrBitmap(String message, int qrCodeWidth, int qrCodeHeight) {
        try {
            //判断URL合法性
            if (message == null || "".equals(message) || message.length() < 1) {
                return null;
            }
            //限定二维码扫码格式
            Map<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");//编码
            hst.put(EncodeHintType.ERROR_CORRECTION, "H");//设置容错等级
            hst.put(EncodeHintType.MARGIN, "1");//边距

            //生成二维矩阵
            BitMatrix matrix = new QRCodeWriter().encode(
                    message, BarcodeFormat.QR_CODE, qrCodeWidth, qrCodeHeight, hst);

            //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[qrCodeWidth * qrCodeHeight];
            // Pixels are stored row by row at index y*width+x, which matches setPixels using
            // qrCodeWidth as the stride.
            for (int y = 0; y < qrCodeHeight; y++) {
                for (int x = 0; x < qrCodeWidth; x++) {
                    if (matrix.get(x, y)) {
                        //记录黑块信息
                        pixels[y * qrCodeWidth + x] = 0xff000000;
                    } else {
                        // Unset modules become opaque white instead of transparent, so the code
                        // stays readable on any background.
                        pixels[y * qrCodeWidth + x] = 0xffffffff;
                    }
                }
            }
            //通过像素数组生成bitmap
            Bitmap bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrCodeWidth, 0, 0, qrCodeWidth, qrCodeHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
