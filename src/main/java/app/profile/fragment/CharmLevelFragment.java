/*
 * Shows the current user's charm level with a progress bar toward the next level. It reads the
 * user from UserPrefs and the level table from the local level database. It finds the level whose
 * min_value to max_value range contains the user's charm. From that level it fills the level
 * labels, the remaining amount and the progress bar.
 */
package app.profile.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.mahua.appname.R;
import com.oblevel.app.ui.data.SysCharmLevelData;
import com.oblevel.app.ui.data.UserData;

import app.ui.base.BaseFragment;
import app.user.prefs.LevelDataManager;
import app.util.UserPrefs;

import app.image.ImageLoader;

import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public final class CharmLevelFragment extends BaseFragment {


    @Override
    public int getLayoutId() {

        return R.layout.fragment_charm_level;
    }

    @Override
    public void initView() {
         UserData userData= UserPrefs.getUserData();
        Context context=getContext();
        ImageLoader.loadImage(context,userData.getHeadUrl(),(ImageView) getView().findViewById(R.id.img_head));
        // Loads every stored charm level row. The loop below relies on the order of this list to
        // find the next level.
        List<SysCharmLevelData>sysCharmLevelData =  LevelDataManager
                .getInstance()
                .getSession().getCharmLevelDao().loadAll();
        int index = 0;
        // 1-based position of the matching level, which is the list index of the next level
        int matchedIndex = 0;
        int leve=0;
        int min=0;
        int max=0;
        // Each row whose range contains the charm overwrites the result, so if ranges overlap the
        // last matching row wins.
        for (SysCharmLevelData data:sysCharmLevelData ) {
            index++;
           if(userData.getCharm()>=data.getMin_value()&&userData.getCharm()<=data.getMax_value()){
              leve=data.getLevel();
               // min holds the user's own charm, not the level's minimum, so the bar and counter
               // run from zero up to the level's maximum.
               min=userData.getCharm();
               max=data.getMax_value();
               matchedIndex=index;
            }
        }
        ((TextView) getView().findViewById(R.id.tv_level)).setText("Lv."+leve);
        // Example: charm 150 inside a 100–200 level gives "Lv.3", 50 still needed, "150/200", and
        // a progress bar at 150 of 200.
        String text_update = "升级还需"+ UserPrefs.formatGoldAmount(max-min) +"魅力值";
        ((TextView) getView().findViewById(R.id.tv_update)).setText(text_update);
        String text_update_num =  UserPrefs.formatGoldAmount(min)+"/"+ UserPrefs.formatGoldAmount(max);
        ((TextView) getView().findViewById(R.id.tv_update_num)).setText(text_update_num);

        ((TextView) getView().findViewById(R.id.tv_level1)).setText("Lv."+leve);
        // If a row follows the matched one, its level is shown as the next level. Otherwise,
        // including when nothing matched (where leve is 0 and the bar max is 0), it shows leve+1.
        if(matchedIndex!=0&&matchedIndex<=sysCharmLevelData.size()-1){
            ((TextView) getView().findViewById(R.id.tv_level2)).setText("Lv."+(sysCharmLevelData.get(matchedIndex).getLevel()));
        }else {
            ((TextView) getView().findViewById(R.id.tv_level2)).setText("Lv."+(leve+1));
        }
        ((ZzHorizontalProgressBar) getView().findViewById(R.id.progress_bar)).setMax(max);
        ((ZzHorizontalProgressBar) getView().findViewById(R.id.progress_bar)).setProgress(min);


    }

}
