/*
 * Shows the gift shop panel inside a GiftShopDialogFragment parent. Cached gift categories are
 * read off the main thread, only those with show == 1 are kept, and each becomes a pager tab
 * hosted by a GiftShopPagerFragment. A horizontal list loaded from the local quantity table sets
 * how many to send, and its first entry is selected at start. When a page reports a tapped item
 * through showItemDesc, that item becomes selectedItem, its description is shown and the
 * highlights on the other pages are cleared. The send button checks the selection, type and count
 * before handing everything to the GiftSendListener, while event bus messages refresh the gold
 * balance and, when needBagRefresh is set, the backpack table.
 */
package com.garlenor.love.project.dialog.gift;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.model.data.MyBackpackData;
import com.garlenor.love.project.model.event.UpdateBagEvent;
import com.garlenor.love.project.module.ItemListAdapter;
import com.garlenor.love.project.widget.ExtendTabLayout;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.SysPrivateGiftCnt;
import com.oblevel.app.ui.data.event.UpdateAccountEvent;
import com.oblevel.app.ui.mine.RechargeCoinsActivity;

import app.base.common.config.FragmentConfig;
import app.base.core.http.HttpApi;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseFragment;
import app.user.prefs.LevelDataManager;
import app.base.HttpCallback;
import app.gift.callback.GiftSendListener;
import app.ui.dialog.GiftShopDialogFragment;
import app.ui.dialog.gift.GiftPagerAdapter;
import app.util.AppConstants;
import app.util.GiftCache;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class GiftShopFragment extends BaseFragment {

    @BindView(R.id.pager)
    public ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    public ExtendTabLayout mTabLayout;

    @BindView(R.id.tv_rest_money)
    public TextView tvRestMoney;
    //下面显示的物品描述
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    //数量选择
    @BindView(R.id.recycle_cnt)
    public RecyclerView recycleCnt;
    /**
     * Built by setupTabs, so it stays null until a non-empty gift list has arrived; showItemDesc
     * reads it inside a try block.
     */
    public GiftPagerAdapter pagerAdapter;
    public GiftSendListener listener;
    /**
     * Set by showItemDesc, including to null, and read by the send button, which refuses to
     * continue while it is null.
     */
    public SysGiftData.ItemListBean selectedItem;
    /**
     * Passed unchanged to the listener as the source argument of onGiftSendClicked.
     */
    public String source = "";
    //是否需要背包刷新
    public boolean needBagRefresh = false;

    /**
     * The source is kept only in the field, not in the fragment arguments.
     */
    public static GiftShopFragment newInstance(String source) {
        GiftShopFragment giftShopFragment = new GiftShopFragment();
        giftShopFragment.source = source;
        return giftShopFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_shop;
    }

    @Override
    public void initView() {
        // The balance text is filled before any network or cache work, and the count list is built
        // before the gift list, so getSelectedCount always has an adapter to read.
        tvRestMoney.setText(UserPrefs.getGoldText());
        initRecycler();
        // setupTabs uses getChildFragmentManager, so loading starts only once the fragment is
        // attached.
        if (isAdded()) {
            loadGiftList();
        }
    }

    /**
     * Replaces the local bag table with the server's copy. A non-empty user_bag first deletes all
     * rows and then inserts the new ones in one transaction, while a null response or an empty
     * list only empties the table; errors and exceptions leave the table as it was.
     */
    public final void fetchBackpack(boolean force) {
        HttpRequest request = HttpApi.post("/v1/user/bag");
        request.bindLifecycle(getLifecycleProvider());
        request.execute(new HttpCallback<MyBackpackData>() {
            @Override
            public void onHttpSuccess(MyBackpackData data) {
                try {
                    if (data != null && data.getUser_bag() != null && data.getUser_bag().size() > 0) {
                        // Rows are deleted before the insert so that items from an earlier fetch
                        // do not remain next to the new ones.
                        LevelDataManager.getInstance()
                                .getSession()
                                .getBagDao()
                                .deleteAll(); //清空
                        LevelDataManager.getInstance()
                                .getSession()
                                .getBagDao()
                                .insertInTx(data.getUser_bag());
                    } else {
                        LevelDataManager.getInstance()
                                .getSession()
                                .getBagDao()
                                .deleteAll();

                    }

                } catch (Exception ex) {

                }
            }

            @Override
            public void onHttpError(String code, String msg) {

            }
        });
    }

    /**
     * Visible categories in tab order, shared with GiftPagerAdapter; tab i shows giftTabs.get(i).
     * GiftShopPagerFragment repeats the same show == 1 filter to find its own category, so the two
     * filters must match.
     */
    public List<SysGiftData> giftTabs = new ArrayList<>();


    /**
     * Kept so that onDestroyView can cancel a read still in progress before onNext touches views
     * that are already gone.
     */
    private Disposable giftListDisposable;

    /**
     * GiftCache.getSysGifts runs on the IO scheduler, and the result is delivered on the main
     * thread because setupTabs changes views. A null or empty list leaves the tabs as they are,
     * and onError does nothing.
     */
    public final void loadGiftList() {
        // 在IO线程读取礼物数据，在主线程设置标签页
        Observable.create(new ObservableOnSubscribe<List<SysGiftData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SysGiftData>> emitter) throws Exception {
                emitter.onNext(GiftCache.getSysGifts());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SysGiftData>>() {
            @Override
            public void onNext(List<SysGiftData> giftDataList) {
                if (giftDataList != null && giftDataList.size() > 0) {
                    setupTabs(giftDataList);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                giftListDisposable = disposable;
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Example: categories with show values 1, 0, 1 give two tabs, and tab 1 holds the third
     * category.
     */
    public final void setupTabs(List<SysGiftData> giftDataList) {
        System.currentTimeMillis();
        giftTabs.clear();
        for (int i = 0; i < giftDataList.size(); i++) {
            if (giftDataList.get(i).getShow() == 1) {
                giftTabs.add(giftDataList.get(i));
            }
        }
        // A new adapter is created on every call over the refilled giftTabs list, and it replaces
        // the pager's previous adapter.
        pagerAdapter = new GiftPagerAdapter(getChildFragmentManager(), giftTabs);
        mViewPager.setAdapter(pagerAdapter);
        //关联
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps up to four pages on each side of the current one attached, so their highlight
        // state survives swiping.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
    }


    public void setListener(GiftSendListener listener) {
        this.listener = listener;
    }

    /**
     * For type 1 the text comes from getDesc. For other types, level 2 uses the woman text and any
     * other level uses the man text. Empty text makes the view INVISIBLE, so it keeps its space,
     * but this check runs only for levels 1 and 2. Example: level 2, type 0, with an empty woman
     * description leaves the view invisible with empty text.
     */
    public void showItemDesc(SysGiftData.ItemListBean item) {
        try {
            if (item != null && tvDesc != null) {
                tvDesc.setVisibility(View.VISIBLE);
                if (item.getType() == 1) {
                    if (ObjectUtils.isEmpty(item.getDesc())) {
                        tvDesc.setVisibility(View.INVISIBLE);
                    }
                    tvDesc.setText(item.getDesc());
                } else {
                    if (AppConstants.level == 2) {
                        //女显示
                        if (ObjectUtils.isEmpty(item.getItem_desc_woman())) {
                            tvDesc.setVisibility(View.INVISIBLE);
                        }
                    } else if (AppConstants.level == 1) {
                        if (ObjectUtils.isEmpty(item.getItem_desc_man())) {
                            tvDesc.setVisibility(View.INVISIBLE);
                        }
                    }
                    String stringBuilder = AppConstants.level == 2 ? item.getItem_desc_woman() : item.getItem_desc_man();
                    tvDesc.setText(stringBuilder);
                }
            } else {
                if (tvDesc != null) {
                    tvDesc.setVisibility(View.INVISIBLE);
                }
            }
            // The selection is stored even when item is null, so a null item clears it and the
            // send button then asks for a gift.
            this.selectedItem = item;
            if (item == null) {
                return;
            }
            // Only pages other than the current one are cleared, because the current page has
            // already highlighted its own cell. Each page is cast to GiftShopPagerFragment, and
            // any exception here is swallowed by the catch below.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (i != mViewPager.getCurrentItem()) {
                    GiftShopPagerFragment fragment = (GiftShopPagerFragment) pagerAdapter.getFragment(i);
                    fragment.clearSelection();
                }

            }
        } catch (Exception ex) {

        }
    }

    /**
     * The balance text and the recharge button both open the recharge screen. For send, the checks
     * run in order: parent dialog present, item chosen, type not 1, count above 0, listener set,
     * and finally the 300 ms throttle.
     */
    @OnClick({R.id.btn_send, R.id.btn_recharge, R.id.tv_rest_money})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge:
            case R.id.tv_rest_money:
                ActivityUtils.startActivity(RechargeCoinsActivity.class);
                break;
            case R.id.btn_send:
                GiftShopDialogFragment dialogFragment = (GiftShopDialogFragment) this.getParentFragment();
                if (dialogFragment != null) {
                    if (selectedItem == null) {
                        ToastUtils.showShort("请选择礼物~");
                        return;
                    }
                    if (selectedItem.getType() == 1) {
                        ToastUtils.showShort("该物品不支持赠送");
                        return;
                    }
                    if (getSelectedCount() <= 0) {
                        ToastUtils.showShort("请选择赠送礼物数量");
                        return;
                    }
                    if (listener != null) {
                        // The throttle is checked after validation, so taps rejected with a toast
                        // do not use up the time window.
                        if (isClickThrottled(300)) {
                            return;
                        }
                        // The count is passed as a decimal string, so 10 becomes "10".
                        String sendNumberString = "" + getSelectedCount();
                        listener.onGiftSendClicked(dialogFragment, this.selectedItem, sendNumberString, this.source, selectedItem.getGift_name(), needBagRefresh);
                    }
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateAccountEvent event) {
        // Type 1 carries the new gold balance as display text.
        if (event.getType() == 1) {
            // 金币更新
            tvRestMoney.setText(event.getValue());
        }
    }


    @Override
    public void configure(FragmentConfig config) {
        super.configure(config);
        //开启事件总线
        config.setEventBusEnabled(true);
    }

    @Override
    public void onDestroyView() {
        // Disposed before super.onDestroyView so that a late onNext cannot reach setupTabs.
        if (giftListDisposable != null) {
            giftListDisposable.dispose();
            giftListDisposable = null;
        }
        super.onDestroyView();
    }


    /**
     * Returns cnt of the first selected SysPrivateGiftCnt, and 0 when the list is empty or nothing
     * is selected. Example: entries 1, 10 and 66 with 10 selected give 10.
     */
    public final int getSelectedCount() {
        List<MultiItemEntity> list = itemAdapter.getData();
        for (MultiItemEntity entity : list) {
            if (entity instanceof SysPrivateGiftCnt) {
                if (((SysPrivateGiftCnt) entity).isSelect()) {
                    return ((SysPrivateGiftCnt) entity).getCnt();
                }
            }
        }
        return 0;
    }

    //数量选择列表
    public ItemListAdapter itemAdapter;
    /**
     * Backing list handed to itemAdapter; it is filled once in initRecycler.
     */
    public List<MultiItemEntity> countItems = new ArrayList<>();


    /**
     * Rows come from the local quantity table, and the first one is preselected so that send works
     * without picking a count. Each click clears every entry and selects the tapped one, so
     * exactly one stays selected; every entry is cast to SysPrivateGiftCnt.
     */
    public final void initRecycler() {
        recycleCnt.setHasFixedSize(true);
        // 水平滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        );
        recycleCnt.setLayoutManager(layoutManager);
        itemAdapter = new ItemListAdapter();
        recycleCnt.setAdapter(itemAdapter);

        List<SysPrivateGiftCnt> xx = LevelDataManager.getInstance()
                .getSession()
                .getPrivateGiftCntDao()
                .loadAll();
        if (xx.size() > 0) {
            xx.get(0).setSelect(true);
        }
        countItems.addAll(xx);
        itemAdapter.setNewData(countItems);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MultiItemEntity> list = adapter.getData();
                for (MultiItemEntity ld : list) {
                    ((SysPrivateGiftCnt) ld).setSelect(false);
                }
                ((SysPrivateGiftCnt) list.get(position)).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts at 0, so the first click always passes the throttle.
     */
    public long lastClickTime = 0; // 上次点击时间戳

    /**
     * Returns false and records the time when more than delayMills has passed since the last
     * accepted click, and true otherwise. Example with a delay of 300 and the last click at 1000:
     * a click at 1200 (200 elapsed) returns true and leaves the time unchanged, and a click at
     * 1301 returns false and stores 1301.
     */
    public final boolean isClickThrottled(long delayMills) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > delayMills) {
            lastClickTime = currentTime;
            return false; //外层正常执行，内层return返回无法执行
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateBagEvent event) {
        // The backpack is fetched again only when needBagRefresh is true; the same flag goes to
        // the listener on send.
        if (needBagRefresh) {
            fetchBackpack(true);
        }
    }

}
