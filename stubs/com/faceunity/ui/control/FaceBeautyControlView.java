/*
 * Stand-in for FaceUnity's beauty UI module (com.faceunity.ui), a vendor library that no registry
 * serves: only the members that this app calls, written from its callers. The beauty panel: a bar
 * with the on/off switch and a reset button, and below it one slider per intensity of the bound
 * data factory, read again each time they open. Tapping the bar opens or closes the sliders; the
 * listener gets the panel's height after each change.
 */
package com.faceunity.ui.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.faceunity.ui.infe.AbstractFaceBeautyDataFactory;

import java.util.Map;

public class FaceBeautyControlView extends LinearLayout {

    public interface OnBottomAnimatorChangeListener {
        /** The panel's height in pixels, its bar alone when the sliders are closed. */
        void onBottomAnimatorChangeListener(int bottomMargin);
    }

    private final TextView reset;
    private final Switch enable;
    private final LinearLayout sliders;
    private AbstractFaceBeautyDataFactory dataFactory;
    private OnBottomAnimatorChangeListener bottomListener;

    public FaceBeautyControlView(Context context) {
        this(context, null);
    }

    public FaceBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#CC000000"));
        int pad = dp(12);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = label(context, "美颜");
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        enable = new Switch(context);
        enable.setChecked(true);
        enable.setOnCheckedChangeListener((button, checked) -> {
            if (dataFactory != null) {
                dataFactory.enableFaceBeauty(checked);
            }
        });
        bar.addView(enable);
        reset = label(context, "重置");
        reset.setPadding(pad, 0, 0, 0);
        reset.setOnClickListener(v -> {
            if (dataFactory != null) {
                dataFactory.reset();
                showParams();
            }
        });
        bar.addView(reset);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sliders = new LinearLayout(context);
        sliders.setOrientation(VERTICAL);
        sliders.setPadding(pad, 0, pad, pad);
        sliders.setVisibility(GONE);
        addView(sliders, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bar.setOnClickListener(v -> setSlidersShown(sliders.getVisibility() != VISIBLE));
    }

    /** Shows the factory's intensities, each on its slider, and sends slider moves to it. */
    public void bindDataFactory(AbstractFaceBeautyDataFactory factory) {
        dataFactory = factory;
        showParams();
    }

    public void setOnBottomAnimatorChangeListener(OnBottomAnimatorChangeListener listener) {
        bottomListener = listener;
    }

    public void setResetButton(boolean visible) {
        reset.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Closes the sliders, leaving the bar. */
    public void hideControlView() {
        if (sliders.getVisibility() == VISIBLE) {
            setSlidersShown(false);
        }
    }

    private void showParams() {
        sliders.removeAllViews();
        for (Map.Entry<String, Float> param : dataFactory.getParams().entrySet()) {
            String name = param.getKey();
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(label(getContext(), name), new LayoutParams(dp(48), LayoutParams.WRAP_CONTENT));
            SeekBar seekBar = new SeekBar(getContext());
            seekBar.setMax(100);
            seekBar.setProgress(Math.round(param.getValue() * 100));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser) {
                        dataFactory.updateParamIntensity(name, progress / 100f);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            sliders.addView(row);
        }
    }

    private void setSlidersShown(boolean shown) {
        if (shown && dataFactory != null) {
            showParams();
        }
        sliders.setVisibility(shown ? VISIBLE : GONE);
        post(() -> {
            if (bottomListener != null) {
                bottomListener.onBottomAnimatorChangeListener(getHeight());
            }
        });
    }

    private TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
