/*
 * Shows the current user's wealth level with progress toward the next level. It reads the user
 * from UserPrefs and the level table from the local level database. The list is scanned for the
 * level whose min_value to max_value range contains the user's wealth. That level's maximum and
 * the user's wealth then drive the labels, the remaining-amount text and the progress bar.
 */
package app.profile.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.mahua.appname.R;
import com.oblevel.app.ui.data.SysWealthLevelData;
import com.oblevel.app.ui.data.UserData;

import app.ui.base.BaseFragment;
import app.user.prefs.LevelDataManager;
import app.util.UserPrefs;

import app.image.ImageLoader;

import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public final class WealthLevelFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_wealth_level;
    }

    @Override
    public void initView() {
        UserData userData= UserPrefs.getUserData();
        Context context=getContext();
        ImageLoader.loadImage(context,userData.getHeadUrl(),(ImageView) getView().findViewById(R.id.img_head));
        // Reads the whole wealth level table. Its list order decides what counts as the next level
        // below.
        List<SysWealthLevelData> sysWealthLevelData =  LevelDataManager
                .getInstance()
                .getSession().getWealthLevelDao().loadAll();
        int index = 0;
        // 1-based position of the matching level, which is the list index of the next level
        int matchedIndex = 0;
        int level=0;
        int max=0;
        int min=0;
        // Each matching row replaces the earlier result, so with overlapping ranges the last match
        // in the list is used.
        for (SysWealthLevelData data:sysWealthLevelData ) {
            index++;
            if(userData.getWealth()>=data.getMin_value()&&userData.getWealth()<=data.getMax_value()){
                level=data.getLevel();
                // min is the user's wealth itself, so the counter reads wealth/max rather than
                // being offset from the level's minimum.
                min=userData.getWealth();
                max=data.getMax_value();
                matchedIndex=index;
            }
        }
        ((TextView) getView().findViewById(R.id.tv_level)).setText("Lv."+level);
        // Example: wealth 3,000 in a 2,000–5,000 level shows 2,000 still needed, "3,000/5,000",
        // and a bar at 3,000 of 5,000. The exact digit grouping is whatever formatGoldAmount
        // returns.
        String text_update = "升级还需"+ UserPrefs.formatGoldAmount(max-min) +"财富值";
        ((TextView) getView().findViewById(R.id.tv_update)).setText(text_update);
        String text_update_num =  UserPrefs.formatGoldAmount(min)+"/"+ UserPrefs.formatGoldAmount(max);
        ((TextView) getView().findViewById(R.id.tv_update_num)).setText(text_update_num);

        ((TextView) getView().findViewById(R.id.tv_level1)).setText("Lv."+level);
        // matchedIndex is 1-based, so it points at the row after the match. When that row is
        // missing or nothing matched, level+1 is shown instead, giving "Lv.1" with no match.
        if(matchedIndex!=0&&matchedIndex<=sysWealthLevelData.size()-1){
            ((TextView) getView().findViewById(R.id.tv_level2)).setText("Lv."+(sysWealthLevelData.get(matchedIndex).getLevel()));
        }else {
            ((TextView) getView().findViewById(R.id.tv_level2)).setText("Lv."+(level+1));
        }
        ((ZzHorizontalProgressBar) getView().findViewById(R.id.progress_bar)).setMax(max);
        ((ZzHorizontalProgressBar) getView().findViewById(R.id.progress_bar)).setProgress(min);



    }
}
