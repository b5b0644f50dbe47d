package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.base.common.config.FragmentConfig;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.nukc.stateview.StateView;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import me.yokeyword.fragmentation.SupportFragment;
import modules.base.core.bar.StatusBarConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base: the layout inside a frame that also holds the state view, ButterKnife binding,
 * a lazy first load the first time the fragment is shown, lifecycle binding and the event bus.
 * The subclasses name several hooks in more than one way; each default hands on to the next, so
 * a subclass overrides whichever name it uses.
 */
public abstract class BaseFragment extends SupportFragment {
    public final LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
    /**
     * The host activity, under both names the subclasses use; set in onAttach.
     */
    public FragmentActivity baseActivity;
    public FragmentActivity activity;
    public View mRootView;
    public Unbinder mUnbind;
    public StateView mStateView;
    public FragmentConfig mConfig;

    public abstract void initView();

    public int getLayoutId() {
        return 0;
    }

    public int getLayout() {
        return getLayoutId();
    }

    public void updateFragmentConfig(FragmentConfig config) {
        configure(config);
    }

    public void configure(FragmentConfig config) {
    }

    public void setStatusBar(StatusBarConfig config) {
    }

    /**
     * The first load, run once when the fragment is first shown: onLazyLoad, then initData,
     * loadData and onRefresh.
     */
    public void onLazyLoad() {
        initData();
    }

    public void initData() {
        loadData();
    }

    public void loadData() {
        onRefresh();
    }

    public void onRefresh() {
    }

    /**
     * A tap on the error state: onRetry, then onReload and reloadData, which repeats the first
     * load.
     */
    public void onRetry() {
        onReload();
    }

    public void onReload() {
        reloadData();
    }

    public void reloadData() {
        onLazyLoad();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        baseActivity = requireActivity();
        activity = baseActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = new FragmentConfig();
        updateFragmentConfig(mConfig);
        setStatusBar(new StatusBarConfig());
        if (mConfig.isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        inflater.inflate(getLayout(), root, true);
        mRootView = root;
        mUnbind = ButterKnife.bind(this, root);
        mStateView = StateView.inject(root);
        mStateView.setOnRetryClickListener(this::onRetry);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        onLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbind != null) {
            mUnbind.unbind();
            mUnbind = null;
        }
    }

    @Override
    public void onDestroy() {
        if (mConfig.isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Tags this fragment's requests.
     */
    public Object getRequestTag() {
        return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return provider.bindToLifecycle();
    }

    public final <T> LifecycleTransformer<T> bindUntilDestroy() {
        return provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * The transformer that ties a request to this fragment's lifecycle, as bindToLifecycle.
     */
    public final <T> LifecycleTransformer<T> getLifecycleProvider() {
        return bindToLifecycle();
    }

    public void showLoading() {
        if (mStateView != null) {
            mStateView.showLoading();
        }
    }

    public void showContent() {
        if (mStateView != null) {
            mStateView.showContent();
        }
    }

    public void hideLoading() {
        showContent();
    }

    public void showEmpty() {
        if (mStateView != null) {
            mStateView.showEmpty();
        }
    }

    public void showEmptyState() {
        showEmpty();
    }

    public void showError() {
        if (mStateView != null) {
            mStateView.showRetry();
        }
    }

    public void showRetry() {
        showError();
    }

    public void showErrorState() {
        showError();
    }
}
