/*
 * Shows a pull-to-refresh, paged list of recommended users under an image banner, and lets the
 * user open a profile, open a chat or send a greeting. initView connects refresh and load-more to
 * requestRecommendList, then starts the system-data request and the first page together. A
 * successful system-data response replaces several local database tables, writes settings to
 * shared preferences, fills bannerList and builds the banner. Paging state lives in nextIndex:
 * each successful page response overwrites it, and the next load-more sends it back as lastIndex.
 * Tapping a row opens a profile; tapping its conversation icon either opens a chat or runs checks
 * before sayHelloTo.
 */
package com.oblevel.app.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlenor.love.project.module.ItemListAdapter;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.MessagePriceData;
import com.oblevel.app.ui.data.RecommendListData;
import com.oblevel.app.ui.data.SysBannerData;
import com.oblevel.app.ui.data.SysData;
import com.oblevel.app.ui.mine.HeartBeatActivity;

import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.image.ImageLoader;
import app.ui.base.BaseFragment;
import app.base.HttpCallback;
import app.user.prefs.LevelDataManager;
import app.user.prefs.UserPrefs;
import app.ui.dialog.DialogUtils;
import app.ui.dialog.RechargeDialogFragment;
import app.ui.callback.DismissListener;
import app.util.AppConstants;
import app.util.AppRouter;
import app.util.MiscUtils;
import app.util.RongIMUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for both row taps and child-view taps; initView registers it on
 * the adapter.
 */
public class RecommendFragment extends BaseFragment
    implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

  @BindView(R.id.recyclerview)
  public RecyclerView mRecyclerView;

  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout mRefreshLayout;

  @BindView(R.id.banner)
  public BGABanner mBGABanner;

  public ItemListAdapter adapter;
  /**
   * Paging cursor taken from the last successful page response. A value of 0 makes
   * applyRecommendList disable load-more.
   */
  public int nextIndex;
  /**
   * After a refresh, setNewData gives this same list to the adapter, so later addData calls also
   * append into it. That is why sayHelloTo can index it by the adapter position.
   */
  public List<MultiItemEntity> recommendList = new ArrayList<>();
  /**
   * Filled only by a successful system-data response. While it is empty, every pull-to-refresh
   * requests system data again.
   */
  public List<SysBannerData> bannerList = new ArrayList<>();
  /**
   * Set on the first successful system-data response so that onRetry can skip that request.
   */
  public boolean sysDataLoaded = false;

  public static Fragment newInstance(int position) {
    Fragment f = new RecommendFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("position", position);
    f.setArguments(bundle);
    return f;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_recommend;
  }

  @Override
  public void initView() {
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        // Refetches system data only if the banner never loaded. A refresh after an earlier
        // system-data failure recovers the banner without rewriting the tables on every pull.
        if (bannerList.size() == 0) {
          requestSysData();
        }
        requestRecommendList(false);
      }
    });

    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        requestRecommendList(true);
      }
    });

    // Row changes do not resize the RecyclerView itself, so layout passes can skip re-measuring
    // it.
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new ItemListAdapter();
    mRecyclerView.setAdapter(adapter);

    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);

    // The loading state stays up until a response changes it: a page success calls showContent,
    // and a system-data failure shows the error state.
    showLoading();

    // Both requests run at once and their responses may arrive in either order. The banner and the
    // list are filled independently, so neither depends on the other.
    requestSysData();
    requestRecommendList(false);
  }

  /**
   * Repeats what initView started, but skips system data once it has succeeded, so the tables and
   * bannerList are not written twice.
   */
  @Override
  public void onRetry() {
    showLoading();

    if (!sysDataLoaded) {
      requestSysData();
    }

    requestRecommendList(false);
  }

  public final void requestSysData() {
    Map<String, String> map = MiscUtils.buildCommonParams(getContext());
    // The signature is computed over the common params before sig itself is added. It is keyed by
    // the same action name that the endpoint uses.
    map.put("sig", MiscUtils.signParams(map, "GetSysData"));
    HttpRequest request = HttpApi.post("GetSysData");
    request.params(map);
    // Ties the request to the fragment's lifecycle through bindToLifecycle.
    request.compose(bindToLifecycle());
    request.execute(new HttpCallback<SysData>() {
      @Override public void onHttpSuccess(SysData data) {
        sysDataLoaded = true;
        // Each table gets deleteAll() before insertInTx() of the fresh data. For prices, insertInTx()
        // runs only after its three lists are tagged below.
        LevelDataManager.getInstance().getSession().getGiftDao().deleteAll();
        LevelDataManager.getInstance().getSession().getGiftDao().insertInTx(data.getSysGiftData());

        LevelDataManager.getInstance().getSession().getMessagePriceDao().deleteAll();
        List<MessagePriceData> msgList = data.getSysPrivateMessagePrice().getMsg();
        List<MessagePriceData> voiceList = data.getSysPrivateMessagePrice().getVioce();
        List<MessagePriceData> videoList = data.getSysPrivateMessagePrice().getVideo();
        // Tags each price row by its source list before the shared insert: 1 for msg, 2 for voice,
        // 3 for video. All three lists land in the one MessagePriceDao table.
        for (int i = 0; i < msgList.size(); i++) {
          msgList.get(i).setMsgType(1);
        }
        for (int i = 0; i < voiceList.size(); i++) {
          voiceList.get(i).setMsgType(2);
        }
        for (int i = 0; i < videoList.size(); i++) {
          videoList.get(i).setMsgType(3);
        }

        LevelDataManager.getInstance().getSession().getPrivateGiftCntDao().deleteAll();
        LevelDataManager.getInstance().getSession().getPrivateGiftCntDao().insertInTx(data.getSysPrivateGiftCnt());

        // Each list is inserted in its own transaction, after the single deleteAll above.
        LevelDataManager.getInstance().getSession().getMessagePriceDao().insertInTx(msgList);
        LevelDataManager.getInstance().getSession().getMessagePriceDao().insertInTx(voiceList);
        LevelDataManager.getInstance().getSession().getMessagePriceDao().insertInTx(videoList);

        LevelDataManager.getInstance().getSession().getWealthLevelDao().deleteAll();
        LevelDataManager.getInstance().getSession().getWealthLevelDao().insertInTx(data.getSysWealthLevelData());

        LevelDataManager.getInstance().getSession().getCharmLevelDao().deleteAll();
        LevelDataManager.getInstance().getSession().getCharmLevelDao().insertInTx(data.getSysCharmLevelData());

        LevelDataManager.getInstance().getSession().getFavorsDao().deleteAll();
        LevelDataManager.getInstance().getSession().getFavorsDao().insertInTx(data.getSysFavorsData());

        // Appends rather than replaces. The refresh path only reaches this when bannerList is
        // empty.
        bannerList.addAll(data.getSysBannerData());

        SPStaticUtils.put("ImageFavors", data.getSysMessageImageFavors());
        SPStaticUtils.put("AudioFavors", data.getSysMessageAudioFavors());
        SPStaticUtils.put("VideoFavors", data.getSysMessageVideoFavors());

        SPStaticUtils.put("sys_strange_reg", data.getSys_strange_reg());
        SPStaticUtils.put("sys_strange_on_time", data.getSys_strange_on_time());
        SPStaticUtils.put("sys_strange_uncheck", data.getSys_strange_uncheck());
        SPStaticUtils.put("sys_message_clear_hour", data.getSys_message_clear_hour());
        // Stored as 2 whatever the response contains.
        SPStaticUtils.put("sys_channel_client_call",2);

        // Only the call's effect is used here; the return value is discarded.
        AppRouter.getRegVerifyMode();

        // Runs after bannerList is filled, so the banner receives the new items.
        setupBanner();
      }

      // Any system-data failure switches the whole screen to the error state, even when list
      // content is already showing.
      @Override public void onHttpError(String code, String msg) {
        showError();
      }
    });
  }

  public final void setupBanner() {
    // Passes bannerList as the item models with no tip texts. The adapter below draws each item.
    mBGABanner.setData(bannerList, null);
    mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, SysBannerData>() {
      @Override
      public void fillBannerItem(BGABanner banner, ImageView itemView, SysBannerData model, int position) {
        // A null model is skipped and its ImageView is left unchanged.
        if (model != null) {
          ImageLoader.loadRoundImage(getContext(), model.getImage(), itemView, 10);
        }
      }
    });

    mBGABanner.setDelegate((banner, itemView, model, position) -> {
      if (ObjectUtils.isNotEmpty(model)) {
        if (bannerList == null || bannerList.size() == 0) {
          return;
        }
        // Reads the target from bannerList at the tapped position rather than from the model
        // passed in.
        int type = bannerList.get(position).getTarget_type();
        // Only target_type 1 has an action, launching H5WebActivity with target_content. Taps on
        // other types do nothing.
        if (type == 1) {
          H5WebActivity.launch(bannerList.get(position).getTarget_content(), 0);
        }
      }
    });
  }

  public final void requestRecommendList(boolean loadMore) {
    Map<String, String> map = MiscUtils.buildCommonParams(getContext());
    // A refresh always starts at 0. A load-more sends the cursor from the last success: if that
    // page returned nextIndex 20, this posts lastIndex "20".
    int lastIndex = loadMore ? nextIndex : 0;
    map.put("lastIndex", lastIndex + "");
    // sig is added after lastIndex, so the signature covers the page cursor.
    map.put("sig", MiscUtils.signParams(map, "GetRecommendList"));
    HttpRequest request = HttpApi.post("GetRecommendList");
    request.params(map);
    request.compose(bindToLifecycle());
    request.execute(new HttpCallback<RecommendListData>() {
      @Override public void onHttpSuccess(RecommendListData data) {
        // Old rows are cleared only once a refresh succeeds, so a failed refresh keeps showing
        // them.
        if (!loadMore) {
          recommendList.clear();
          if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
          }
        }
        // Updated before applyRecommendList, which checks nextIndex at its end.
        nextIndex = data.getNextIndex();
        applyRecommendList(data.getList(), loadMore);
        showContent();
      }

      @Override public void onHttpError(String code, String msg) {
        if (!loadMore) {//refresh fail display retry
          // Rows already on screen stay visible; the error state appears only when there is
          // nothing to show.
          if (recommendList.size() == 0) {
            showError();
          }
          mRefreshLayout.finishRefresh();
        } else {//loadMore fail
          ToastUtils.showShort(msg);
          // Passing false ends the load-more as failed rather than finished, and the toast shows
          // the server message.
          mRefreshLayout.finishLoadMore(false);
          showContent();
        }
      }
    });
  }

  public final void applyRecommendList(List<RecommendListData.RecommendListBean> list, boolean loadMore) {
    if (!loadMore) {
      // An empty first page shows the empty state and returns before the adapter or the load-more
      // footer is touched.
      if (ObjectUtils.isEmpty(list)) {
        showEmpty();//empty，拿不到数据，显示空状态
        return;
      }

      recommendList.addAll(list);
      adapter.setNewData(recommendList);
    } else {//loadMore
      //没有数据了，要把上拉加载给禁用了
      if (ObjectUtils.isEmpty(list)) {
        mRefreshLayout.finishLoadMoreWithNoMoreData();//禁用
      } else {
        mRefreshLayout.finishLoadMore();//启用
      }
      // Runs for empty pages too, where it adds nothing.
      adapter.addData(list);
    }

    // Applies to both paths. A refresh that returns one page with nextIndex 0 disables load-more
    // immediately.
    if (nextIndex == 0) {
      mRefreshLayout.finishLoadMoreWithNoMoreData();//禁用
    }
  }

  /**
   * Greets uid and reacts to the result code. position is the adapter position of the tapped row,
   * used to mark that row as greeted.
   */
  public final void sayHelloTo(String uid, int position) {
    Map<String, String> map = MiscUtils.buildCommonParams(getContext());
    map.put("toUid", uid);
    map.put("sig", MiscUtils.signParams(map, "SayChatToUser"));
    HttpRequest request = HttpApi.post("SayChatToUser");
    request.params(map);
    request.compose(bindToLifecycle());
    request.execute(new HttpCallback<Object>() {
      // Overrides the ApiResult variant so that result codes other than success reach this method;
      // the other two callbacks are left empty.
      @Override public void onHttpSuccess(ApiResult<Object> result) {
        if (result.isResultSuccess()) {
          try {
            // Setting chatStatus to 1 makes the next tap on this row's icon open the chat directly
            // in onItemChildClick. The try keeps an out-of-range position from stopping the rest
            // of this branch.
            if (recommendList.get(position) instanceof RecommendListData.RecommendListBean) {
              ((RecommendListData.RecommendListBean) recommendList.get(position)).setChatStatus(1);
              adapter.notifyItemChanged(position);
            }
          } catch (Exception e) {

          }
          // The chat opens right away only when AppConstants.level is 1; otherwise only the row is
          // updated.
          if (AppConstants.level == 1) {
            RongIMUtils.openConversation(getContext(), uid, "");
          }
        } else if (result.getCode() == 4013) {
          // This code opens the recharge dialog in this fragment's child fragment manager.
          new RechargeDialogFragment(true).show(getChildFragmentManager(), "");
        } else if (result.getCode() == 4068) {//文字招呼未设置
          // The listener passed to the dialog opens HeartBeatActivity.
          DialogUtils.showConfirmDialog(getContext(), "温馨提示", "文字招呼尚未设置", "取消", "去设置", new DismissListener() {
            @Override public void onDismiss() {
              ActivityUtils.startActivity(HeartBeatActivity.class);
            }
          });
        } else if (result.getCode() == 4069) {//语音招呼未设置
          DialogUtils.showConfirmDialog(getContext(), "温馨提示", "语音招呼尚未设置", "取消", "去设置", new DismissListener() {
            @Override public void onDismiss() {
              ActivityUtils.startActivity(HeartBeatActivity.class);
            }
          });
        } else if (result.getCode() == 4074) {
          // Handled the same way as a success: the row is marked and the chat may open.
          try {
            if (recommendList.get(position) instanceof RecommendListData.RecommendListBean) {
              ((RecommendListData.RecommendListBean) recommendList.get(position)).setChatStatus(1);
              adapter.notifyItemChanged(position);
            }
          } catch (Exception e) {

          }
          if (AppConstants.level == 1) {
            RongIMUtils.openConversation(getContext(), uid, "");
          }
        } else {
          // Any other code shows the server's message.
          ToastUtils.showShort(result.getMsg());
        }
      }

      @Override public void onHttpSuccess(Object value) {

      }

      @Override public void onHttpError(String code, String msg) {

      }
    });
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Only rows of type RecommendListBean open a profile; other item types ignore taps.
    if (adapter.getData().get(position) instanceof RecommendListData.RecommendListBean) {
      RecommendListData.RecommendListBean bean =
          (RecommendListData.RecommendListBean) adapter.getData().get(position);
      AppRouter.openPersonCenter(getContext(), bean.getUid());
    }
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (adapter.getData().get(position) instanceof RecommendListData.RecommendListBean) {
      RecommendListData.RecommendListBean bean =
          (RecommendListData.RecommendListBean) adapter.getData().get(position);
      // Of the row's child views, only the conversation icon is handled.
      if (view.getId() == R.id.iv_conversation) {
        // A row already greeted opens the chat directly, passing the display name as well.
        if (bean.getChatStatus() == 1) {
          RongIMUtils.openConversation(getContext(), bean.getUid(), bean.getName());
        } else {
          // When AppConstants.level is 2, three gates run in order, and each stops the greeting:
          // an unverified account, then user type 0, then user type 2. Other user types pass
          // through.
          if (AppConstants.level == 2) {
            //非认证用户
            if (!UserPrefs.getInstance().isAccountVerified()) {
              DialogUtils.showRealNameDialog(getContext());
              return;
            }
            //真人认证
            if (UserPrefs.getInstance().getUserType() == 0) {
              DialogUtils.showFaceVerifyDialog(getContext());
              return;
            }
            if (UserPrefs.getInstance().getUserType() == 2) {
              ToastUtils.showShort("真人认证审核中，通过后可搭讪");
              return;
            }
          }
          sayHelloTo(bean.getUid(), position);
        }
      }
    }
  }
}
