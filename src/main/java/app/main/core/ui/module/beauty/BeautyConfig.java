package app.main.core.ui.module.beauty;

import com.blankj.utilcode.util.SPStaticUtils;
import com.faceunity.ui.infe.AbstractFaceBeautyDataFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The beauty intensities (0 to 1) that the beauty panel edits. They are kept in the preferences,
 * so the renderer finds them on every page; enabling and disabling goes to the page's listener.
 */
public class BeautyConfig extends AbstractFaceBeautyDataFactory {

    public interface EventListener {
        void onFaceBeautyEnable(boolean isFaceBeautyEnable);

        void onFilterSelected(int index);
    }

    /** The default intensity of each beauty item, shared by every beauty page. */
    public static final Map<String, Float> sharedParams;

    static {
        Map<String, Float> defaults = new LinkedHashMap<>();
        defaults.put("磨皮", 0.7f);
        defaults.put("美白", 0.3f);
        defaults.put("红润", 0.3f);
        defaults.put("瘦脸", 0f);
        sharedParams = Collections.unmodifiableMap(defaults);
    }

    private static final String KEY_PREFIX = "beauty_";

    private final EventListener listener;

    public BeautyConfig(EventListener listener) {
        this.listener = listener;
    }

    /** The intensities in force: the saved ones, else the defaults. */
    @Override
    public Map<String, Float> getParams() {
        Map<String, Float> params = new LinkedHashMap<>();
        for (Map.Entry<String, Float> param : sharedParams.entrySet()) {
            params.put(param.getKey(), SPStaticUtils.getFloat(KEY_PREFIX + param.getKey(), param.getValue()));
        }
        return params;
    }

    @Override
    public void updateParamIntensity(String name, float intensity) {
        if (sharedParams.containsKey(name)) {
            SPStaticUtils.put(KEY_PREFIX + name, Math.max(0f, Math.min(1f, intensity)));
        }
    }

    @Override
    public void enableFaceBeauty(boolean enable) {
        listener.onFaceBeautyEnable(enable);
    }

    @Override
    public void reset() {
        for (String name : sharedParams.keySet()) {
            SPStaticUtils.remove(KEY_PREFIX + name);
        }
    }
}
