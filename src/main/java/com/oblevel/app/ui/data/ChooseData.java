package com.oblevel.app.ui.data;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One option of a one-column picker: the kind of choice it belongs to (1 age, 2 marriage,
 * 3 height, 4 location, 5 sign-up age), the text shown and the value sent for it.
 */
public class ChooseData implements IPickerViewData {
    private final int type;
    private final String desc;
    private final String value;

    public ChooseData(int type, String desc, String value) {
        this.type = type;
        this.desc = desc;
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getPickerViewText() {
        return desc;
    }
}
