/*
 * Converts lists of gift items to and from JSON with Gson; a null input returns null in both
 * directions.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblevel.app.ui.data.SysGiftData;

import java.util.List;

public class GiftItemJson {

    public String toJson(List<SysGiftData.ItemListBean> productFeatures) {
        if (productFeatures == null) {
            return (null);
        }
        Gson gson = new Gson();
        String json = gson.toJson(productFeatures);
        return json;
    }

    public List<SysGiftData.ItemListBean> fromJson(String productFeaturesString) {
        if (productFeaturesString == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<ItemListBean> element type, so Gson
        // builds ItemListBean objects and not generic maps.
        TypeToken<List<SysGiftData.ItemListBean>> token = new TypeToken<List<SysGiftData.ItemListBean>>() {};
        List<SysGiftData.ItemListBean>  productFeatures = gson.fromJson(productFeaturesString, token.getType());
        return productFeatures;
    }
}
