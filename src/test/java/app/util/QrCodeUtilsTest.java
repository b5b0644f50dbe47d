/*
 * Round-trips text through QrCodeUtils and ZXing: the pixels of the 300×300 bitmap go through
 * RGBLuminanceSource and HybridBinarizer to QRCodeReader, which must return the same text,
 * non-ASCII characters included. An empty text gives no bitmap.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeUtilsTest {

    @Test
    public void aQrCodeDecodesBackToItsText() throws Exception {
        String text = "https://example.invalid/invite?code=邀请123";
        Bitmap bitmap = QrCodeUtils.createQrBitmap(text, 300, 300);
        int[] pixels = new int[300 * 300];
        // A stride of 300, the row width, packs the rows back to back, which is the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
        assertNull(QrCodeUtils.createQrBitmap("", 300, 300));
    }
}
