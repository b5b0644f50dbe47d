package lib.app.main.data.callback;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.oblevel.app.ui.mine.EditUserInfoActivity;

import java.io.File;
import java.util.List;

/** The avatar picked on the profile-editing screen: uploaded as the new avatar. */
public class ImageSelectCallback implements OnResultCallbackListener<LocalMedia> {

    private final EditUserInfoActivity activity;

    public ImageSelectCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        if (result == null || result.isEmpty()) return;
        LocalMedia media = result.get(0);
        // The compressed file when there is one, else the cropped one, else the original.
        String path = media.isCompressed() ? media.getCompressPath()
                : media.isCut() ? media.getCutPath() : media.getRealPath();
        activity.uploadAvatar(new File(path));
    }

    @Override
    public void onCancel() {
    }
}
