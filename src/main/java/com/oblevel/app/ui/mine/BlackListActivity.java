/*
 * Screen that lists blocked users, each row with a remove control. initData shows the loading
 * state and posts a signed GetBlackList request for page 1. On success it appends the results to
 * dataList and hands that list to ItemListAdapter. An error shows the retry state, whose onRetry
 * runs initData again, and an empty result shows the empty state. Tapping tv_remove in a row posts
 * RemoveBlackList for that user and, on success, removes that user's row from the adapter.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mahua.appname.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.BlackData;

import app.util.MiscUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.blankj.utilcode.util.ToastUtils;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import app.base.HttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    /**
     * Created in initView. Both request callbacks use it, so initView must have run before any
     * response arrives.
     */
    public ItemListAdapter itemAdapter;

    /**
     * Filled only from GetBlackList results. onItemChildClick casts its elements to BlackData.
     */
    public List<MultiItemEntity> dataList = new ArrayList<>();

  @Override
  public void initData() {
    showLoading();
    Map<String, String> map = MiscUtils.buildCommonParams(this);
    // Only the first page is requested; this screen loads no further pages.
    map.put("page", "1");
    map.put("sig", MiscUtils.signParams(map, "GetBlackList"));
    HttpRequest request = HttpApi.post("GetBlackList");
    request.params(map);
    request.bindLifecycle(bindUntilDestroy());
    request.execute(new HttpCallback<List<BlackData>>() {
      @Override
      public void onHttpSuccess(List<BlackData> blackDataList) {
            showContent();
            // The results are appended to whatever dataList already holds, and then the whole list
            // is passed to the adapter.
            dataList.addAll(blackDataList);
            itemAdapter.setNewData(dataList);
      }


      @Override
      public void onHttpError(String code, String msg) {
        showRetry();
      }

        @Override
        public void onHttpSuccessEmpty() {
            showEmpty();
        }

    });

  }

  @Override
    public void onRetry() {
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        setCenterTitle("黑名单");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new ItemListAdapter();
        mRecyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_remove: {
                // The position is used only to pick the user. The row to delete is found again by
                // value once the server confirms.
                removeFromBlackList((BlackData) dataList.get(position),position);
            }
            break;
        }
    }

    /**
     * 将此人移出黑名单
     */
    public final void removeFromBlackList(final BlackData data, final int postion) {
        Map<String, String> map = MiscUtils.buildCommonParams(this);
        // The user is identified to the server by getUid alone.
        map.put("dst_uid", data.getUid());
        map.put("sig", MiscUtils.signParams(map, "RemoveBlackList"));
        HttpRequest request = HttpApi.post("RemoveBlackList");
        request.params(map);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object baseData) {
                // The row is looked up again because the list may have changed while the request
                // was in flight. If the user is no longer present, indexOf returns -1 and nothing
                // is removed.
                int index = itemAdapter.getData().indexOf(data);
                if (index >= 0) {
                    itemAdapter.remove(index);
                }
            }


            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
