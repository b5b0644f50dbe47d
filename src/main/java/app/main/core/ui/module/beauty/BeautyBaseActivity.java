package app.main.core.ui.module.beauty;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.faceunity.ui.control.FaceBeautyControlView;
import com.mahua.appname.R;

import app.ui.base.BaseActivity;

/**
 * A beauty page: the camera preview with the beauty applied, a back and a reset button over it,
 * and the page's own panel (getLayoutId) at the bottom. The preview keeps clear of the panel: its
 * bottom follows the panel's height as the panel opens and closes.
 */
public abstract class BeautyBaseActivity extends BaseActivity {

    /** The root of the page's panel, inflated from getLayoutId. */
    public View rootView;
    public BeautyPresenter beautyPresenter;
    public View previewView;

    /** The panel layout of this page. */
    public abstract int getLayoutId();

    /** The renderer's mode for this page: 1 is face beauty. */
    public abstract int getBeautyMode();

    @Override
    public int getLayout() {
        return R.layout.activity_beauty_base;
    }

    @Override
    public void initView() {
        previewView = findViewById(R.id.fl_beauty_preview);
        beautyPresenter = new BeautyPresenter(previewView, findViewById(R.id.tv_beauty_preview), getBeautyMode());
        FrameLayout bottom = findViewById(R.id.fl_beauty_bottom);
        rootView = getLayoutInflater().inflate(getLayoutId(), bottom, false);
        bottom.addView(rootView);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_beauty_reset).setOnClickListener(v -> {
            onPageReset();
            // A panel shows the intensities again when it is next opened.
            if (rootView instanceof FaceBeautyControlView) {
                ((FaceBeautyControlView) rootView).hideControlView();
            }
        });
    }

    /** The reset button: the page puts its settings back to their defaults. */
    public void onPageReset() {
    }

    /** The preview's top and bottom margins while the panel is closed. */
    public void applyBottomMargins(int topMargin, int bottomMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) previewView.getLayoutParams();
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        previewView.setLayoutParams(params);
    }

    /**
     * Moves the preview's bottom above a panel of panelHeight pixels: never lower than
     * closedBottom, never higher than maxBottom, the top staying at topMargin.
     */
    public void animateBottomPanel(int closedBottom, int panelHeight, int topMargin, int maxBottom, boolean animate) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) previewView.getLayoutParams();
        int target = Math.min(Math.max(closedBottom, panelHeight), Math.max(closedBottom, maxBottom));
        params.topMargin = topMargin;
        if (!animate) {
            params.bottomMargin = target;
            previewView.setLayoutParams(params);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(params.bottomMargin, target).setDuration(200);
        animator.addUpdateListener(a -> {
            params.bottomMargin = (int) a.getAnimatedValue();
            previewView.setLayoutParams(params);
        });
        animator.start();
    }

    /**
     * The renderer of the preview. The camera and FaceUnity's renderer are devices that are not
     * here: the preview shows whether the beauty is on.
     */
    public static class BeautyPresenter {
        private final View preview;
        private final TextView label;
        private final int mode;
        private boolean faceBeautyEnabled = true;

        public BeautyPresenter(View preview, TextView label, int mode) {
            this.preview = preview;
            this.label = label;
            this.mode = mode;
            show();
        }

        public void setFaceBeautyEnabled(boolean enabled) {
            faceBeautyEnabled = enabled;
            show();
        }

        private void show() {
            preview.setBackgroundColor(Color.parseColor(faceBeautyEnabled ? "#F8C9D4" : "#9E9E9E"));
            label.setText((mode == 1 ? "美颜" : "模式 " + mode) + (faceBeautyEnabled ? "：开" : "：关"));
        }
    }
}
