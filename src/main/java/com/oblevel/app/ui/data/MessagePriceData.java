/*
 * Describes one selectable message price for a picker wheel. getPickerViewText builds the label
 * the picker shows from price and need_level; msgType is only stored and returned.
 */
package com.oblevel.app.ui.data;

import com.contrarywind.interfaces.IPickerViewData;
import app.util.UserPrefs;

public class MessagePriceData implements IPickerViewData {
    public int price;
    public int need_level;
    public int msgType;

    public MessagePriceData(int price, int need_level, int msgType) {
        this.price = price;
        this.need_level = need_level;
        this.msgType = msgType;
    }

    /**
     * Leaves every int at 0, so the label is just the formatted price of 0.
     */
    public MessagePriceData() {
    }

    public int getMsgType() {
        return msgType;
    }

    public int getNeed_level() {
        return need_level;
    }

    @Override
    public String getPickerViewText() {
        // A need_level of 1 or more appends the level requirement. For example, price 100 with
        // need_level 3 gives formatGoldAmount(100) plus the level-3 note, while need_level 0 shows
        // the formatted price alone.
        if(need_level>=1){
            return UserPrefs.formatGoldAmount(price)+"金币（魅力值达到）"+need_level+"级可选";
        }
        return UserPrefs.formatGoldAmount(price)+"金币";
    }

    public int getPrice() {
        return price;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNeed_level(int need_level) {
        this.need_level = need_level;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
