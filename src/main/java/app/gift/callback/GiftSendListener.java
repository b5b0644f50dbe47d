/*
 * Callbacks from a gift shop dialog: a send request with gift, count and recipient IDs, plus shown
 * and dismissed events.
 */
package app.gift.callback;

import com.oblevel.app.ui.data.SysGiftData;

import app.ui.dialog.GiftShopDialogFragment;

public interface GiftSendListener {

    void onGiftSendClicked(GiftShopDialogFragment fragment, SysGiftData.ItemListBean gift, String giftCount, String toUserID, String targetUserIds, boolean b);

    void onShowDialog();

    void onGiftDisMiss();
}
