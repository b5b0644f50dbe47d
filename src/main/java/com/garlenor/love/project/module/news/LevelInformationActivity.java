/*
 * Shows the intimacy level screen. initView reads the two avatar URLs and the current level from
 * the launching intent and fills the header. It then loads each favors row whose Show column is 1
 * from the local database, flags the current row and the next one, and gives the rows to the
 * adapter. The window draws under a transparent status bar, and the back button is pushed down by
 * the status bar height to stay clear of it.
 */
package com.garlenor.love.project.module.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.gen.SysFavorsDataDao;
import com.oblevel.app.ui.data.SysFavorsData;

import app.lib.base.config.ActivityConfig;
import app.image.ImageLoader;
import app.ui.base.BaseActivity;
import app.user.prefs.LevelDataManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public final class LevelInformationActivity extends BaseActivity {

    public ItemListAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_level_information;
    }

    @Override
    public void initView() {
        // Needed because updateActivityConfig turns off fitsSystemWindows, so content starts under
        // the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight((ImageView) findViewById(R.id.iv_back));
        String headUrlSelf = getIntent().getStringExtra("headUrlSelf");
        String headUrlOther = getIntent().getStringExtra("headUrlOther");
        // Defaults to 0 when the extra is absent, which leads into the no-level branch below.
        int level = getIntent().getIntExtra("level", 0);
        TextView textView = (TextView) findViewById(R.id.tv_level);
        // The label text is followed by LV. and the number, e.g. level 3 ends in "LV.3".
        StringBuilder sb = new StringBuilder();
        sb.append("亲密度级别 ");
        sb.append("LV.");
        sb.append(level);
        textView.setText(sb.toString());
        // The other person's avatar goes on the left and the caller's own avatar on the right.
        ImageLoader.loadAvatar(this, headUrlOther, (RoundedImageView) findViewById(R.id.iv_left_head));
        ImageLoader.loadAvatar(this, headUrlSelf, (RoundedImageView) findViewById(R.id.iv_right_head));
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(view -> onBackClick(view));
        this.adapter = new ItemListAdapter();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(getAdapter());
        QueryBuilder<SysFavorsData> queryBuilder = LevelDataManager.getInstance().getSession().getFavorsDao().queryBuilder();
        // The list keeps the query's order, and "next level" below means simply the following row
        // in that list.
        queryBuilder.where(SysFavorsDataDao.Properties.Show.eq(1));
        List<SysFavorsData> levelList = queryBuilder.build().list();
        int index = 0;
        for (SysFavorsData sysFavorsData : levelList) {
            int nextIndex = index + 1;
            // E.g. rows for levels 1, 2, 3 and level 2: index 1 matches, and since 1 < 2 the row
            // for level 3 is flagged as next. A match on the last row flags nothing.
            if (sysFavorsData.getLevel() == level) {
                sysFavorsData.setCurrentLevel(true);
                if (ObjectUtils.isEmpty(sysFavorsData.getTitle_image())) {
                    ((ImageView) findViewById(R.id.iv_level_tag)).setVisibility(8);
                } else {
                    ((ImageView) findViewById(R.id.iv_level_tag)).setVisibility(0);
                    ImageLoader.loadImage(this, sysFavorsData.getTitle_image(), (ImageView) findViewById(R.id.iv_level_tag));
                }
                // the entry after the current one is the next level to reach
                if (index < levelList.size() - 1) {
                    levelList.get(nextIndex).setNextLevel(true);
                }
            }
            // Every row, matched or not, is told the current level.
            sysFavorsData.setCurLevel(level);
            index = nextIndex;
        }
        // With level 0, the first row, if there is one, is flagged as next and the tag image is
        // hidden.
        if (level == 0) {
            if (!levelList.isEmpty()) {
                levelList.get(0).setNextLevel(true);
                ((ImageView) findViewById(R.id.iv_level_tag)).setVisibility(4);
            }
        }
        List levelItems = new ArrayList<>();
        levelItems.addAll(levelList);
        ItemListAdapter itemListAdapter = this.adapter;
        if (itemListAdapter != null) {
            itemListAdapter.setNewData(levelItems);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Transparent status bar with light mode off, so the header shows through under the bar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(android.R.color.transparent));
        BarUtils.setStatusBarLightMode(this, false);
    }

    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        super.updateActivityConfig(activityConfig);
        if (activityConfig != null) {
            activityConfig.setFitsSystemWindows(false);
        }
    }

    public final ItemListAdapter getAdapter() {
        return this.adapter;
    }
}
