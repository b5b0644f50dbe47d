/*
 * Runs ImagePicker's camera pick on a bare Activity and checks the single result it delivers: a
 * compressed file on disk whose decoded bounds are square. Native graphics mode is needed so that
 * BitmapFactory reads real image dimensions.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerTest {

    @Test
    public void aPickDeliversASquareCompressedImageFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LocalMedia> picked = new ArrayList<>();

        ImagePicker.openImagePickerWithCamera(activity, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                picked.addAll(result);
            }

            @Override
            public void onCancel() {
            }
        });
        // The result reaches the listener only through main-looper work, so the looper is idled
        // before any assert.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        File file = new File(picked.get(0).getCompressPath());
        assertTrue(file.isFile());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decodes only the size: no bitmap is returned, and outWidth stays -1 on failure, so the
        // check below also proves the bytes are an image.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(Files.readAllBytes(file.toPath()), 0, (int) file.length(), size);
        assertTrue(size.outWidth > 0);
        assertEquals(size.outWidth, size.outHeight);
    }
}
