/*
 * Base for activities. onCreate wraps the subclass's layout in a shared frame that holds a
 * toolbar, then runs the subclass hooks in a fixed order. A per-instance ActivityConfig, filled in
 * by updateActivityConfig before anything reads it, decides whether the toolbar is shown, whether
 * EventBus registration happens and whether a StateView is injected. Registration with
 * ActivityStack, EventBus and ButterKnife in onCreate is undone in onDestroy. Helpers tie Rx
 * subscriptions to the lifecycle and show a loading dialog or switch StateView states.
 */
package app.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import app.lib.base.Colors;
import app.lib.base.Drawables;
import app.lib.base.Layouts;
import app.res.ViewIds;
import app.lib.base.config.ActivityConfig;
import app.lib.base.dialog.LoadingDialog;
import app.lib.base.manager.ActivityStack;
import app.lib.base.rx.DisposableManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;

import com.github.nukc.stateview.StateView;

import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @description : Activity基类
 */
public abstract class BaseActivity extends SupportActivity {
    /**
     * It is created at construction time from this activity, so bindUntilEvent and
     * bindUntilDestroy can be called from any hook.
     */
    public final LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
    public TextView tvRight;
    public TextView tvCenterTitle;
    public Toolbar mToolbar;
    public View mRootView;
    public FrameLayout flBaseContent;
    public Unbinder mUnbind;
    public LoadingDialog mProgressDialog;
    public StateView mStateView;
    public ActivityConfig mConfig;

    public abstract int getLayout();

    public abstract void initView();

    public void initListener() {
    }

    public void initData() {
    }

    public void initPresenter() {
    }

    public ViewGroup getInjectStateView() {
        return flBaseContent;
    }

    public void onRetry() {

    }

    /**
     * setContentView 之前调用
     */
    public void beforeSetContentView() {

    }

    public void updateActivityConfig(ActivityConfig config) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The config is created and handed to updateActivityConfig before super.onCreate. An
        // override therefore runs before the base layout exists and should only set flags.
        mConfig = new ActivityConfig();
        updateActivityConfig(mConfig);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // The base layout is inflated with no parent. beforeSetContentView then runs after this
        // inflation but before the subclass layout is added.
        mRootView = View.inflate(this, Layouts.activity_base, null);
        beforeSetContentView();
        addContent();
        setContentView(mRootView);
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception.
        if (mConfig.isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The hook order is fixed: presenter, then views, data and listeners. All of them run
        // after addContent has succeeded.
        initPresenter();
        initView();
        initData();
        initListener();
    }

    private void initToolbar() {
        mToolbar = mRootView.findViewById(ViewIds.toolbar);
        tvCenterTitle = mToolbar.findViewById(ViewIds.tv_toolbar_center_title);
        tvRight = mToolbar.findViewById(ViewIds.tv_toolbar_right);

        // The click listener is attached even when the toolbar is disabled and hidden. tvRight,
        // tvCenterTitle and mToolbar are still assigned in that case.
        tvRight.setOnClickListener(v -> setToolbarRightTextClick());

        if (!mConfig.isToolbarEnabled()) {
            mToolbar.setVisibility(View.GONE);
            return;
        }
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(Drawables.icon_base_back));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void setToolbarRightTextClick() {

    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setCenterTitle(String title) {
        // A null or empty title is ignored and the current text is kept.
        if (tvCenterTitle != null && !TextUtils.isEmpty(title)) {
            tvCenterTitle.setText(title);
        }
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public void setToolbarRightText(String text) {
        // Only non-empty text makes the right-hand view visible. Passing empty text does not hide
        // it.
        if (tvRight != null && !TextUtils.isEmpty(text)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(text);
        }
    }

    private void addContent() {
        // The steps stop at the first exception, which is logged and rethrown so that onCreate
        // does not go on with views that were never inflated or bound.
        try {
            initToolbar();
            flBaseContent = mRootView.findViewById(ViewIds.fl_base_content);
            View.inflate(this, getLayout(), flBaseContent);
            mUnbind = ButterKnife.bind(this, mRootView);
            // The StateView is injected into getInjectStateView(), which by default returns the
            // content frame. A subclass can override it to cover a different container, which must
            // already exist at this point.
            if (mConfig.isStateViewEnabled()) {
                mStateView = StateView.inject(getInjectStateView());
                mStateView.setOnRetryClickListener(this::onRetry);
            }
        } catch (Exception e) {
            LogUtils.e(e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed first so no showing dialog outlives the activity.
        // ButterKnife bindings are released only after super.onDestroy.
        hideDialogLoading();
        if (mConfig.isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (mUnbind != null) {
            mUnbind.unbind();
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //设置statusBar颜色
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(Colors.app_white));
        // The toolbar is moved down by the status bar height so it does not sit under a status bar
        // drawn in the white color.
        if (mToolbar != null) {
            //设置toolbar 向下偏移statusBar高度
            BarUtils.addMarginTopEqualStatusBarHeight(mToolbar);
        }
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressedSupport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        return this.provider.bindUntilEvent(event);
    }

    public final <T> LifecycleTransformer<T> bindUntilDestroy() {
        return this.provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * The disposable is added to the manager obtained for this activity's lifecycle, and
     * removeDisposable takes it out of the same manager.
     */
    public final void bindDisposable(Disposable disposable) {
        DisposableManager.from(getLifecycle()).add(disposable);
    }

    public final void removeDisposable(Disposable disposable) {
        DisposableManager.from(getLifecycle()).remove(disposable);
    }

    public void showDialogLoading() {
        // Any dialog still showing is dismissed before a new one is created, so repeated calls
        // leave only the newest dialog open.
        hideDialogLoading();
        mProgressDialog = new LoadingDialog(this);
        mProgressDialog.show();
    }

    public void hideDialogLoading() {
        // The field is not cleared, so a later call sees the old dialog and skips it because it is
        // no longer showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showRetry() {
        // When the config disabled the StateView, mStateView stays null and this and the three
        // methods below do nothing.
        if (mStateView != null) {
            mStateView.showRetry();
        }
    }

    public void showLoading() {
        if (mStateView != null) {
            mStateView.showLoading();
        }
    }

    public void showEmpty() {
        if (mStateView != null) {
            mStateView.showEmpty();
        }
    }

    public void showContent() {
        if (mStateView != null) {
            mStateView.showContent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The simple class name is logged at error level each time the activity resumes.
        LogUtils.e(getClass().getSimpleName());
    }
}
