/*
 * Shows a paged, pull-to-refresh list loaded from the GetApplyInviteBindList endpoint and filtered
 * by a status value. Both the refresh and the load-more gesture call loadBindRecords. On refresh
 * it resets the nextIndex cursor. It then signs the parameters and posts them, and the callback
 * replaces or appends to the shared records list before handing it back to the adapter. A returned
 * nextIndex of 0 marks the last page. The nested factory stores status both in the field and in
 * the arguments bundle, so the value is still there when Android recreates the fragment from its
 * arguments.
 */
package app.profile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.HttpCallback;
import app.ui.base.BaseFragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlenor.love.project.model.data.BindRecordData;
import com.garlenor.love.project.module.ItemListAdapter;

import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;

import app.util.MiscUtils;

import com.mahua.appname.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BindRecordFragment extends BaseFragment implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Filter sent as "status". It defaults to 1 and is overwritten from the arguments on every
     * load when a "status" key is present.
     */
    public int status=1;
    /**
     * Paging cursor sent as next_index. It is 0 for the first page and is replaced by the server's
     * value after each successful response.
     */
    public int nextIndex;
    /**
     * This one list instance is given to the adapter. Later loads clear it or append to it in
     * place instead of swapping it for a new list.
     */
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> records=new ArrayList<>();
    public ItemListAdapter adapter;

    /**
     * Shared factory, so callers can write BindRecordFragment.factory.newInstance(status).
     */
    public static final BindRecordFragment.BindRecordFactory factory = new BindRecordFactory();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_record;
    }

    @Override
    public void initView() {
        ((SmartRefreshLayout) this.getView().findViewById(R.id.mRefreshLayout)).setOnRefreshListener(refreshLayout -> loadBindRecords(false));
        ((SmartRefreshLayout) this.getView().findViewById(R.id.mRefreshLayout)).setOnLoadMoreListener(refreshLayout -> loadBindRecords(true));
        this.adapter = new ItemListAdapter();
        // The empty-state layout is inflated without a parent and attached to the adapter, which
        // shows it when records has no rows.
        View emptyView = LayoutInflater.from(this.getContext()).inflate(io.rong.imkit.R.layout.base_empty, (ViewGroup) null);
        if (adapter!= null) {
            adapter.setEmptyView(emptyView);
        }

        RecyclerView recyclerView = (RecyclerView) this.getView().findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this.adapter);
        if (adapter!= null) {
            // Binds the still-empty records list so that the adapter and the request callbacks
            // work on the same object.
            adapter.setNewData(records);
        }
        if (adapter!= null) {
            adapter.setOnItemChildClickListener(this);
        }

    }

    @Override
    public void loadData() {
        // Shows the loading state only on the first load. The callback replaces it with content,
        // error or empty.
        this.showLoading();
        loadBindRecords(false);
    }

    @Override
    public void reloadData() {
        // Reload skips the loading overlay and simply refetches from the first page.
        loadBindRecords(false);
    }

    public final void loadBindRecords(boolean isLoadMore) {
        // A refresh always restarts at cursor 0. A load-more keeps the cursor from the last
        // response.
        if (!isLoadMore) {
            this.nextIndex = 0;
        }

        Map<String, String> param = MiscUtils.buildCommonParams(ActivityUtils.getTopActivity());
        param.put("next_index", String.valueOf(this.nextIndex));
        if (this.getArguments() != null && this.getArguments().containsKey("status")) {
            this.status = this.getArguments().getInt("status");
        }
        param.put("status", String.valueOf(status));
        // The signature is computed over every parameter already in the map, so it has to be the
        // last entry added. Any parameter put after this line would not be covered by sig.
        param.put("sig", MiscUtils.signParams(param, "GetApplyInviteBindList"));
        HttpRequest request = HttpApi.post("GetApplyInviteBindList");
        request.params(param);
        // Tags the request with this fragment's request tag so it can be identified by that tag.
        request.tag(this.getRequestTag());
        request.execute(new HttpCallback<BindRecordData>() {
            @Override
            public void onHttpSuccess(BindRecordData bindRecordData) {
                BindRecordFragment.this.showContent();
                // Example: the first page returns next_index 20, so the next load-more sends 20. A
                // later response with 0 ends paging below.
                BindRecordFragment.this.nextIndex = bindRecordData.getNext_index();
                if (isLoadMore) {
                    ((SmartRefreshLayout) BindRecordFragment.this.getView().findViewById(R.id.mRefreshLayout)).finishLoadMore();
                } else {
                    // Only a refresh drops the old rows, and it does so before the new page is
                    // appended further down.
                    BindRecordFragment.this.records.clear();
                    ((SmartRefreshLayout) BindRecordFragment.this.getView().findViewById(R.id.mRefreshLayout)).finishRefresh();
                }

                // A zero cursor switches the footer to its no-more-data state, so further
                // load-more gestures stop requesting.
                if (BindRecordFragment.this.nextIndex == 0) {
                    ((SmartRefreshLayout) BindRecordFragment.this.getView().findViewById(R.id.mRefreshLayout)).finishLoadMoreWithNoMoreData();
                }

                // The page is appended after any clear, so a refresh ends up with exactly the new
                // page.
                BindRecordFragment.this.records.addAll(bindRecordData.getList());
                if (adapter!= null) {
                    adapter.setNewData(records);
                }
            }

            @Override
            public void onHttpError(String code, String msg) {
                if (isLoadMore) {
                    ((SmartRefreshLayout) BindRecordFragment.this.getView().findViewById(R.id.mRefreshLayout)).finishLoadMore();
                } else {
                    ((SmartRefreshLayout) BindRecordFragment.this.getView().findViewById(R.id.mRefreshLayout)).finishRefresh();
                    // Only a failed refresh shows the error page. A failed load-more just stops
                    // the footer and keeps the rows already shown.
                    BindRecordFragment.this.showError();
                }

            }

            @Override
            public void onHttpSuccessEmpty() {
                if (isLoadMore) {
                    ((SmartRefreshLayout) BindRecordFragment.this.getView().findViewById(R.id.mRefreshLayout)).finishLoadMore();
                } else {
                    ((SmartRefreshLayout) BindRecordFragment.this.getView().findViewById(R.id.mRefreshLayout)).finishRefresh();
                    // An empty reply shows the empty page only on refresh. On load-more the
                    // existing rows stay visible.
                    BindRecordFragment.this.showEmpty();
                }

            }
        });
    }

    /**
     * Child clicks are registered in initView, but this handler does nothing.
     */
    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {

    }

    public static final class BindRecordFactory {
        public BindRecordFactory() {
        }

        /**
         * The status is put both in the field and in the arguments. Each load reads it back from
         * the arguments, so those take precedence.
         */
        public final BindRecordFragment newInstance(int status) {
            BindRecordFragment fragment = new BindRecordFragment();
            fragment.status = status;
            Bundle args = new Bundle();
            args.putInt("status", status);
            fragment.setArguments(args);
            return fragment;
        }

    }
}
