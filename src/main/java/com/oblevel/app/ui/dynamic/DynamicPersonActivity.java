/*
 * Shows one user's posted moments in a refreshable, pageable list and lets the viewer like,
 * delete, report or block. initView reads the profile passed in the intent, sets up the list and
 * starts the first load. loadMoments fetches a page from GetHomeMoments, stores the next cursor in
 * lastIndex and hands the page to applyMoments, which stamps the profile onto each entry before
 * showing it. Taps on a row's avatar, more button or like control go through onItemChildClick to
 * likeMoment, showMoreMenu, deleteMoment or blockUser. Each of those sends a signed POST whose
 * callback updates the adapter or toasts the server message.
 */
package com.oblevel.app.ui.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.base.HttpCallback;
import app.user.prefs.UserPrefs;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import com.mahua.appname.R;
import app.util.AppRouter;
import app.util.MiscUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.DynamicData;
import com.oblevel.app.ui.data.HomePageData;
import com.oblevel.app.ui.mine.ReportActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicPersonActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

	@BindView(R.id.refresh_layout)
	public SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.recyclerview)
	public RecyclerView mRecyclerView;

	public ItemListAdapter adapter;
	/**
	 * Holds the first page after a refresh; loadMoments clears it on a successful refresh, while
	 * load-more pages go straight to the adapter through addData.
	 */
	public List<MultiItemEntity> items = new ArrayList<>();
	public String uid;
	/**
	 * Paging cursor taken from the server's next index; it is sent as last_index on load-more, and
	 * a value of 0 after a page marks the end of the list.
	 */
	public int lastIndex;
	/**
	 * Profile of the user whose moments are shown, read from the "data" extra; its fields are
	 * copied onto every loaded entry.
	 */
	public HomePageData homePageData;
	
	@Override
	public int getLayout() {
		return R.layout.activity_dynamic_person;
	}

	@Override
	public void initView() {
		// Without extras there is no profile to show, so the screen closes at once.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}

		// The bundle must carry a HomePageData under "data", since the getters below dereference
		// it.
		homePageData = (HomePageData) bundle.getSerializable("data");

		String name = homePageData.getName();
		String remarkName = homePageData.getRemark_name();

		uid = homePageData.getUid();

		// A non-empty remark name takes priority over the user's own name in the title.
		if (ObjectUtils.isNotEmpty(remarkName))
			setCenterTitle(remarkName + "的动态");
		else
			setCenterTitle(name + "的动态");
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		adapter = new ItemListAdapter();

		View empty = LayoutInflater.from(this).inflate(io.rong.imkit.R.layout.base_empty, null);
		adapter.setEmptyView(empty);
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemChildClickListener(this);

		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				loadMoments(false);
			}
		});

		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				loadMoments(true);
			}
		});

		// The first load is a refresh (last_index 0) behind the loading view; onRetry repeats the
		// same two steps.
		showLoading();
		loadMoments(false);
	}

	@Override
	public void onRetry() {
		showLoading();
		loadMoments(false);
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
		// Only moment entries react; other item types in the list are ignored.
		if (items.get(i) instanceof DynamicData.DynamicListBean) {
			DynamicData.DynamicListBean item = (DynamicData.DynamicListBean) items.get(i);

			if (view.getId() == R.id.iv_head) {
				AppRouter.openPersonCenter(this, item.getUid());
			} else if (view.getId() == R.id.iv_more) {
				// The own-moment menu is chosen by comparing the logged-in user id with the
				// profile owner uid, not with the row's author, so on one's own page every row
				// offers delete.
				showMoreMenu(
						UserPrefs.getInstance().getUserId().equals(uid),
						view, i, item.getM_id());
			} else if (view.getId() == R.id.iv_dianzan || view.getId() == R.id.tv_dianzan) {
				// The tap toggles the current state: isLike 0 sends a like, any other value sends
				// an unlike.
				final boolean isLike = item.getIsLike() == 0;
				likeMoment(isLike, item.getM_id(), item, i);
			}
		}
	}

	public final void deleteMoment(String momentsId, int i) {
		Map<String, String> params = MiscUtils.buildCommonParams(this);
		params.put("moments_id", momentsId);
		// The signature is built from the params already in the map plus the action name, so it is
		// put after every other parameter.
		params.put("sig", MiscUtils.signParams(params, "RemoveMoments"));
		HttpRequest request = HttpApi.post("RemoveMoments");
		request.params(params);
		request.bindLifecycle(this.bindUntilDestroy());
		request.execute(new HttpCallback<Object>() {
			@Override
			public void onHttpSuccess(Object o) {
				ToastUtils.showShort("删除成功!");
				// Position i was captured when the menu was opened, and the row at that position
				// is removed from the adapter.
				adapter.remove(i);
			}

			@Override
			public void onHttpError(String code, String data) {
				ToastUtils.showShort(data);
			}
		});
	}

	public final void likeMoment(final boolean b, String mid, final DynamicData.DynamicListBean p, final int i) {
		Map<String, String> params = MiscUtils.buildCommonParams(this);
		params.put("moments_id", mid);
		params.put("sig", MiscUtils.signParams(params, b ? "LikeMoments" : "UnLikeMoments"));
		HttpRequest request = HttpApi.post(!b ? "UnLikeMoments" : "LikeMoments");
		request.params(params);
		request.bindLifecycle(this.bindUntilDestroy());
		request.execute(new HttpCallback<Object>() {
			@Override
			public void onHttpError(String code, String data) {
				ToastUtils.showShort(data);
			}

			@Override
			public void onHttpSuccess(Object data) {
				// Local state changes only on success; for example likes 5 with isLike 0 becomes
				// isLike 1 and likes 6, then setData redraws that row.
				p.setIsLike(b ? 1 : 0);
				p.setLikes(b ? p.getLikes() + 1 : p.getLikes() - 1);
				adapter.setData(i, p);
			}
		});
	}

	public final void loadMoments(final boolean loadmore) {
		Map<String, String> params = MiscUtils.buildCommonParams(this);
		params.put("to_uid", uid);
		// A refresh always starts from index 0; load-more resumes from the cursor of the previous
		// page.
		params.put("last_index", (loadmore ? lastIndex : 0) + "");
		params.put("sig", MiscUtils.signParams(params, "GetHomeMoments"));
		HttpRequest request = HttpApi.post("GetHomeMoments");
		request.params(params);
		request.bindLifecycle(this.bindUntilDestroy());
		request.execute(new HttpCallback<DynamicData>() {
			@Override
			public void onHttpSuccess(DynamicData pageDynamicData) {
				if (!loadmore) {
					items.clear();
					mRefreshLayout.finishRefresh();
				}
				lastIndex = pageDynamicData.getNextIndex();
				applyMoments(pageDynamicData.getList(), loadmore);
				showContent();
			}

			@Override
			public void onHttpError(String code, String error) {
				// A failed refresh shows the retry view only when nothing is on screen yet; a
				// failed load-more keeps the current rows, toasts the error and marks the load as
				// failed.
				if (!loadmore) {
					if (items.size() == 0)
						showRetry();
					mRefreshLayout.finishRefresh();
				} else {
					ToastUtils.showShort(error);
					mRefreshLayout.finishLoadMore(false);
					showContent();
				}
			}
		});
	}

	public final void applyMoments(List<DynamicData.DynamicListBean> list, boolean loadmore) {
		// Every entry belongs to the profile owner, so name, avatar, description and status fields
		// come from homePageData; sex must be numeric text or parseInt throws
		// NumberFormatException.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setName(homePageData.getName());
			list.get(i).setHeadUrl(homePageData.getHeadUrl());
			list.get(i).setDesc(homePageData.getDesc());
			list.get(i).setSex(Integer.parseInt(homePageData.getSex()));
			list.get(i).setAge(homePageData.getAge());
			list.get(i).setHumanStatus(homePageData.getHumanStatus());
			list.get(i).setVipState(homePageData.getVipState());
			list.get(i).setPercenter(true);
		}
		if (!loadmore) {
			// An empty first page shows the empty view and returns before the end-of-list check
			// below.
			if (ObjectUtils.isEmpty( list)) {
				showEmpty();
				return;
			}
			items.addAll(list);
			adapter.setNewData(items);
		} else {
			// On load-more an empty page ends paging at once; otherwise the footer closes normally
			// and the rows are appended.
			if (ObjectUtils.isEmpty(list))
				mRefreshLayout.finishLoadMoreWithNoMoreData();
			else
				mRefreshLayout.finishLoadMore();
			adapter.addData(list);
		}

		// A cursor of 0 ends paging even when the page had rows.
		if (lastIndex == 0)
			mRefreshLayout.finishLoadMoreWithNoMoreData();
	}

	public final void blockUser() {
		Map<String, String> params = MiscUtils.buildCommonParams(this);
		// Blocks the profile owner, not the author of a single row; the list is not changed on
		// success.
		params.put("dst_uid", uid);
		params.put("sig", MiscUtils.signParams(params, "AddBlackList"));
		HttpRequest request = HttpApi.post("AddBlackList");
		request.params(params);
		request.bindLifecycle(this.bindUntilDestroy());
		request.execute(new HttpCallback<Object>() {
			@Override
			public void onHttpSuccess(Object o) {
				ToastUtils.showShort("拉黑成功");
			}

			@Override
			public void onHttpError(String code, String data) {
				ToastUtils.showShort(data);
			}
		});
	}

	public final void showMoreMenu(boolean ismine, View anchor, int index, String momentId) {
		// Both popups are focusable and drop down from the more button offset by 30 and 20 pixels;
		// the own-moment menu is 110 by 50 dp with delete, the other 110 by 100 dp with report and
		// block.
		if(ismine){
			final View contentView = getLayoutInflater().inflate(R.layout.menu_dynamic_mine, null, true);
			final PopupWindow window = new PopupWindow(contentView, SizeUtils.dp2px(110), SizeUtils.dp2px(50), true);
			contentView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					deleteMoment(momentId,index);
					window.dismiss();
				}
			});
			window.showAsDropDown(anchor, 30, 20);
		}else {
			final View contentView = getLayoutInflater().inflate(R.layout.menu_dynamic, null, true);
			final PopupWindow window = new PopupWindow(contentView, SizeUtils.dp2px(110), SizeUtils.dp2px(100), true);
			contentView.findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					// The report screen receives the profile owner id under "USER_ID".
					bundle.putString("USER_ID", uid);
					ActivityUtils.startActivity(bundle, ReportActivity.class);
					window.dismiss();
				}
			});
			contentView.findViewById(R.id.btn_black).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					blockUser();
					window.dismiss();
				}
			});
			window.showAsDropDown(anchor, 30, 20);
		}
	}
}
