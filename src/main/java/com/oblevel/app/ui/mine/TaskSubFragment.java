/*
 * Shows a list of system tasks in a vertical RecyclerView and, when a row's confirm button is
 * tapped, hands that task's target type and content to AppRouter. Tasks arrive through
 * newInstance. initView builds the adapter, falls back to the arguments copy when the in-memory
 * list is empty, and gives the adapter the tasks list, which the click handler then indexes by
 * adapter position.
 */
package com.oblevel.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.ui.base.BaseFragment;
import com.mahua.appname.R;
import com.oblevel.app.ui.data.SysTaskData;
import app.util.AppRouter;
import com.garlenor.love.project.module.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskSubFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    public ItemListAdapter adapter;
    /**
     * Shared with the adapter after initView, so row positions and indexes into this list match.
     */
    public List<MultiItemEntity> tasks = new ArrayList<>();

    /**
     * The tasks are copied into this fragment's own list, so later changes to the caller's list do
     * not reach it. A copy also goes into the arguments, which a recreated fragment reads back.
     */
    public static Fragment newInstance(List<SysTaskData.SysDataListBean> tasks) {
        TaskSubFragment fragment = new TaskSubFragment();
        fragment.tasks.addAll(tasks);
        Bundle args = new Bundle();
        args.putSerializable("tasks", new ArrayList<>(tasks));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_sub_fragment;
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        View emptyView = LayoutInflater.from(getContext()).inflate(io.rong.imkit.R.layout.base_empty, null);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        // Refilling only when the list is empty keeps a fragment made by newInstance from getting
        // each task twice; with no arguments the list stays empty and the empty view shows.
        if (tasks.isEmpty() && getArguments() != null) {
            tasks.addAll((List<MultiItemEntity>) getArguments().getSerializable("tasks"));
        }
        adapter.setNewData(tasks);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_sure) {
            // Every row is taken to be a SysDataListBean, the type newInstance accepts.
            SysTaskData.SysDataListBean task = (SysTaskData.SysDataListBean) tasks.get(position);
            AppRouter.handleJumpAction(activity, task.getTarget_type(), task.getTarget_content());
        }
    }
}
