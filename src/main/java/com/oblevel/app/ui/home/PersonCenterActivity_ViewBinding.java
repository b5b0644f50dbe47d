/*
 * Looks up the person-center screen's views under a root view and stores them in the activity's
 * fields. It also routes clicks on sixteen of those views to the activity's one handler,
 * onClickViewed. The constructor does all lookups and listener wiring in a single pass and keeps
 * the clickable views in its own fields. unbind() then clears the activity fields and detaches
 * those listeners. The binding is meant to be built once and unbound at most once; a second
 * unbind() throws.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.mahua.appname.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object as an Unbinder and
 * release its views through unbind() without depending on this concrete type.
 */
public class PersonCenterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled in. unbind() sets it to null and uses that null
     * as its "already cleared" marker.
     */
    public PersonCenterActivity target;

    /**
     * Each of these view fields keeps one view that received a click listener. unbind() can then
     * detach that listener, even though the activity's own fields are nulled first and some of
     * these views have no activity field at all.
     */
    public View viewTvUid;

    public View viewIvVideo;

    public View viewIvConcern;

    public View viewTvConcern;

    public View viewConstraintLayoutBottom;

    public View viewGroupDynamic;

    public View viewConstraintLayoutVoice;

    public View viewIvMore;

    public View viewIvBack;

    public View viewIvChat;

    public View viewTvChat;

    public View viewTvVideo;

    public View viewConstraintLayoutDashan;

    public View viewIvCopy;

    public View viewConstraintLayoutWealth;

    public View viewConstraintLayoutCharm;

    /**
     * The source view must already contain the whole layout. Each findRequired call throws an
     * IllegalStateException if the id is absent or the view has the wrong type, and the quoted
     * text names the field in that message. A layout missing any one of these ids makes
     * construction fail before any later field is bound.
     */
    public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
        this.target = target;

        // Reused for every view that needs a click listener. Each such view is read into it,
        // optionally cast into the activity field, then saved in the matching view field before
        // the next lookup overwrites it.
        View view;
        target.constraintLayoutTitle = Utils.findRequiredViewAsType(source, R.id.constraint_layout_title, "field 'constraintLayoutTitle'", ConstraintLayout.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.ivReal = Utils.findRequiredViewAsType(source, R.id.iv_real, "field 'ivReal'", ImageView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        // Looked up untyped first and cast in a second step. The plain View can then be kept for
        // the listener while the typed TextView goes into the activity field; both refer to the
        // same object.
        view = Utils.findRequiredView(source, R.id.tv_uid, "field 'tvUid' and method 'onClickViewed'");
        target.tvUid = Utils.castView(view, R.id.tv_uid, "field 'tvUid'", TextView.class);
        viewTvUid = view;
        // DebouncingOnClickListener drops a second click that arrives before its shared reset
        // runs. A quick double tap therefore calls onClickViewed once, and a tap on another bound
        // view in that same window is dropped too. All sixteen listeners pass the clicked view, so
        // onClickViewed must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.tvMarried = Utils.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
        target.ivActiveTime = Utils.findRequiredViewAsType(source, R.id.iv_active_time, "field 'ivActiveTime'", ImageView.class);
        target.ivHuman = Utils.findRequiredViewAsType(source, R.id.iv_human, "field 'ivHuman'", ImageView.class);
        target.ivRealName = Utils.findRequiredViewAsType(source, R.id.iv_real_name, "field 'ivRealName'", ImageView.class);
        target.ivRealPhone = Utils.findRequiredViewAsType(source, R.id.iv_real_phone, "field 'ivRealPhone'", ImageView.class);
        target.tvRealHuman = Utils.findRequiredViewAsType(source, R.id.tv_real_human, "field 'tvRealHuman'", TextView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
        target.tvRealPhone = Utils.findRequiredViewAsType(source, R.id.tv_real_phone, "field 'tvRealPhone'", TextView.class);
        target.tvWealthCount = Utils.findRequiredViewAsType(source, R.id.tv_wealth_count, "field 'tvWealthCount'", TextView.class);
        target.tvCharmCount = Utils.findRequiredViewAsType(source, R.id.tv_charm_count, "field 'tvCharmCount'", TextView.class);
        // Same find, cast, store and listen sequence as the uid text. The view field and the
        // activity field end up holding the same ImageView.
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onClickViewed'");
        target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        viewIvVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_concern, "field 'ivConcern' and method 'onClickViewed'");
        target.ivConcern = Utils.castView(view, R.id.iv_concern, "field 'ivConcern'", ImageView.class);
        viewIvConcern = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_concern, "field 'tvConcern' and method 'onClickViewed'");
        target.tvConcern = Utils.castView(view, R.id.tv_concern, "field 'tvConcern'", TextView.class);
        viewTvConcern = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        // The field name relRoot does not match its id, relative_layout. A search by id will not
        // find the field name, and renaming either side needs this line changed.
        target.relRoot = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relRoot'", RelativeLayout.class);
        // Bound as a ConstraintLayout, so the whole bottom container is clickable and reaches the
        // same handler as the small icons.
        view = Utils.findRequiredView(source, R.id.constraint_layout_bottom, "field 'mConstraintLayoutBottom' and method 'onClickViewed'");
        target.mConstraintLayoutBottom = Utils.castView(view, R.id.constraint_layout_bottom, "field 'mConstraintLayoutBottom'", ConstraintLayout.class);
        viewConstraintLayoutBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBGABanner'", BGABanner.class);
        target.mRvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRvDynamic'", RecyclerView.class);
        // tvDynamic is read from the id tv4, not from an id named after the field. Reordering or
        // renaming the numbered text ids in the layout silently changes which text this field
        // points to, as long as the type still matches.
        target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tvDynamic'", TextView.class);
        // The Group is found and clicked through the same calls as ordinary views. Its listener is
        // removed in unbind() like the others.
        view = Utils.findRequiredView(source, R.id.group_dynamic, "field 'mGroupDynamic' and method 'onClickViewed'");
        target.mGroupDynamic = Utils.castView(view, R.id.group_dynamic, "field 'mGroupDynamic'", Group.class);
        viewGroupDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        target.mGroup1 = Utils.findRequiredViewAsType(source, R.id.group_bottom_1, "field 'mGroup1'", Group.class);
        target.mGroupBlack = Utils.findRequiredViewAsType(source, R.id.group_black, "field 'mGroupBlack'", Group.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.ivVoicePlay = Utils.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.constraint_layout_voice, "field 'mConstraintLayoutVoice' and method 'onClickViewed'");
        target.mConstraintLayoutVoice = Utils.castView(view, R.id.constraint_layout_voice, "field 'mConstraintLayoutVoice'", ConstraintLayout.class);
        viewConstraintLayoutVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
        // Typed as SVGAImageView, so the layout element for svga_voice must be that class or a
        // subclass, or the typed lookup throws.
        target.svgaVoice = Utils.findRequiredViewAsType(source, R.id.svga_voice, "field 'svgaVoice'", SVGAImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.mGroupPhoto = Utils.findRequiredViewAsType(source, R.id.group_photo, "field 'mGroupPhoto'", Group.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClickViewed'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        target.mGroupLocation = Utils.findRequiredViewAsType(source, R.id.group_location, "field 'mGroupLocation'", Group.class);
        target.mGroupWealthCharm = Utils.findRequiredViewAsType(source, R.id.group_wealth_charm, "field 'mGroupWealthCharm'", Group.class);
        // The field tvGoldNum is read from the id tv_gold_count. As with tv4, the field name and
        // the id differ.
        target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_count, "field 'tvGoldNum'", TextView.class);
        target.mConstraintLayoutGold = Utils.findRequiredViewAsType(source, R.id.constraint_layout_gold, "field 'mConstraintLayoutGold'", ConstraintLayout.class);
        target.tvWealthLevel = Utils.findRequiredViewAsType(source, R.id.tv_wealth_level, "field 'tvWealthLevel'", TextView.class);
        target.tvCharmLevel = Utils.findRequiredViewAsType(source, R.id.tv_charm_level, "field 'tvCharmLevel'", TextView.class);
        // From here on, views get only a click listener and no activity field. The activity can
        // react to them in onClickViewed but cannot reach them otherwise. The back button's id
        // comes from the io.rong.callkit R class, not the app's own, yet it is still searched for
        // under the same source view.
        view = Utils.findRequiredView(source, io.rong.callkit.R.id.iv_back, "method 'onClickViewed'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_chat, "method 'onClickViewed'");
        viewIvChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onClickViewed'");
        viewTvChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video, "method 'onClickViewed'");
        viewTvVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        // Same listener-only binding as the chat and video views above. The view is reachable
        // later only through viewConstraintLayoutDashan.
        view = Utils.findRequiredView(source, R.id.constraint_layout_dashan, "method 'onClickViewed'");
        viewConstraintLayoutDashan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onClickViewed'");
        viewIvCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_layout_wealth, "method 'onClickViewed'");
        viewConstraintLayoutWealth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        // Last of the sixteen listeners. Adding a clickable view means adding a view field here, a
        // matching detach in unbind(), and a case in onClickViewed.
        view = Utils.findRequiredView(source, R.id.constraint_layout_charm, "method 'onClickViewed'");
        viewConstraintLayoutCharm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
    }

    /**
     * Reverses the constructor. It must run after construction finished without an exception,
     * since it dereferences every view field without a null check.
     */
    @Override
    public void unbind() {
        // Copied to a local first so the field can be cleared at once while the local keeps the
        // activity for the remaining assignments.
        PersonCenterActivity target = this.target;
        // A second call finds target already null and fails here, before touching any view field.
        // This also stops it from hitting a NullPointerException on the already-nulled listener
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every activity field lets the activity stop referencing the view tree. Any
        // activity code that reads one of these fields after unbind() gets null, so such code must
        // check for it.
        target.constraintLayoutTitle = null;
        target.tvNick = null;
        target.llSex = null;
        target.ivSex = null;
        target.tvAge = null;
        target.ivReal = null;
        target.ivVip = null;
        target.tvUid = null;
        target.tvDesc = null;
        target.tvSex = null;
        target.tvHeight = null;
        target.tvMarried = null;
        target.ivActiveTime = null;
        target.ivHuman = null;
        target.ivRealName = null;
        target.ivRealPhone = null;
        target.tvRealHuman = null;
        target.tvRealName = null;
        target.tvRealPhone = null;
        target.tvWealthCount = null;
        target.tvCharmCount = null;
        target.ivVideo = null;
        target.ivConcern = null;
        target.tvConcern = null;
        target.relRoot = null;
        target.mConstraintLayoutBottom = null;
        target.mBGABanner = null;
        target.mRvDynamic = null;
        target.tvDynamic = null;
        target.mGroupDynamic = null;
        target.mGroup1 = null;
        target.mGroupBlack = null;
        target.tv3 = null;
        target.ivVoicePlay = null;
        target.mConstraintLayoutVoice = null;
        target.tvVoiceDuration = null;
        target.svgaVoice = null;
        target.tvAddress = null;
        target.mGroupPhoto = null;
        target.tv5 = null;
        target.mRvPhoto = null;
        target.ivMore = null;
        target.mGroupLocation = null;
        target.mGroupWealthCharm = null;
        target.tvGoldNum = null;
        target.mConstraintLayoutGold = null;
        target.tvWealthLevel = null;
        target.tvCharmLevel = null;

        // Each anonymous listener captures the final target parameter. Removing the listeners
        // breaks the views' path back to the activity, which nulling this.target alone would not
        // do.
        viewTvUid.setOnClickListener(null);
        viewTvUid = null;
        viewIvVideo.setOnClickListener(null);
        viewIvVideo = null;
        viewIvConcern.setOnClickListener(null);
        viewIvConcern = null;
        viewTvConcern.setOnClickListener(null);
        viewTvConcern = null;
        viewConstraintLayoutBottom.setOnClickListener(null);
        viewConstraintLayoutBottom = null;
        viewGroupDynamic.setOnClickListener(null);
        viewGroupDynamic = null;
        viewConstraintLayoutVoice.setOnClickListener(null);
        viewConstraintLayoutVoice = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        // The listener-only views are detached the same way. These fields are the sole references
        // this class holds to them, so forgetting one here leaves its listener, and through it the
        // activity, attached to the view.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvChat.setOnClickListener(null);
        viewIvChat = null;
        viewTvChat.setOnClickListener(null);
        viewTvChat = null;
        viewTvVideo.setOnClickListener(null);
        viewTvVideo = null;
        viewConstraintLayoutDashan.setOnClickListener(null);
        viewConstraintLayoutDashan = null;
        viewIvCopy.setOnClickListener(null);
        viewIvCopy = null;
        viewConstraintLayoutWealth.setOnClickListener(null);
        viewConstraintLayoutWealth = null;
        // Last detach. After this, every field of this object is null and the instance cannot be
        // reused; a new binding must be constructed for a new view tree.
        viewConstraintLayoutCharm.setOnClickListener(null);
        viewConstraintLayoutCharm = null;
    }
}
