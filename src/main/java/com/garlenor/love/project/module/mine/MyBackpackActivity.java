/*
 * Shows the user's bag items in a three-column grid, fetched by a POST to "/v1/user/bag" when the
 * view is built and again on retry. The response list replaces the contents of items and is handed
 * to the adapter. A null or empty list shows the empty state, and an HTTP error shows the retry
 * state. Tapping an item that is a UserBagData shows its description in a short toast.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.model.data.MyBackpackData;
import com.garlenor.love.project.model.data.UserBagData;
import com.garlenor.love.project.module.ItemListAdapter;

import app.ui.base.BaseActivity;
import app.base.HttpCallback;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的背包
 */
public class MyBackpackActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    /**
     * The click handler indexes this list by adapter position, so it must hold the same entries,
     * in the same order, that the adapter shows.
     */
    public List<MultiItemEntity> items = new ArrayList<>();
    public ItemListAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_my_backpack;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only UserBagData entries react to a tap; other entity types and entries with an empty
        // description are ignored.
        if (items.get(position) instanceof UserBagData){
            UserBagData data = (UserBagData) items.get(position);
            if (ObjectUtils.isNotEmpty(data.getDesc())){
                ToastUtils.showShort(data.getDesc());
            }
        }
    }

    @Override
    public void initView() {
        setCenterTitle("我的背包");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        adapter = new ItemListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The loading state is set before the request, and each outcome of loadUserBag replaces it
        // with the content, empty or retry state.
        showLoading();
        // 加载数据
        loadUserBag();
    }

    public final void loadUserBag() {
        HttpRequest request = HttpApi.post("/v1/user/bag");
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<MyBackpackData>() {
            @Override
            public void onHttpSuccess(MyBackpackData data) {
                // A null response, a null list and a zero-size list all count as empty; returning
                // early leaves the items already shown untouched.
                if (data == null || data.getUser_bag() == null || data.getUser_bag().size() <= 0){
                    showEmpty();
                    return;
                }
                showContent();
                // Clearing before addAll makes a repeated load replace the list rather than append
                // to it.
                items.clear();
                items.addAll(data.getUser_bag());
                adapter.setNewData(items);
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                showRetry();
            }
        });
    }


    @Override
    public void onRetry() {
        // This reruns the same request but, unlike initView, does not call showLoading first.
        loadUserBag();
    }
}
