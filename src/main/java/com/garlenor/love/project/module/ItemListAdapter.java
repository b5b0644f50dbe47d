/*
 * Binds a RecyclerView list that mixes many record kinds (recharge offers, user cards, posts,
 * wallet logs, tasks, sign-in days, level steps and others) into one multi-type adapter. The
 * constructor maps each item-type number to a row layout. onCreateDefViewHolder inflates that
 * layout for a view type. convert then switches on the same number and hands the row to one bind
 * method. Each bind method only writes into the row's views and registers child-click ids. Clicks
 * on those ids reach whatever child-click listener the owning screen sets on the base adapter.
 * Image rows start ShowImageActivity directly, and the accosted rows toggle their own selection.
 */
package com.garlenor.love.project.module;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.mahua.appname.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.garlenor.love.project.model.data.BindPayRecordDataList;
import com.garlenor.love.project.model.data.BindRecordDataList;
import com.garlenor.love.project.model.data.CallRecordData;
import com.garlenor.love.project.model.data.CoinLogsData;
import com.garlenor.love.project.model.data.DynamicNoticeData;
import com.garlenor.love.project.model.data.LikeMineData;
import com.garlenor.love.project.model.data.UserBagData;
import com.garlenor.love.project.module.common.ShowImageActivity;
import com.garlenor.love.project.module.discovery.adapter.DynamicPicAdapter;
import com.garlenor.love.project.module.mine.adapter.SupplyImageAdapter;
import com.garlenor.love.project.widget.ExpandableTextView;
import com.oblevel.app.ui.data.AccostedData;
import com.oblevel.app.ui.data.BlackData;
import com.oblevel.app.ui.data.DynamicData;
import com.oblevel.app.ui.data.ExpendRecordData;
import com.oblevel.app.ui.data.FriendData;
import com.oblevel.app.ui.data.IncomeRecordData;
import com.oblevel.app.ui.data.MineLikeData;
import com.oblevel.app.ui.data.PaySysData;
import com.oblevel.app.ui.data.RecommendListData;
import com.oblevel.app.ui.data.SearchData;
import com.oblevel.app.ui.data.SeeMineData;
import com.oblevel.app.ui.data.SignData;
import com.oblevel.app.ui.data.SysFavorsData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.SysPrivateGiftCnt;
import com.oblevel.app.ui.data.SysTaskData;
import com.oblevel.app.ui.data.WithdrawRecordData;

import app.decoration.GridSpacingDecoration;
import app.util.UserPrefs;
import app.util.DateUtils;
import app.util.GiftCache;
import app.util.MiscUtils;
import app.image.ImageLoader;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter whose layout and binder for each row are both chosen by
 * MultiItemEntity.getItemType(). A type number must be registered in the constructor and also
 * handled in convert for a row to be inflated and filled.
 */
public class ItemListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Starts with no data list and installs a delegate that reads the row type straight from each
     * entity.
     */
    public ItemListAdapter() {
        // Passing null gives the base adapter no initial list, so rows appear only once data is
        // supplied through the base adapter.
        super(null);

        // Delegate that lets the base adapter resolve a layout id from an entity's own type
        // number, so callers never pick layouts themselves.
        MultiTypeDelegate<MultiItemEntity> multiTypeDelegate = new MultiTypeDelegate<MultiItemEntity>() {
            @Override
            public int getItemType(MultiItemEntity entity) {
                return entity.getItemType();
            }
        };

        // item type -> layout
        multiTypeDelegate.registerItemType(1, R.layout.item_coins_goods);
        // Types 2 and 3 both carry RecommendListBean entities but use different layouts and
        // different binders; which one a list gets depends only on the type the entity reports.
        multiTypeDelegate.registerItemType(2, R.layout.layout_city_boy1);
        multiTypeDelegate.registerItemType(3, R.layout.layout_city);
        multiTypeDelegate.registerItemType(5, R.layout.layout_mine_like);
        multiTypeDelegate.registerItemType(6, R.layout.layout_like_mine);
        multiTypeDelegate.registerItemType(7, R.layout.layout_diamond);
        multiTypeDelegate.registerItemType(8, R.layout.layout_diamond_money);
        multiTypeDelegate.registerItemType(9, R.layout.layout_seen_mine);
        multiTypeDelegate.registerItemType(13, R.layout.layout_black_list);
        multiTypeDelegate.registerItemType(16, R.layout.layout_coins_logs);
        multiTypeDelegate.registerItemType(20, R.layout.layout_search_item);
        multiTypeDelegate.registerItemType(21, R.layout.layout_intimacy_item);
        multiTypeDelegate.registerItemType(22, R.layout.layout_dynamic_item);
        multiTypeDelegate.registerItemType(23, R.layout.layout_dynamic_notice_item);
        multiTypeDelegate.registerItemType(28, R.layout.layout_back_pack_item);
        multiTypeDelegate.registerItemType(29, R.layout.layout_withdraw_record_item);
        multiTypeDelegate.registerItemType(31, R.layout.layout_call_record_item);
        // Types 38 and 39 share one layout; convert separates them into the income binder (38) and
        // the expense binder (39), which differ in the sign they print.
        multiTypeDelegate.registerItemType(38, R.layout.layout_item_expend_log);
        multiTypeDelegate.registerItemType(39, R.layout.layout_item_expend_log);
        multiTypeDelegate.registerItemType(40, R.layout.layout_item_task);
        multiTypeDelegate.registerItemType(41, R.layout.layout_gift_cnt);
        // Type 42 is a second layout for the same DynamicListBean used by type 22; its binder
        // wires a more button in place of the chat button.
        multiTypeDelegate.registerItemType(42, R.layout.layout_dynamic_percenter_item);
        // Types 43 and 44 use different layouts but are both filled by bindSign, so the two
        // layouts must share the view ids that bindSign touches.
        multiTypeDelegate.registerItemType(43, R.layout.layout_item_sign);
        multiTypeDelegate.registerItemType(44, R.layout.layout_item_sign_last);
        multiTypeDelegate.registerItemType(45, R.layout.layout_item_accosted_data);
        multiTypeDelegate.registerItemType(46, R.layout.item_level_information);
        multiTypeDelegate.registerItemType(47, R.layout.item_bind_record);
        multiTypeDelegate.registerItemType(48, R.layout.item_bindpay_record);
        // Must run before any row is created, because onCreateDefViewHolder asks this delegate for
        // the layout id.
        setMultiTypeDelegate(multiTypeDelegate);

    }

    /**
     * Creates a holder by inflating the layout registered for viewType; a type with no
     * registration has no layout id here.
     */
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // getItemView inflates against the parent without attaching, so RecyclerView can add the
        // view itself.
        View view = getItemView(getMultiTypeDelegate().getLayoutId(viewType), parent);
        return new BaseViewHolder(view);
    }

    /**
     * Routes each row to its binder by item type. Every case also checks the entity's class, so an
     * entity that reports a type but is of another class leaves the row as it was; unknown types
     * fall through the switch and do nothing.
     */
    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity entity) {
        // Cases 22 and 42 cast to the same bean, and 43 and 44 share a case; the layout difference
        // was already settled when the holder was inflated.
        switch (entity.getItemType()) {
            case 1:
                if (entity instanceof PaySysData.RechargeData) {
                    bindRecharge(helper, (PaySysData.RechargeData) entity);
                }
                break;
            case 2:
                if (entity instanceof RecommendListData.RecommendListBean) {
                    // The item type is passed along so the binder gets it without another call on
                    // the entity.
                    bindRecommendWithStatus(helper, (RecommendListData.RecommendListBean) entity, entity.getItemType());
                }
                break;
            case 3:
                if (entity instanceof RecommendListData.RecommendListBean) {
                    bindRecommend(helper, (RecommendListData.RecommendListBean) entity);
                }
                break;
            case 5:
                if (entity instanceof MineLikeData) {
                    bindMineLike(helper, (MineLikeData) entity);
                }
                break;
            case 6:
                if (entity instanceof LikeMineData) {
                    bindLikeMine(helper, (LikeMineData) entity);
                }
                break;
            case 7:
                if (entity instanceof PaySysData.SysDiamondGoldData) {
                    bindDiamondGold(helper, (PaySysData.SysDiamondGoldData) entity);
                }
                break;
            case 8:
                if (entity instanceof PaySysData.SysDiamondCashData) {
                    bindDiamondCash(helper, (PaySysData.SysDiamondCashData) entity);
                }
                break;
            case 9:
                if (entity instanceof SeeMineData) {
                    bindSeeMine(helper, (SeeMineData) entity);
                }
                break;
            case 13:
                if (entity instanceof BlackData) {
                    bindBlack(helper, (BlackData) entity);
                }
                break;
            case 16:
                if (entity instanceof CoinLogsData.CoinsLogsBean) {
                    bindCoinLog(helper, (CoinLogsData.CoinsLogsBean) entity);
                }
                break;
            case 20:
                if (entity instanceof SearchData.SearchListBean) {
                    bindSearch(helper, (SearchData.SearchListBean) entity);
                }
                break;
            case 21:
                if (entity instanceof FriendData.FriendListData) {
                    bindFriend(helper, (FriendData.FriendListData) entity);
                }
                break;

            case 22:
                if (entity instanceof DynamicData.DynamicListBean) {
                    bindDynamic(helper, (DynamicData.DynamicListBean) entity);
                }
                break;
            case 42:
                if (entity instanceof DynamicData.DynamicListBean) {
                    bindDynamicPercenter(helper, (DynamicData.DynamicListBean) entity);
                }
                break;
            case 23:
                if (entity instanceof DynamicNoticeData.NotificationListBean) {
                    bindNotification(helper, (DynamicNoticeData.NotificationListBean) entity);
                }
                break;
            case 28:
                if (entity instanceof UserBagData) {
                    bindUserBag(helper, (UserBagData) entity);
                }
                break;
            case 29:
                if (entity instanceof WithdrawRecordData.WithdrawsBean) {
                    bindWithdrawRecord(helper, (WithdrawRecordData.WithdrawsBean) entity);
                }
                break;
            case 31:
                if (entity instanceof CallRecordData.UserCallListBean) {
                    bindCallRecord(helper, (CallRecordData.UserCallListBean) entity);
                }
                break;
            case 38:
                if (entity instanceof IncomeRecordData.IncomeRecordBean) {
                    bindIncomeRecord(helper, (IncomeRecordData.IncomeRecordBean) entity);
                }
                break;
            case 39:
                if (entity instanceof ExpendRecordData.ExpendRecordBean) {
                    bindExpendRecord(helper, (ExpendRecordData.ExpendRecordBean) entity);
                }
                break;
            case 40:
                if (entity instanceof SysTaskData.SysDataListBean) {
                    bindTask(helper, (SysTaskData.SysDataListBean) entity);
                }
                break;
            case 41:
                if (entity instanceof SysPrivateGiftCnt) {
                    bindGiftCount(helper, (SysPrivateGiftCnt) entity);
                }
                break;
            // Both sign layouts fall into the same binder.
            case 43:
            case 44:
                if (entity instanceof SignData.SignSysData) {
                    bindSign(helper, (SignData.SignSysData) entity);
                }
                break;
            case 45:
                if (entity instanceof AccostedData) {
                    bindAccosted(helper, (AccostedData) entity);
                }
                break;
            case 46:
                if (entity instanceof SysFavorsData) {
                    bindLevelInfo(helper, (SysFavorsData) entity);
                }
                break;
            case 47:
                if (entity instanceof BindRecordDataList) {
                    bindBindRecord(helper, (BindRecordDataList) entity);
                }
                break;
            case 48:
                if (entity instanceof BindPayRecordDataList) {
                    bindPayRecord(helper, (BindPayRecordDataList) entity);
                }
                break;
        }

    }

    /**
     * Shows a selectable contact row. Tapping anywhere on the root flips the entity's selected
     * flag, and the checkbox is redrawn from that flag.
     */
    public final void bindAccosted(BaseViewHolder helper, AccostedData accostedData) {
        ImageLoader.load(mContext, accostedData.getHeadUrl(), (ImageView) helper.getView(R.id.img));
        helper.setText(R.id.tv_name, accostedData.getName());
        CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox);
        // The checkbox shows the model value on each bind. A recycled row therefore never keeps
        // another item's tick.
        checkBox.setChecked(accostedData.isSelected());
        // The state lives on the entity, not the view. notifyDataSetChanged rebinds every row so
        // the checkbox catches up; the caller can later read the selected entities from the data
        // list.
        helper.getView(R.id.root).setOnClickListener(v -> {
            accostedData.setSelected(!accostedData.isSelected());
            notifyDataSetChanged();
        });
    }

    /**
     * Fills a payout-record table row with name, id and amount. The status label and its colour
     * depend on the status: 1 and 2 each have their own text and colour.
     */
    public final void bindPayRecord(BaseViewHolder helper, BindPayRecordDataList item) {
        helper.setText(R.id.tvName, item.getName());
        // The empty-string prefix turns the numeric uid and value into text for setText.
        helper.setText(R.id.tvID, "" + item.getUid());
        helper.setText(R.id.tvMoney, "" + item.getValue());
        // Status values other than 1 and 2 leave the label and colour untouched.
        if (item.getStatus() == 1) {
            helper.setText(R.id.tvStatue, "待补发");
            helper.setTextColor(R.id.tvStatue, ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8));
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tvStatue, "已补发");
            helper.setTextColor(R.id.tvStatue, ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
        }
        // Zebra striping by absolute position: rows 0, 2, 4 are white and rows 1, 3, 5 grey. The
        // stripe follows the row's place in the list, not the item.
        if (helper.getAbsoluteAdapterPosition() % 2 == 0) {
            helper.setBackgroundColor(R.id.lin_title, ColorUtils.getColor(R.color.white));
        } else {
            helper.setBackgroundColor(R.id.lin_title, ColorUtils.getColor(R.color.color_F3F3F3));
        }
    }

    /**
     * Shows a submitted binding record: avatar, name, id, an audit icon chosen by status (1, 2,
     * 3), a reason line only for status 3, and a five-column grid of the submitted images that
     * opens a full-screen viewer on tap.
     */
    public final void bindBindRecord(BaseViewHolder helper, BindRecordDataList item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvId, "ID：" + item.getUid());
        ImageLoader.load(mContext, item.getHead_url(), (ImageView) helper.getView(R.id.imgHead));
        if (item.getStatus() == 1) {
            helper.setImageResource(R.id.imgAuditStatue, R.drawable.ic_audit_ing);
        } else if (item.getStatus() == 2) {
            helper.setImageResource(R.id.imgAuditStatue, R.drawable.ic_audit_success);
        } else if (item.getStatus() == 3) {
            helper.setImageResource(R.id.imgAuditStatue, R.drawable.ic_audit_fail);
        }
        // Only status 3 reveals the reason text; every other status hides it, so a recycled row
        // does not show a stale reason.
        if (item.getStatus() == 3) {
            helper.setGone(R.id.tvReason, true);
            helper.setText(R.id.tvReason, item.getReason());
        } else {
            helper.setGone(R.id.tvReason, false);
        }
        // The grid's layout manager and adapter are rebuilt on each bind, so a recycled row always
        // shows the current item's images.
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        List<String> urls = new ArrayList<>();
        // Images arrive as one comma-separated string. For example "a.jpg,b.jpg" gives two cells.
        // split drops trailing empty pieces, so "a.jpg," still gives one.
        String[] pics = item.getImages().split(",");
        for (String pic : pics) {
            urls.add(pic);
        }
        final BaseQuickAdapter<String, BaseViewHolder> adapter = new SupplyImageAdapter(urls);
        recyclerView.setAdapter(adapter);
        // A tap opens ShowImageActivity at the tapped index with a copy of the whole URL list, so
        // the viewer can page through every image in the record.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A fresh ArrayList is built because putStringArrayList needs an ArrayList, and the
            // cast on the next lines relies on it.
            List<String> items = new ArrayList<>(urls);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putStringArrayList("picUrls", (ArrayList<String>) items);
            ActivityUtils.startActivity(bundle, ShowImageActivity.class);
        });
    }

    /**
     * Blacklist row: avatar, name and the time the user was blocked, plus a remove button whose
     * clicks go to the adapter's child-click listener.
     */
    public final void bindBlack(BaseViewHolder helper, BlackData item) {
        ImageLoader.loadAvatar(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        // The server time is in seconds; multiplying by 1000L turns it into the milliseconds
        // TimeUtils expects. The long literal keeps the product from overflowing int.
        helper.setText(R.id.tv_time, "拉黑时间：" + TimeUtils.millis2String(item.getTime() * 1000L));
        helper.addOnClickListener(R.id.tv_remove);

    }

    /**
     * Call-history row. A chat_type of 1 picks the voice icons and label; any other value falls to
     * the video ones. The duration text and the hang-up time are formatted by DateUtils.
     */
    public final void bindCallRecord(BaseViewHolder helper, CallRecordData.UserCallListBean dataBean) {
        ImageLoader.loadAvatar(mContext, dataBean.getAvatar(), (ImageView) helper.getView(R.id.iv_head));

        if (dataBean.getChat_type() == 1) {
            helper.setImageResource(R.id.iv_call_type, R.drawable.ic_call_record_voice_left);
            helper.setText(R.id.tv_total_dur, "语音 " + DateUtils.formatDuration(dataBean.getDuration_time()));
            helper.setImageResource(R.id.iv_recall, R.drawable.ic_call_record_voice_big);
        } else {
            helper.setImageResource(R.id.iv_call_type, R.drawable.ic_call_record_video_left);
            helper.setText(R.id.tv_total_dur, "视频 " + DateUtils.formatDuration(dataBean.getDuration_time()));
            helper.setImageResource(R.id.iv_recall, R.drawable.ic_call_record_video_big);
        }
        helper.setText(R.id.tv_nick, dataBean.getNickname());
        // The large recall icon is a child click, so the screen decides how to place the call
        // again.
        helper.addOnClickListener(R.id.iv_recall);
        // hang_time is in seconds and is shown as month-day and time only, with no year.
        helper.setText(R.id.tv_call_time, DateUtils.formatDateWithPattern(dataBean.getHang_time() * 1000L, "MM-dd HH:mm:ss"));

    }

    /**
     * Coin log row: description, date plus time, signed change and running balance. The sign and
     * colour come from parsing the change amount.
     */
    public final void bindCoinLog(BaseViewHolder helper, CoinLogsData.CoinsLogsBean item) {
        helper.setText(R.id.tv_desc, item.getInfo());
        // Date and time come as two separate fields and are joined with a space.
        helper.setText(R.id.tv_time, item.getCreated_at() + " " + item.getTime_at());
        // effect_coins is text and must be numeric, or parseDouble throws. For example "5" becomes
        // "+5" in the first colour, while "-3" and "0" are printed as they are in the second
        // colour; only values above zero get the plus sign.
        if (Double.parseDouble(item.getEffect_coins()) > 0) {
            helper.setText(R.id.tv_price, "+" + item.getEffect_coins());
            helper.setTextColor(R.id.tv_price, ColorUtils.getColor(R.color.color_323232));
        } else {
            helper.setText(R.id.tv_price, item.getEffect_coins());
            helper.setTextColor(R.id.tv_price, ColorUtils.getColor(R.color.color_F24D6F));
        }
        helper.setText(R.id.tv_total_price, "余额:" + item.getCoins());
    }

    /**
     * Diamond-to-gold exchange option. Both the diamond cost and the gold price are the raw values
     * divided by 10. For example a need_value of 100 shows "10钻石".
     */
    public final void bindDiamondGold(BaseViewHolder helper, PaySysData.SysDiamondGoldData item) {
        // The view id comes from another library's R class, so the layout must contain a view with
        // that id.
        helper.setText(io.rong.callkit.R.id.tv_diamond_num, item.getNeed_value() / 10 + "钻石");
        helper.setText(R.id.tv_price, "" + item.getExc_value() / 10);
    }

    /**
     * Diamond-to-cash option: the diamond cost is divided by 10 like the gold option, but the cash
     * value is shown as it arrives.
     */
    public final void bindDiamondCash(BaseViewHolder helper, PaySysData.SysDiamondCashData item) {
        helper.setText(io.rong.callkit.R.id.tv_diamond_num, item.getNeed_value() / 10 + "钻石");
        helper.setText(R.id.tv_price, item.getExc_value());
    }

    /**
     * Like notification: avatar, a line with the liker's nickname plus a fixed suffix, a relative
     * time and the liked photo; tapping the avatar is reported as a child click.
     */
    public final void bindNotification(BaseViewHolder helper, DynamicNoticeData.NotificationListBean item) {
        ImageLoader.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_head));

        // SpanUtils styles the segment appended just before each style call, so the grey colour
        // and the 13sp size apply to the fixed suffix, and the nickname keeps the view's own
        // style.
        SpanUtils.with((TextView) helper.getView(R.id.tv_desc))
                .append(item.getNick_name())
                .append("赞了你")
                .setForegroundColor(ColorUtils.getColor(R.color.color_A0A1A8))
                .setFontSize(13, true)
                .create();

        // op_time is in seconds; friendlyTime turns the millisecond value into relative text.
        helper.setText(R.id.tv_time, DateUtils.friendlyTime(item.getOp_time() * 1000L));
        ImageLoader.load(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.iv_cover));
        helper.addOnClickListener(R.id.iv_head);

    }

    /**
     * Post row for type 42. It matches bindDynamic except it wires a more button and sets no chat
     * state. A change to either post binder usually has to be made in both.
     */
    public final void bindDynamicPercenter(BaseViewHolder helper, DynamicData.DynamicListBean item) {
        ImageLoader.loadAvatar(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_age, item.getAge());
        // Sex 2 picks the female icon and background; every other value, including unknown, shows
        // the male style.
        if (item.getSex() == 2) {
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_female_sex);
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_female_bg);
        } else {
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_male_sex);
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_male_bg);
        }

        // setGone with true shows the badge, so the real-person mark appears only when humanStatus
        // is 1.
        helper.setGone(R.id.iv_real, item.getHumanStatus() == 1);

        helper.setText(R.id.tv_publish_time, DateUtils.friendlyTime(item.getPub_time() * 1000L));
        // Empty or missing text hides the expandable view completely rather than leaving a blank
        // gap.
        if (ObjectUtils.isNotEmpty(item.getText())) {
            helper.setGone(R.id.expand_tv, true);
            ExpandableTextView expandableTextView = (ExpandableTextView) helper.getView(R.id.expand_tv);
            expandableTextView.setText(item.getText());
        } else {
            helper.setGone(R.id.expand_tv, false);
        }
        // The like icon's selected state drives its drawable, so a liked post shows the selected
        // look.
        helper.getView(R.id.iv_dianzan).setSelected(item.getIsLike() == 1);
        helper.setText(R.id.tv_dianzan, "" + item.getLikes());
        // One photo shows as a single large cover. Two or more go into a three-column grid. No
        // photos hides both views.
        if (ObjectUtils.isNotEmpty(item.getImages())) {
            List<String> photos = MiscUtils.splitToList(item.getImages());
            if (photos.size() == 1) {
                helper.setGone(R.id.iv_cover, true);
                helper.setGone(R.id.recyclerview, false);
                ImageLoader.load(mContext, photos.get(0), (ImageView) helper.getView(R.id.iv_cover));
            } else {
                helper.setGone(R.id.iv_cover, false);
                helper.setGone(R.id.recyclerview, true);
                final RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                // Rows are recycled, so the spacing decoration is added only the first time;
                // adding it on every bind would stack the spacing.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpacingDecoration());
                }
                recyclerView.setAdapter(new DynamicPicAdapter(photos));
            }
            // The cover click always opens the viewer at index 0. It is set even when the grid is
            // showing, but the cover is hidden then and cannot be tapped.
            helper.getView(R.id.iv_cover).setOnClickListener(v -> {
                List<String> items = new ArrayList<>(photos);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putStringArrayList("picUrls", (ArrayList<String>) items);
                ActivityUtils.startActivity(bundle, ShowImageActivity.class);
            });
        } else {
            helper.setGone(R.id.iv_cover, false);
            helper.setGone(R.id.recyclerview, false);
        }

        // The VIP badge is shown only for vipState 1.
        helper.setGone(R.id.iv_vip, item.getVipState() == 1);
        // All four ids report through the adapter's child-click listener; the like icon and like
        // count both do, so either can toggle a like.
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnClickListener(R.id.iv_more);
        helper.addOnClickListener(R.id.iv_dianzan);
        helper.addOnClickListener(R.id.tv_dianzan);
    }

    /**
     * Post row for type 22: author info, sex badge, real-person and VIP marks, relative publish
     * time, optional text, like state and count, chat state, and one cover or a photo grid.
     * Avatar, chat and like clicks go to the child-click listener.
     */
    public final void bindDynamic(BaseViewHolder helper, DynamicData.DynamicListBean item) {
        ImageLoader.loadAvatar(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_age, item.getAge());
        if (item.getSex() == 2) {
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_female_sex);
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_female_bg);
        } else {
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_male_sex);
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_male_bg);
        }

        helper.setGone(R.id.iv_real, item.getHumanStatus() == 1);

        helper.setText(R.id.tv_publish_time, DateUtils.friendlyTime(item.getPub_time() * 1000L));
        if (ObjectUtils.isNotEmpty(item.getText())) {
            helper.setGone(R.id.expand_tv, true);
            ExpandableTextView expandableTextView = (ExpandableTextView) helper.getView(R.id.expand_tv);
            expandableTextView.setText(item.getText());
        } else {
            helper.setGone(R.id.expand_tv, false);
        }
        helper.getView(R.id.iv_dianzan).setSelected(item.getIsLike() == 1);
        helper.setText(R.id.tv_dianzan, "" + item.getLikes());
        // The chat icon's selected state mirrors chatStatus 1, so the drawable can show whether a
        // conversation exists.
        helper.getView(R.id.iv_conversation).setSelected(item.getChatStatus() == 1);
        if (ObjectUtils.isNotEmpty(item.getImages())) {
            // splitToList turns the stored image string into URLs. The size test then picks
            // between the single cover and the grid.
            List<String> photos = MiscUtils.splitToList(item.getImages());
            if (photos.size() == 1) {
                helper.setGone(R.id.iv_cover, true);
                helper.setGone(R.id.recyclerview, false);
                ImageLoader.load(mContext, photos.get(0), (ImageView) helper.getView(R.id.iv_cover));
            } else {
                helper.setGone(R.id.iv_cover, false);
                helper.setGone(R.id.recyclerview, true);
                final RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                // The guard keeps recycled rows from collecting one extra spacing decoration per
                // bind.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpacingDecoration());
                }
                // A new DynamicPicAdapter per bind keeps the grid in step with this post's photos.
                recyclerView.setAdapter(new DynamicPicAdapter(photos));
            }
            helper.getView(R.id.iv_cover).setOnClickListener(v -> {
                List<String> items = new ArrayList<>(photos);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putStringArrayList("picUrls", (ArrayList<String>) items);
                ActivityUtils.startActivity(bundle, ShowImageActivity.class);
            });
        } else {
            helper.setGone(R.id.iv_cover, false);
            helper.setGone(R.id.recyclerview, false);
        }

        helper.setGone(R.id.iv_vip, item.getVipState() == 1);
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnClickListener(R.id.iv_conversation);
        helper.addOnClickListener(R.id.iv_dianzan);
        helper.addOnClickListener(R.id.tv_dianzan);
    }

    /**
     * Spending record row: the title, an optional counterparty id line, the amount spent with a
     * minus sign and the balance after it, both in the unit chosen by cur_type, and the log time.
     */
    public final void bindExpendRecord(BaseViewHolder helper, ExpendRecordData.ExpendRecordBean item) {
        helper.setText(io.rong.imkit.R.id.tv_title, item.getTitle());
        TextView descView = (TextView) helper.getView(R.id.tv_user);
        // A to_uid of "0" means no counterparty, so the id line is hidden. The comparison calls
        // equals on to_uid, so that field must not be null.
        if (item.getTo_uid().equals("0")) {
            descView.setVisibility(View.GONE);
        } else {
            helper.setGone(R.id.tv_user, true);
            descView.setVisibility(View.VISIBLE);
            // The label is plain and only the id segment gets the accent colour, because SpanUtils
            // colours the segment appended just before the colour call.
            SpanUtils.with(descView).append("对方ID：")
                    .append(item.getTo_uid())
                    .setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8)).create();

        }
        // cur_type 1, 2 and 3 each pick their own formatter and unit word. Any other value leaves
        // both amount texts as they were.
        switch (item.getCur_type()) {
            case 1:
                helper.setText(io.rong.callkit.R.id.tv_value, "-" + UserPrefs.formatGoldAmount(item.getChange_value()) + "金币");
                helper.setText(R.id.tv_total_value, "余额：" + UserPrefs.formatGoldAmount(item.getCurr_value()) + "金币");

                break;
            case 2:
                helper.setText(io.rong.callkit.R.id.tv_value, "-" + UserPrefs.formatScoreAmount(item.getChange_value()) + "积分");
                helper.setText(R.id.tv_total_value, "余额：" + UserPrefs.formatScoreAmount(item.getCurr_value()) + "积分");

                break;
            case 3:
                helper.setText(io.rong.callkit.R.id.tv_value, "-" + UserPrefs.formatDiamondAmount(item.getChange_value()) + "钻石");
                helper.setText(R.id.tv_total_value, "余额：" + UserPrefs.formatDiamondAmount(item.getCurr_value()) + "钻石");

                break;
        }
        // log_time is in seconds and is shown to the minute.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getLog_time() * 1000L, "yyyy-MM-dd HH:mm"));
    }

    /**
     * Gift quantity option: prints the count and marks the selected option with a background.
     */
    public final void bindGiftCount(BaseViewHolder helper, SysPrivateGiftCnt item) {
        helper.setText(R.id.tv_cnt, "" + item.getCnt());
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.frm_bg, R.drawable.gift_select_cnt_bg);
        } else {
            // A resource id of 0 clears the background, so an unselected option loses the
            // highlight left by an earlier bind.
            helper.setBackgroundRes(R.id.frm_bg, 0);
        }
    }

    /**
     * Income record row, laid out like bindExpendRecord except the amount gets a plus sign. Both
     * use the same shared layout.
     */
    public final void bindIncomeRecord(BaseViewHolder helper, IncomeRecordData.IncomeRecordBean item) {
        helper.setText(io.rong.imkit.R.id.tv_title, item.getTitle());
        TextView descView = (TextView) helper.getView(R.id.tv_user);
        // A counterparty id of "0" hides the line, as in the expense binder.
        if (item.getTo_uid().equals("0")) {
            descView.setVisibility(View.GONE);
        } else {
            helper.setGone(R.id.tv_user, true);
            descView.setVisibility(View.VISIBLE);
            SpanUtils.with(descView).append("对方ID：")
                    .append(item.getTo_uid())
                    .setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8)).create();

        }
        // The unit and formatter follow cur_type exactly as in the expense binder; other types
        // leave the amount texts unchanged.
        switch (item.getCur_type()) {
            case 1:
                helper.setText(io.rong.callkit.R.id.tv_value, "+" + UserPrefs.formatGoldAmount(item.getChange_value()) + "金币");
                helper.setText(R.id.tv_total_value, "余额：" + UserPrefs.formatGoldAmount(item.getCurr_value()) + "金币");
                break;
            case 2:
                helper.setText(io.rong.callkit.R.id.tv_value, "+" + UserPrefs.formatScoreAmount(item.getChange_value()) + "积分");
                helper.setText(R.id.tv_total_value, "余额：" + UserPrefs.formatScoreAmount(item.getCurr_value()) + "积分");
                break;
            case 3:
                helper.setText(io.rong.callkit.R.id.tv_value, "+" + UserPrefs.formatDiamondAmount(item.getChange_value()) + "钻石");
                helper.setText(R.id.tv_total_value, "余额：" + UserPrefs.formatDiamondAmount(item.getCurr_value()) + "钻石");
                break;
        }
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getLog_time() * 1000L, "yyyy-MM-dd HH:mm"));
    }

    /**
     * Friend row with avatar, name, age, intimacy value, sex badge, online marker and real-person
     * mark.
     */
    public final void bindFriend(BaseViewHolder helper, FriendData.FriendListData item) {
        ImageLoader.loadAvatar(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_age, item.getAge());
        // The favors text is converted by centsStringToYuan before the unit is appended.
        helper.setText(io.rong.imkit.R.id.tv_intimacy, UserPrefs.centsStringToYuan(item.getFavors()) + "℃");

        if (item.getSex() == 2) {
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_female_bg);
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_female_sex);
        } else {
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_male_bg);
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_male_sex);
        }
        // The active-time view is shown only when online is 1.
        helper.setGone(R.id.tv_active_time, item.getOnline() == 1);

        helper.setGone(R.id.iv_real, item.getHumanStatus() == 1);
    }

    /**
     * Row for users who liked the current user. Here sex 1 picks male and every other value
     * female, the reverse default of the post and friend binders.
     */
    public final void bindLikeMine(BaseViewHolder helper, LikeMineData item) {
        ImageLoader.loadAvatar(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_intro, item.getDesc());
        helper.setText(R.id.tv_age, item.getAge());
        if (item.getSex() == 1) {
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_male_bg);
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_male_sex);
        } else {
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_female_sex);
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_female_bg);
        }

        // The getter is named getHumanStatu on this model.
        helper.setGone(R.id.iv_real, item.getHumanStatu() == 1);

        // Only the hour and minute of the seconds timestamp are shown.
        helper.setText(R.id.tv_time, DateUtils.formatDateWithPattern(item.getTime() * 1000L, "HH:mm"));
    }

    /**
     * Row for users the current user liked; same layout logic as bindLikeMine.
     */
    public final void bindMineLike(BaseViewHolder helper, MineLikeData item) {
        ImageLoader.loadAvatar(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_intro, item.getDesc());
        helper.setText(R.id.tv_age, item.getAge());
        if (item.getSex() == 1) {
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_male_bg);
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_male_sex);
        } else {
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_female_sex);
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_female_bg);
        }

        // setVisible hides the mark but keeps its space, unlike the setGone used in the other user
        // rows, so the row's layout does not shift.
        helper.setVisible(R.id.iv_real, item.getHumanStatus() == 1);

        helper.setText(R.id.tv_time, DateUtils.formatDateWithPattern(item.getTime() * 1000L, "HH:mm"));

    }

    /**
     * Recharge option: an optional offer badge, title, optional HTML tip and price.
     */
    public final void bindRecharge(BaseViewHolder helper, PaySysData.RechargeData item) {
        // foffer 0 hides the badge, and 1 and 2 show different badge images. Other values leave
        // the badge as it was.
        if (item.getFoffer() == 0) {
            helper.setGone(R.id.iv_offer, false);
        } else if (item.getFoffer() == 1) {
            helper.setGone(R.id.iv_offer, true);
            helper.setImageResource(R.id.iv_offer, R.drawable.ic_pay_first);
        } else if (item.getFoffer() == 2) {
            helper.setGone(R.id.iv_offer, true);
            helper.setImageResource(R.id.iv_offer, R.drawable.ic_year_vip_pay);
        }

        helper.setText(io.rong.imkit.R.id.tv_title, item.getTitle());

        // An empty tip hides the description; otherwise the tip is parsed as HTML, so markup in it
        // is rendered.
        if (ObjectUtils.isEmpty(item.getTips())) {
            helper.setGone(R.id.tv_desc, false);
        } else {
            helper.setGone(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, Html.fromHtml(item.getTips()));
        }

        helper.setText(R.id.tv_price, item.getPay_rmb());

    }

    /**
     * Recommendation card with status. It shows the avatar, name, online marker, optional city and
     * age, a chat button hidden on the user's own card, VIP styling, and the wealth and charm
     * figures.
     */
    public final void bindRecommendWithStatus(BaseViewHolder helper, RecommendListData.RecommendListBean item, int itemType) {
        ImageLoader.load(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setGone(R.id.tv_active_time, item.getOnline() == 1);
        if (ObjectUtils.isNotEmpty(item.getCity_name())) {
            // Every "市" character is removed from the city name before the separator is added. For
            // example a city of "X市" aged 25 gives "X | 25岁".
            String cityName = item.getCity_name().replaceAll("市", "") + " | ";
            helper.setText(R.id.tv_work_age_height, cityName + item.getAge() + "岁");
        } else {
            helper.setText(R.id.tv_work_age_height, item.getAge() + "岁");
        }

        ImageView ivConversation = (ImageView) helper.getView(R.id.iv_conversation);
        helper.addOnClickListener(R.id.iv_conversation);
        // The image resource is reset before the visibility choice so every card starts from the
        // same selector drawable.
        helper.setImageResource(R.id.iv_conversation, R.drawable.select_home_dzh);
        // no chat button on the current user's own card
        if (app.user.prefs.UserPrefs.getInstance().getUserId().equals(item.getUid())) {
            helper.setVisible(R.id.iv_conversation, false);
        } else {
            helper.setVisible(R.id.iv_conversation, true);
            // The selected state tells the selector drawable whether a chat already exists with
            // this user.
            helper.getView(R.id.iv_conversation).setSelected(item.getChatStatus() == 1);
        }
        // VIP cards show the badge and tint the name; others hide the badge and restore the
        // default name colour. Both colours are set every time so a recycled card never keeps the
        // other style.
        if (item.getVipStatus() == 1) {
            helper.setGone(R.id.iv_vip, true);
            helper.setTextColor(R.id.tv_nick, ColorUtils.getColor(R.color.color_ED6D17));
            helper.getView(R.id.iv_vip).setSelected(item.getVipStatus() == 1);
        } else {
            helper.setGone(R.id.iv_vip, false);
            helper.setTextColor(R.id.tv_nick, ColorUtils.getColor(R.color.color_323232));
        }

        // negative values mean the user keeps them private
        if (item.getGold_value() < 0) {
            helper.setText(R.id.tv_cfz, "财富:保密");
        } else {
            helper.setText(R.id.tv_cfz, "财富:" + UserPrefs.formatGoldAmount(item.getGold_value()));

        }
        // Charm follows the same rule as wealth: a negative value prints the private label, any
        // other value is formatted with the gold formatter.
        if (item.getCharm() < 0) {
            helper.setText(R.id.tv_mlz, "魅力:保密");
        } else {
            helper.setText(R.id.tv_mlz, "魅力:" + UserPrefs.formatGoldAmount(item.getCharm()));


        }


    }

    /**
     * Plain recommendation card: avatar, name, online marker, age with an optional height, a chat
     * button hidden on the user's own card, the real-person mark and VIP styling.
     */
    public final void bindRecommend(BaseViewHolder helper, RecommendListData.RecommendListBean item) {
        ImageLoader.load(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setGone(R.id.tv_active_time, item.getOnline() == 1);
        // Height is shown only when it is above zero. For example age 25 and height 170 gives "25岁
        // | 170cm", and height 0 gives just "25岁".
        if (item.getHeight() > 0) {
            helper.setText(R.id.tv_work_age_height, item.getAge() + "岁" + " | " + item.getHeight() + "cm");
        } else {
            helper.setText(R.id.tv_work_age_height, item.getAge() + "岁");
        }

        helper.addOnClickListener(R.id.iv_conversation);
        // The uid is turned into text before comparison so it can match the stored user id string.
        if (app.user.prefs.UserPrefs.getInstance().getUserId().equals("" + item.getUid())) {
            helper.setVisible(R.id.iv_conversation, false);
        } else {
            helper.setVisible(R.id.iv_conversation, true);
            helper.getView(R.id.iv_conversation).setSelected(item.getChatStatus() == 1);
        }
        helper.setGone(R.id.iv_real, item.getHumanStatus() == 1);

        if (item.getVipStatus() == 1) {
            helper.setGone(R.id.iv_vip, true);
            helper.setTextColor(R.id.tv_nick, ColorUtils.getColor(R.color.color_ED6D17));
            helper.getView(R.id.iv_vip).setSelected(item.getVipStatus() == 1);
        } else {
            helper.setGone(R.id.iv_vip, false);
            helper.setTextColor(R.id.tv_nick, ColorUtils.getColor(R.color.color_323232));
        }
    }

    /**
     * Search result row: avatar, name and id, with the chat icon reported as a child click.
     */
    public final void bindSearch(BaseViewHolder helper, SearchData.SearchListBean item) {
        ImageLoader.load(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_user_id, "ID：" + item.getUid());

        helper.addOnClickListener(R.id.iv_chat);
    }

    /**
     * Row for users who viewed the current user; sex 1 is male and anything else female, and the
     * time is printed in TimeUtils' default format.
     */
    public final void bindSeeMine(BaseViewHolder helper, SeeMineData item) {
        ImageLoader.loadAvatar(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick, item.getName());
        helper.setText(R.id.tv_intro, item.getDesc());
        helper.setText(R.id.tv_age, item.getAge());
        if (item.getSex() == 1) {
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_male_bg);
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_male_sex);
        } else {
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_female_sex);
            helper.setBackgroundRes(R.id.ll_sex, R.drawable.ic_sex_female_bg);
        }
        // time is in seconds and is scaled to milliseconds for TimeUtils.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getTime() * 1000L));

    }

    /**
     * Sign-in day cell: day number, reward image, a check mark and fading once signed, and a
     * reward label picked by reward type.
     */
    public final void bindSign(BaseViewHolder helper, SignData.SignSysData item) {


        helper.setText(R.id.tv_top, "第" + item.getDay() + "天");
        ImageLoader.load(mContext, item.getImage(), (ImageView) helper.getView(R.id.img_sign));
        helper.setVisible(R.id.img_is_sign, item.isSign());
        // Every cell gets the same top background on each bind, so no day keeps a style from a
        // recycled view.
        helper.setBackgroundRes(R.id.top_con, R.drawable.sign_not_select);

        // Signed days are drawn at half opacity and unsigned ones fully opaque.
        helper.getView(R.id.img_sign).setAlpha(item.isSign() ? 0.5f : 1f);

        switch (item.getType()) {
            case 1:
                helper.setText(R.id.tv_name, "+" + UserPrefs.formatGoldAmount(item.getCnt()) + "金币");
                break;
            case 2:
                helper.setText(R.id.tv_name, "+" + UserPrefs.formatScoreAmount(item.getCnt()) + "积分");

                break;
            case 3:
                helper.setText(R.id.tv_name, "+" + UserPrefs.formatDiamondAmount(item.getCnt()) + "钻石");

                break;
            case 4:
                // Type 4 looks the gift up in GiftCache by id. If no gift is found the label is
                // left unchanged, so that text depends on the cache having been filled first.
                SysGiftData.ItemListBean gift = GiftCache.findGiftById(item.getId());
                if (gift != null) {
                    helper.setText(R.id.tv_name, "+" + item.getCnt() + gift.getGift_name());
                }
                break;
            default:
                // Unknown types fall back to the gold wording.
                helper.setText(R.id.tv_name, "+" + UserPrefs.formatGoldAmount(item.getCnt()) + "金币");
        }
    }

    /**
     * One step of a level ladder: connector lines, level number, an optional tag image, a
     * description, a locked or unlocked style, and a tag for the current or next level.
     */
    public final void bindLevelInfo(BaseViewHolder helper, SysFavorsData data) {
        // The first row hides its top connector and the last row hides its bottom one, so the
        // vertical line starts and ends at the outer steps.
        if (helper.getAbsoluteAdapterPosition() == 0) {
            helper.setVisible(R.id.line_top, false);
        } else {
            helper.setVisible(R.id.line_top, true);

        }

        // Uses the binding adapter's count, so the check is made within the adapter that bound
        // this row.
        if (helper.getAbsoluteAdapterPosition() == helper.getBindingAdapter().getItemCount() - 1) {
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.line_bottom, true);
        }

        helper.setText(R.id.tv_level, "LV." + data.getLevel());
        helper.setGone(io.rong.callkit.R.id.tv_content, true);
        // An empty content_image hides the tag image. getContent_image must not return null, since
        // isEmpty is called on it.
        if (data.getContent_image().isEmpty()) {
            helper.setGone(R.id.img_tag, false);

        } else {
            helper.setGone(R.id.img_tag, true);
            ImageLoader.load(mContext, data.getContent_image(), (ImageView) helper.getView(R.id.img_tag));
        }
        helper.setText(io.rong.callkit.R.id.tv_content, data.getContent1());


        // locked levels are drawn in the plain style
        if (data.getCurLevel() < data.getLevel() && !data.isCurrentLevel()) {
            helper.setBackgroundColor(R.id.line_bottom, ColorUtils.getColor(R.color.color_FFAADE));
            helper.setBackgroundColor(R.id.line_top, ColorUtils.getColor(R.color.color_FFAADE));
            helper.setBackgroundRes(R.id.img_bg, R.drawable.shape_white_4);
            helper.setImageResource(R.id.img1, R.drawable.ic_suo);
            helper.setTextColor(R.id.tv_level, ColorUtils.getColor(R.color.color_FE61BF));
            helper.setTextColor(io.rong.callkit.R.id.tv_content, ColorUtils.getColor(R.color.color_FE61BF));
        } else {
            helper.setBackgroundColor(R.id.line_bottom, ColorUtils.getColor(R.color.color_9C53FF));
            helper.setBackgroundColor(R.id.line_top, ColorUtils.getColor(R.color.color_9C53FF));
            // Unlocked cards cycle through four backgrounds by layout position. For example
            // positions 0 and 4 use the first and position 5 the second.
            switch (helper.getLayoutPosition() % 4) {
                case 0:
                    helper.setBackgroundRes(R.id.img_bg, R.drawable.shape_level_bg1);
                    break;
                case 1:
                    helper.setBackgroundRes(R.id.img_bg, R.drawable.shape_level_bg2);
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.img_bg, R.drawable.shape_level_bg3);
                    break;
                default:
                    helper.setBackgroundRes(R.id.img_bg, R.drawable.shape_level_bg4);
            }

            // The level image shows the lock icon while loading or on failure.
            ImageLoader.loadWithPlaceholder(mContext, data.getImage(), (ImageView) helper.getView(R.id.img1),
                    R.drawable.ic_suo, R.drawable.ic_suo);
            helper.setTextColor(R.id.tv_level, ColorUtils.getColor(R.color.white));
            helper.setTextColor(io.rong.callkit.R.id.tv_content, ColorUtils.getColor(R.color.white));

        }


        // Current takes priority over next. The next level also gets the unlocked line colour on
        // its top connector, overriding the locked pink set above.
        if (data.isCurrentLevel()) {
            helper.setText(R.id.tv_le, "当前解锁");
            helper.setGone(R.id.tv_le, true);
        } else if (data.isNextLevel()) {
            helper.setText(R.id.tv_le, "下一等级");
            helper.setGone(R.id.tv_le, true);
            helper.setBackgroundColor(R.id.line_top, ColorUtils.getColor(R.color.color_9C53FF));
        } else {
            helper.setGone(R.id.tv_le, false);
        }

    }

    /**
     * Task row: name, description, icon, a reward icon and label picked by award type, and a
     * button whose text and style show whether the task is done.
     */
    public final void bindTask(BaseViewHolder helper, SysTaskData.SysDataListBean item) {
        helper.setText(R.id.tv_task_name, item.getTask_name());
        helper.setText(R.id.tv_task_desc, item.getTask_desc());
        ImageLoader.load(mContext, item.getImage(), (ImageView) helper.getView(R.id.img_head));
        switch (item.getAward_type()) {
            case 1:
                helper.setImageResource(R.id.iv_type, R.drawable.ic_gold_small);
                helper.setText(R.id.tv_task_reward, "+" + UserPrefs.formatGoldAmount(item.getAward_cnt()) + "金币");
                break;
            case 2:
                helper.setImageResource(R.id.iv_type, R.drawable.ic_score);
                helper.setText(R.id.tv_task_reward, "+" + UserPrefs.formatScoreAmount(item.getAward_cnt()) + "积分");
                break;
            case 3:
                helper.setImageResource(R.id.iv_type, R.drawable.ic_diamond_small);
                helper.setText(R.id.tv_task_reward, "+" + UserPrefs.formatDiamondAmount(item.getAward_cnt()) + "钻石");
                break;
            case 4:
                // For gift rewards both the label and the icon come from the cached gift. If the
                // id is not in GiftCache, neither view is updated.
                SysGiftData.ItemListBean gift = GiftCache.findGiftById(item.getAward_id());
                if (gift != null) {
                    helper.setText(R.id.tv_task_reward, "+" + item.getAward_cnt() + gift.getGift_name());
                    ImageLoader.load(mContext, gift.getGift_url(), (ImageView) helper.getView(R.id.iv_type));
                }
                break;
            default:
                // Unknown award types show only the raw count with a plus sign.
                helper.setText(R.id.tv_task_reward, "+" + item.getAward_cnt());
        }

        // The completion count is read as status divided by 10000. For example a status of 20000
        // gives 2, so a task with repeat_cnt 2 shows as finished, while 10000 gives 1 and keeps
        // the go button.
        if (item.getStatus() / 10000 >= item.getRepeat_cnt()) {
            helper.setText(R.id.btn_sure, "已完成");
            helper.setTextColor(R.id.btn_sure, ColorUtils.getColor(R.color.color_9D9D9D));
            helper.setBackgroundRes(R.id.btn_sure, R.drawable.ic_task_finish_bg);
        } else {
            helper.setText(R.id.btn_sure, "前往");
            helper.setTextColor(R.id.btn_sure, ColorUtils.getColor(io.rong.imkit.R.color.app_white));
            helper.setBackgroundRes(R.id.btn_sure, R.drawable.ic_task_todo_bg);
        }
        // The button is always a child click; the screen decides what a tap on a finished task
        // does.
        helper.addOnClickListener(R.id.btn_sure);
    }

    /**
     * Backpack item: image, name and an "x" count.
     */
    public final void bindUserBag(BaseViewHolder helper,
                                  UserBagData item) {
        ImageLoader.load(mContext, item.getImage_url(), (ImageView) helper.getView(R.id.iv_card));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_count, "x" + item.getGift_num());
    }

    /**
     * Withdrawal record: the amount in yuan, the time from a seconds timestamp, and a status label
     * and colour for states 0, 1 and 2. Other states leave the label as it was.
     */
    public final void bindWithdrawRecord(BaseViewHolder helper, WithdrawRecordData.WithdrawsBean item) {
        helper.setText(R.id.tv_total_price, item.getRmb_value() + "元");
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getLog_time() * 1000L));
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.tv_state, "审核中");
                helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_7D60F5));
                break;
            case 1:
                helper.setText(R.id.tv_state, "审核通过");
                helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_A0A1A8));
                break;
            case 2:
                helper.setText(R.id.tv_state, "已驳回");
                helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_F24D6F));
                break;
        }
    }
}
