package lib.feature.base.media.pick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.oblevel.app.ui.login.ComplementInfoActivity;

import java.util.List;

import app.image.ImageLoader;

/** The avatar picked on the profile-completion screen: kept as its local path and shown. */
public class ImagePickCallback implements OnResultCallbackListener<LocalMedia> {

    private final ComplementInfoActivity activity;

    public ImagePickCallback(ComplementInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        if (result == null || result.isEmpty()) return;
        LocalMedia media = result.get(0);
        // The compressed file when there is one, else the cropped one, else the original.
        String path = media.isCompressed() ? media.getCompressPath()
                : media.isCut() ? media.getCutPath() : media.getRealPath();
        activity.localAvatarPath = path;
        ImageLoader.load(activity, path, activity.ivHead);
    }

    @Override
    public void onCancel() {
    }
}
