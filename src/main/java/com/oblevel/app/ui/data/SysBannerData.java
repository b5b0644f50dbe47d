package com.oblevel.app.ui.data;

/**
 * One banner of the home tab from GetSysData: its image, and what a tap opens (target_type 1: the
 * web page at target_content).
 */
public class SysBannerData {
    public String image;
    public int target_type;
    public String target_content;

    public String getImage() {
        return image;
    }

    public int getTarget_type() {
        return target_type;
    }

    public String getTarget_content() {
        return target_content;
    }
}
