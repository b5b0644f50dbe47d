/*
 * Hosts a two-page message screen. Page 0 is a NewsPresenter fragment and page 1 is a
 * CloseFriendFragment; the user switches by swiping or by tapping two tab labels, and their colour
 * and weight are kept in step either way. initView creates the presenter and the pager, then
 * starts an asynchronous sweep that removes old private conversations. Event-bus events reach the
 * list only through the presenter field, which the pager replaces with the page-0 fragment it
 * actually attaches. A bottom menu can clear private and system conversations or mark every
 * conversation read.
 */
package com.oblevel.app.ui.news;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mahua.appname.R;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.model.event.MessageListRefresh;
import com.garlenor.love.project.model.event.RedStrange;
import com.garlenor.love.project.module.news.CloseFriendFragment;

import app.base.common.config.FragmentConfig;
import app.ui.base.BaseFragment;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import common.project.app.ui.module.news.NewsPresenter;

import androidx.fragment.app.FragmentPagerAdapter;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment {

  /**
   * Set first in initView. instantiateItem later swaps in whatever fragment the pager really holds
   * at position 0, so the event handlers always reach the live page.
   */
  public NewsPresenter presenter;

  @BindView(R.id.constraint_layout)
  public ConstraintLayout constraintLayoutTitle;

  //tab切换
  @BindView(io.rong.callkit.R.id.viewpager)
  public ViewPager mViewPager;

  @BindView(R.id.tv_tab_friend)
  public TextView ivTabFriend;

  @BindView(R.id.tv_tab_news)
  public TextView ivTabNews;

  /**
   * Switched to false once the first conversation qualifies for removal in
   * clearExpiredConversations.
   */
  public boolean clearable = true;

  /**
   * Removes a private conversation only when all of these hold: it is at least the configured
   * number of hours old, it is not pinned, and its cached user info has a favors value of "0". A
   * missing favors key also counts as "0".
   */
  public final void clearExpiredConversations() {
    // 创建一个ResultCallback对象用于处理异步操作的结果
    RongIMClient.ResultCallback<List<Conversation>> callback = new RongIMClient.ResultCallback<List<Conversation>>() {
      @Override
      public void onSuccess(List<Conversation> conversationList) {
        // Nothing to sweep when the list is null or empty.
        if (conversationList == null || conversationList.size() == 0) {
          return;
        }
          for(Conversation c : conversationList) {
            // The age limit is read from the sys_message_clear_hour preference and defaults to 12.
            // The last factor, 1000L, makes the product long. With 12 hours the limit is
            // 12*60*60*1000 = 43,200,000 ms, so a conversation last sent 50,000,000 ms ago
            // qualifies and one sent 40,000,000 ms ago is kept.
            long sentTime = c.getSentTime();
            // 私聊会话超过设定的小时数且未置顶时，检查是否需要删除该会话
            if (c.getConversationType() == Conversation.ConversationType.PRIVATE &&
                    System.currentTimeMillis() - sentTime >= SPStaticUtils.getInt("sys_message_clear_hour", 12)*60*60*1000L && !c.isTop()) {
              // When getUserInfo returns null the conversation is kept and only a log line is
              // written.
              UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
              if (userInfo!=null) {
                LogUtils.e("userInfo 不为空");
                String favors = JsonUtils.getString(userInfo.getExtra(), "favors", "0");
                if (ObjectUtils.isNotEmpty(c.getTargetId()) && favors.equals("0")) {
                  if (clearable) {
                    clearable = false;
                  }
                  // 删除超过指定时间的会话
                  IMCenter.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, c.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                  });
                }
              } else {
                LogUtils.e("userInfo 为空");
              }
            }
          }
      }

      @Override
      public void onError(RongIMClient.ErrorCode e) {
        // 获取会话列表失败
      }
    };
    // 异步获取用户的会话列表
    RongIMClient.getInstance().getConversationList(callback);
  }


  /**
   * Builds a bottom-anchored dialog from item_conver_more. The tv_info row and view1 are hidden.
   * tv_report clears conversations, tv_delete marks all conversations read, and every action ends
   * by dismissing the dialog.
   */
  public final void showMoreMenu() {
    CustomDialog2 dialog = DialogFactory.getInstance().createDialog(getContext(), R.layout.item_conver_more, Gravity.BOTTOM);
    TextView tvInfo = dialog.findViewById(R.id.tv_info);
    TextView tvReport = dialog.findViewById(R.id.tv_report);
    TextView tvDelete = dialog.findViewById(R.id.tv_delete);
    TextView tvCancel = dialog.findViewById(io.rong.callkit.R.id.tv_cancel);
    View view1 = dialog.findViewById(io.rong.callkit.R.id.view1);

    //先隐藏
    tvInfo.setVisibility(View.GONE);
    view1.setVisibility(View.GONE);

    tvInfo.setOnClickListener(view -> {
      ToastUtils.showShort("开发中");
      dialog.dismiss();
    });

    tvReport.setOnClickListener(view -> {
      clearAllConversations();
      dialog.dismiss();
    });

    tvDelete.setOnClickListener(view -> {
      markAllConversationsRead();
      dialog.dismiss();
    });

    tvCancel.setOnClickListener(view -> {
      dialog.dismiss();
    });

    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    dialog.show();
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_news;
  }

  @Override
  public void updateFragmentConfig(FragmentConfig fragmentConfig) {
    super.updateFragmentConfig(fragmentConfig);
    // Enables the base fragment's event-bus flag, which the two @Subscribe handlers below rely on.
    fragmentConfig.setEventBusEnabled(true);
  }

  @Override
  public void initView() {
    if (constraintLayoutTitle!=null)
      BarUtils.addMarginTopEqualStatusBarHeight(constraintLayoutTitle);//添加状态栏高度的margin
    // Created before setAdapter because getItem(0) returns this field.
    presenter = new NewsPresenter();

    // Behaviour value 0 is FragmentPagerAdapter's legacy mode, where pages get setUserVisibleHint
    // calls instead of lifecycle limits.
    mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 0) {
      @Override
      public int getCount() {
        return 2;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment already attached under this page's tag when there is one, or
        // else the result of getItem. Storing it at position 0 keeps presenter pointing at the
        // page that is really shown.
        Object item = super.instantiateItem(container, position);
        if (position == 0) {
          NewsFragment.this.presenter = (NewsPresenter) item;
        }
        return item;
      }

      @Override
      public Fragment getItem(int i) {
        // Position 0 reuses the presenter field. Any other position, which here can only be 1,
        // gets a new CloseFriendFragment.
        switch (i) {
              case 0:
                return NewsFragment.this.presenter;

            default:
                return CloseFriendFragment.newInstance();
        }
      }
    });
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Uses the same styling as the tab taps in onClickViewed, so swiping gives the same look:
        // the selected tab is color_1E1E1E bold and the other is color_848484 normal.
        if (i==0) {
          ivTabNews.setTextColor(ColorUtils.getColor(R.color.color_1E1E1E));
          ivTabNews.setTypeface(null, Typeface.BOLD);
          ivTabFriend.setTextColor(ColorUtils.getColor(R.color.color_848484));
          ivTabFriend.setTypeface(null, Typeface.NORMAL);
        }else if (i==1) {
          ivTabNews.setTextColor(ColorUtils.getColor(R.color.color_848484));
          ivTabFriend.setTextColor(ColorUtils.getColor(R.color.color_1E1E1E));
          ivTabFriend.setTypeface(null, Typeface.BOLD);
          ivTabNews.setTypeface(null, Typeface.NORMAL);
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
    // With only two pages, a limit of 2 keeps both fragments created while switching.
    mViewPager.setOffscreenPageLimit(2);
    clearExpiredConversations();
  }

  @OnClick({R.id.iv_clear_msg, R.id.tv_tab_friend, R.id.tv_tab_news})
  public void onClickViewed(View view) {
    // A tab tap restyles the labels itself and then calls setCurrentItem. When the page changes,
    // onPageSelected applies the same styling again.
    switch (view.getId()) {
      case R.id.iv_clear_msg://消息更多操作菜单

        showMoreMenu();

        break;
      case R.id.tv_tab_friend:
        ivTabNews.setTextColor(ColorUtils.getColor(R.color.color_848484));
        ivTabFriend.setTextColor(ColorUtils.getColor(R.color.color_1E1E1E));
        ivTabFriend.setTypeface(null, Typeface.BOLD);
        ivTabNews.setTypeface(null, Typeface.NORMAL);
        mViewPager.setCurrentItem(1);
        break;

      case R.id.tv_tab_news:
        ivTabNews.setTextColor(ColorUtils.getColor(R.color.color_1E1E1E));
        ivTabNews.setTypeface(null, Typeface.BOLD);
        ivTabFriend.setTextColor(ColorUtils.getColor(R.color.color_848484));
        ivTabFriend.setTypeface(null, Typeface.NORMAL);
        mViewPager.setCurrentItem(0);
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(MessageListRefresh event) {
    // presenter is null only before initView, and an event that arrives then is dropped.
    if (this.presenter!=null)
       this.presenter.refreshList();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread1(RedStrange event) {
    // Hands the RedStrange event unchanged to the presenter.
    if (this.presenter!=null)
      this.presenter.updateRedStrange(event);
  }

  /**
   * Clears only conversations of the PRIVATE and SYSTEM types. Both callbacks are empty, so the
   * result is not checked.
   */
  public final void clearAllConversations() {
    IMCenter.getInstance().clearConversations(new RongIMClient.ResultCallback() {
      @Override
      public void onSuccess(Object o) {

      }

      @Override
      public void onError(RongIMClient.ErrorCode e) {

      }
    }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
  }

  /**
   * Loads every conversation and clears the unread status of each one, one call per conversation,
   * logging each result or error code. A null or empty list does nothing.
   */
  public final void markAllConversationsRead() {
    RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
      @Override
      public void onSuccess(List<Conversation> list) {
        if (list != null && list.size() > 0) {
          for (int i = 0; i < list.size(); i++) {
            RongIM.getInstance().clearMessagesUnreadStatus(list.get(i).getConversationType(), list.get(i).getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
              @Override
              public void onSuccess(Boolean aBoolean) {
                LogUtils.e("aBoolean = " + aBoolean);
              }

              @Override
              public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e("errorCode = " + errorCode);
              }
            });
          }
        }
      }

      @Override
      public void onError(RongIMClient.ErrorCode e) {

      }
    });
  }
}
