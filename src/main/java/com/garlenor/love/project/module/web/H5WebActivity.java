/*
 * Shows a web page in an AgentWeb view and exposes a JavaScript bridge named "android" that lets
 * the page close the screen, start VIP purchases, confirm diamond exchanges, show and save
 * posters, open customer-service chat and send signed server requests. Bridge methods run on the
 * WebView's background bridge thread, so those that build dialogs post to the UI thread and then
 * go through static invoke* helpers to instance methods. Replies reach the page by calling its
 * callH5 function with a JSON object of apiName and data, from both server responses and event-bus
 * account updates. initView must run first, because the lifecycle and key callbacks use agentWeb
 * without a null check.
 */
package com.garlenor.love.project.module.web;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.model.data.ThirdPayData;
import com.garlenor.love.project.module.mine.SupplyBindActivity;
import com.oblevel.app.ui.data.PostData;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.data.event.UpdateAccountEvent;
import com.oblevel.app.ui.mine.BindAlipayActivity;
import com.oblevel.app.ui.mine.BindPhoneActivity;
import com.oblevel.app.ui.mine.IncomeAndExpendDetailsActivity;
import com.zlylib.horizontalviewlib.HorizontalView;

import app.config.UrlConfig;
import app.lib.base.config.ActivityConfig;
import app.base.core.http.HttpApi;
import app.core.base.http.json.JsonExtraEncoder;
import app.base.core.http.request.HttpRequest;
import app.ui.base.BaseActivity;
import app.ui.dialog.CustomDialog2;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.DialogUtils;
import app.base.HttpCallback;
import app.base.ProgressObserver;
import app.permission.PermissionHelper;
import app.invite.ui.PostAdapter;
import app.util.AppConstants;
import app.util.FileUtil;
import app.util.MiscUtils;
import app.util.PayUtils;
import app.util.UserPrefs;
import app.ui.callback.DismissListener;
import com.google.gson.Gson;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.just.agentweb.DefaultWebClient;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

public class H5WebActivity extends BaseActivity {

    /**
     * Parent that AgentWeb inserts its web view into; the -1, -1 layout params are MATCH_PARENT in
     * both directions, so the web view fills it.
     */
    @BindView(R.id.container)
    public LinearLayout mLinearLayout;

    @BindView(com.mahua.appname.R.id.rl_title)
    public RelativeLayout rlTitle;

    /**
     * Replaced by the page's document title each time webChromeClient receives one.
     */
    @BindView(io.rong.imkit.R.id.tv_title)
    public TextView tvTitle;

    public AgentWeb agentWeb;

    /**
     * Taken from the launch extras; if the intent carries no extras, it stays null and is still
     * passed to go().
     */
    public String loadUrl;
    /**
     * 0 shows the native title bar with the app-colored status bar; any other value hides the bar
     * and makes the status bar transparent.
     */
    public int hasTitle;
    /**
     * Index of the poster centered in the poster dialog; the dialog's save button reads it to pick
     * which view to capture.
     */
    public int posterPosition;
    /** The page now showing, as the web view started it; the bridge's requests check it. */
    public volatile String pageUrl;

    /**
     * Opens with hasTitle 0, that is, with the native title bar visible.
     */
    public static void open(String url) {
        launch(url, 0);
    }

    /**
     * The extra keys must match the ones readArguments reads, or the page opens blank and with the
     * default title mode.
     */
    public static void launch(String url, int hasTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("load_web_url", url);
        bundle.putInt("has_title", hasTitle);
        ActivityUtils.startActivity(bundle, H5WebActivity.class);
    }

    /**
     * Reads only when extras exist; otherwise the fields keep their defaults. The URL is logged at
     * error level.
     */
    public final void readArguments() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            loadUrl = getIntent().getExtras().getString("load_web_url");
            hasTitle = getIntent().getExtras().getInt("has_title");
            LogUtils.e("webLoadUrl = "+loadUrl);
        }
    }

    @Override
    public int getLayout() {
        return com.mahua.appname.R.layout.activity_web_h5;
    }

    @Override
    public void initView() {
        readArguments();
        // Example: launch(url, 1) gives hasTitle 1, so the else branch hides the bar and the page
        // can draw under a transparent status bar.
        if (hasTitle==0){
            rlTitle.setVisibility(View.VISIBLE);

            // The top margin equals the status bar height, so the visible title bar sits below the
            // status bar rather than under it.
            BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);
            BarUtils.setStatusBarColor(this, ColorUtils.getColor(io.rong.imkit.R.color.app_color));
        }else {
            //透明
            BarUtils.setStatusBarColor(this, ColorUtils.getColor(android.R.color.transparent));
            rlTitle.setVisibility(View.GONE);
        }




        long t1 = System.currentTimeMillis();
        // Builds the web view into mLinearLayout with AgentWeb's default loading progress
        // indicator.
        AgentWeb.CommonBuilder webBuilder = AgentWeb.with(this).setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator();
        webBuilder.setWebChromeClient(webChromeClient);
        webBuilder.setWebViewClient(webViewClient);
        // This layout replaces the page when the main frame fails to load.
        webBuilder.setMainFrameErrorView(com.mahua.appname.R.layout.agentweb_error_page, -1);
        webBuilder.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK);
        // ASK makes AgentWeb ask the user before a link is handed to another app, and
        // interceptUnkownUrl stops URL schemes it does not recognize.
        webBuilder.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK);
        webBuilder.interceptUnkownUrl();
        AgentWeb.PreAgentWeb cc =webBuilder.createAgentWeb();
        cc.ready();
        // Loading starts here; pageUrl is only set once onPageStarted fires, so bridge calls that
        // arrive earlier see it as null.
        agentWeb = cc.go(loadUrl);

        long t2 = System.currentTimeMillis();
        // Only the @JavascriptInterface methods of this object are callable from page scripts as
        // window.android.<name>.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new Object() {
            @JavascriptInterface
            public void goBack() {
                // Closes the activity outright, skipping the web history that the back key would
                // walk first.
                finish();
            }

            @JavascriptInterface
            public void toAlipay() {
                // A verified account opens Alipay binding; otherwise the verify dialog is posted
                // to the UI thread, because this runs on the bridge thread.
                if (app.user.prefs.UserPrefs.getInstance().isAccountVerified()) {
                    ActivityUtils.startActivity(BindAlipayActivity.class);
                } else {
                    runOnUiThread(() -> DialogUtils.showAccountVerifyDialog(H5WebActivity.this));
                }
            }

            /**
             * 购买
             * @param id
             * @param price
             * @param link
             */
            @JavascriptInterface
            public void buy(String id, String price, String link) {
                // Posted to the UI thread because the recharge dialog is built from views.
                runOnUiThread(() -> invokeRecharge(H5WebActivity.this, id, price, link));
            }

            @JavascriptInterface
            public void getDiamondNum() {
                // Replies right away through callH5 with {"apiName":"DiamondNum","data":<diamond
                // text>}, the same shape onEventMainThread sends after an account update.
                Map<String, String> params = new HashMap<>();
                params.put("apiName", "DiamondNum");
                params.put("data", UserPrefs.getDiamondText());
                agentWeb.getJsAccessEntrace().quickCallJs("callH5", JsonExtraEncoder.toJson(params));
            }

            @JavascriptInterface
            public void exchangeGold(String value) {
                // Gold goes straight to the confirm dialog, while cash below first passes the
                // phone, account and face checks in checkCashExchange.
                runOnUiThread(() -> invokeGoldExchange(H5WebActivity.this, value));
            }

            @JavascriptInterface
            public void exchangeCash(String value) {
                runOnUiThread(() -> invokeCashExchange(H5WebActivity.this, value));
            }

            /**
             * 发送urlhttp请求
             *
             * @param json
             * @param apiName
             */
            @JavascriptInterface
            public void getDataByUrl(String json, String apiName) {
                LogUtils.e("paramJson = " + json, "apiName = " + apiName);
                // Only the app's own pages may send requests in the user's name.
                if (pageUrl != null && pageUrl.startsWith(UrlConfig.baseUrl + "/")) {
                    // callApi only builds and queues an HTTP request, so it is called directly on
                    // the bridge thread; the answer arrives later through callH5.
                    invokeApi(H5WebActivity.this, json, apiName);
                }
            }

            @JavascriptInterface
            public void contactServiceStaff() {
                //联系客服
                invokeCustomerService(H5WebActivity.this);
            }

            /**
             * 查看海报
             *
             * @param title
             * @param describe
             */
            @JavascriptInterface
            public void seePoster(String title, String describe) {
                invokePoster(H5WebActivity.this, title, describe);
            }

            @JavascriptInterface
            public void getVip() {
                LogUtils.e("getVip");
            }

            @JavascriptInterface
            public void excRecord() {
                //钻石交易纪录
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                ActivityUtils.startActivity(bundle, IncomeAndExpendDetailsActivity.class);
            }

            /**
             * 发起绑定界面,利用传递参数的（param）的注入方法
             * @param param
             */
            @JavascriptInterface
            public void toBind(String param) {
                // Level 1 accounts get a short toast and no binding screen; both toBind overloads
                // apply the same rule, so the page can call toBind with or without an argument,
                // and param is not read.
                if(AppConstants.level == 1){
                    ToastUtils.showShort("性别不符");
                    return;
                }
                ActivityUtils.startActivity(SupplyBindActivity.class);
            }
            /**
             * 发起绑定界面,利用没有参数的注入方法
             */
            @JavascriptInterface
            public void toBind() {
                if(AppConstants.level == 1){
                    ToastUtils.showShort("性别不符");
                    return;
                }
                ActivityUtils.startActivity(SupplyBindActivity.class);
            }
        });
    }


    /**
     * 调用充值界面
     */
    public static void invokeRecharge(H5WebActivity activity,String vipId, String price, String descriptionString) {
        // Each static invoke* helper only forwards to an instance method; whether it runs on the
        // UI thread is decided by its caller in the bridge.
        activity.showRechargeDialog(vipId, price, descriptionString);
    }

    /**
     * 发送Http请求
     * @param activity
     * @param paramJson
     * @param apiName
     */
    public static void invokeApi(H5WebActivity activity,String paramJson, String apiName) {
        // Reached only after the bridge's page URL check has passed.
        activity.callApi(paramJson, apiName);
    }

    /**
     * 绘制海报
     * @param activity
     * @param title 海报标题
     * @param describe 海报详情
     */
    public static void invokePoster(H5WebActivity activity,String title ,String describe){
        activity.showPosterDialog(title,describe);
    }

    /**
     * 打开客服界面
     * @param activity
     */
    public static void invokeCustomerService(H5WebActivity activity){
        activity.openCustomerService();
    }

    /**
     * 钻石兑换现金
     *
     * @param diamondValue 值
     */
    public static void invokeCashExchange(H5WebActivity activity,String diamondValue) {
        activity.checkCashExchange(diamondValue);
    }

    /**
     * 钻石兑换金币
     *
     * @param diamondValue 值
     */
    public static void invokeGoldExchange(H5WebActivity activity,String diamondValue) {
        activity.showGoldExchangeDialog(diamondValue);
    }

    /**
     * 保存海报
     * @param activity
     * @param view
     */
    public static void invokeSavePoster(H5WebActivity activity,View view){
        // Saving goes through the storage permission request first, and the bitmap is written only
        // on grant.
        activity.requestSavePermission(view);

    }


    /**
     * 发起海报的绘制
     * @param title
     * @param describe
     */
    public final void showPosterDialog(String title, String describe) {
        // The dialog shows two posters with the same title and text on different backgrounds; the
        // user swipes between them horizontally, and save captures the centered one.
        CustomDialog.build()
                .setCustomView(new OnBindView<CustomDialog>(com.mahua.appname.R.layout.layout_poster_dialog) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        HorizontalView hv = v.findViewById(com.mahua.appname.R.id.view_pager);
                        ImageView img_close = v.findViewById(com.mahua.appname.R.id.img_close);
                        TextView btn_cancle = v.findViewById(com.mahua.appname.R.id.btn_cancle);
                        TextView btn_save = v.findViewById(com.mahua.appname.R.id.btn_save);
                        img_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        btn_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        // Both entries share the page-supplied title and description; only the
                        // background drawable differs.
                        List<PostData> list = new ArrayList<>();
                        PostData data1 = new PostData(com.mahua.appname.R.drawable.post_bg1, title, describe);
                        PostData data2 = new PostData(com.mahua.appname.R.drawable.poster_bg2, title, describe);
                        list.add(data1);
                        list.add(data2);
                        PostAdapter adapter = new PostAdapter(H5WebActivity.this, list);
                        hv.setOrientation(com.yarolegovich.discretescrollview.DSVOrientation.HORIZONTAL);
                        com.yarolegovich.discretescrollview.InfiniteScrollAdapter.wrap(adapter);
                        hv.setAdapter(adapter);
                        hv.setItemTransitionTimeMillis(150);
                        com.yarolegovich.discretescrollview.transform.ScaleTransformer.Builder transformer = new com.yarolegovich.discretescrollview.transform.ScaleTransformer.Builder();
                        // Posters that are not centered shrink to 80% of full size while the
                        // carousel moves.
                        transformer.setMinScale(0.8f);
                        hv.setItemTransformer(transformer.build());
                        hv.addOnItemChangedListener(new HorizontalView.OnItemChangedListener<RecyclerView.ViewHolder>() {
                            @Override
                            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int itemPosition) {
                                // Updated on every swipe, so the save button always captures the
                                // poster the user is looking at.
                                posterPosition = itemPosition;
                            }
                        });
                        btn_save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (list != null) {
                                     // The view for posterPosition is looked up in the carousel's
                                     // layout manager at click time and passed on to be captured
                                     // as a bitmap.
                                     invokeSavePoster(H5WebActivity.this,hv.getLayoutManager().findViewByPosition(posterPosition));
                                }
                            }
                        });
                    }
                }).setCancelable(false).setMaskColor(Color.parseColor("#4D000000")).show()
        ;
    }

    /**
     * Bottom dialog that shows the price and description and offers two payment rows. Example:
     * price "30" shows as "￥30", with the currency sign at 17dp. Tapping a row submits the VIP
     * order with pf "weixin" or "alipay", then closes the dialog.
     */
    public final void showRechargeDialog(String vipId, String price, String descriptionString) {
        CustomDialog2 mDialog = DialogFactory.getInstance().createDialog(this, com.mahua.appname.R.layout.dialog_recharge, Gravity.BOTTOM);
        TextView tvPrice = mDialog.findViewById(com.mahua.appname.R.id.tv_price);
        ImageView iv = mDialog.findViewById(com.mahua.appname.R.id.iv);
        View tv_close = mDialog.findViewById(com.mahua.appname.R.id.tv_close);
        tv_close.setOnClickListener(v -> mDialog.dismiss());
        iv.setVisibility(View.GONE);
        TextView tvRechargeTitle = mDialog.findViewById(com.mahua.appname.R.id.tv_recharge_title);
        SpanUtils.with(tvPrice)
                .append("￥").setFontSize(17, true)
                .append(price)
                .create();
        // The description is rendered as HTML, so markup sent by the page shows as styled text.
        tvRechargeTitle.setText(Html.fromHtml(descriptionString));

        mDialog.findViewById(com.mahua.appname.R.id.constraint_layout_wechat).setOnClickListener(v -> {
            submitVipOrder(vipId, "weixin");
            mDialog.dismiss();
        });
        mDialog.findViewById(com.mahua.appname.R.id.constraint_layout_ali).setOnClickListener(v -> {
            submitVipOrder(vipId, "alipay");
            mDialog.dismiss();
        });
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * @param exchangeType 兑换类型 1：金币  2：现金
     * @param diamondValue 兑换的钻石值
     */
    public final void showExchangeConfirmDialog(int exchangeType, String diamondValue) {
        CustomDialog2 mDialog = DialogFactory.getInstance().createDialog(this, com.mahua.appname.R.layout.dialog_common, Gravity.CENTER);
        TextView tvTitle = mDialog.findViewById(io.rong.imkit.R.id.tv_title);
        tvTitle.setText("兑换提示");
        TextView tvContent = mDialog.findViewById(R.id.tv_content);
        // Integer.parseInt throws for a non-integer string, and the division is integer division.
        // Example: "205" shows 20, while submitExchange still sends "205".
        tvContent.setText("确定要兑换价值" + Integer.parseInt(diamondValue) / 10 + "钻石的" + (exchangeType == 1 ? "金币" : "现金") + "吗？");
        TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
        tv_cancel.setText("取消");
        TextView tv_confirm = mDialog.findViewById(R.id.tv_confirm);
        tv_confirm.setText("兑换");
        tv_cancel.setOnClickListener(v -> mDialog.dismiss());
        // The dialog closes before the request; type 1 sends "gold", and any other type sends
        // "cash".
        tv_confirm.setOnClickListener(v -> {
            mDialog.dismiss();
            if (exchangeType == 1) {
                submitExchange("gold", diamondValue);
            } else {
                submitExchange("cash", diamondValue);
            }
        });
        mDialog.setCancelable(true);
        mDialog.show();
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onBackPressedSupport() {
        // Back walks the web history first and closes the activity only when there is no page left
        // to go back to; if agentWeb is null, nothing happens.
        if (agentWeb != null) {
            if (!agentWeb.back()) {
                finish();
            }
        }
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        // The base status-bar handling is disabled because initView sets the status bar color
        // itself; the event bus is enabled for onEventMainThread.
        super.updateActivityConfig(config);
        config.setStatusBarEnabled(false);
        config.setEventBusEnabled(true);
    }

    /**
     * webView加载监听
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Defers to AgentWeb's own handling, which applies the ASK and unknown-URL rules set
            // in initView.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Written on the UI thread and read on the bridge thread in getDataByUrl; volatile
            // makes the newest value visible there.
            pageUrl = url;
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Null or empty titles are skipped, so the bar keeps its last title instead of going
            // blank.
            if (tvTitle != null && ObjectUtils.isNotEmpty(title))
                tvTitle.setText(title);
        }
    };

    @OnClick({
            R.id.iv_back
    })
    public void onClickViewed(View view) {
        // The title bar's back icon behaves exactly like the system back key.
        if (view.getId() == R.id.iv_back) {
            this.onBackPressedSupport();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view's resources after the base class's teardown.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees key events first, for example back with web history; returning true marks
        // the event as consumed.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The web view is paused before, and resumed after, the base class hooks.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * 兑换现金，判断手机号是否已绑定、账号及真人认证状态
     *
     * @param diamondValue
     */
    public final void checkCashExchange(String diamondValue) {
        // The cached flags default to 0 when missing. Checks run in order: phone bound, account
        // verified, face status 1; status 2 shows an "under review" toast, and any other value
        // opens the face-verify dialog. Example: phone 1, verified, face 0 gives the face-verify
        // dialog. Only when all checks pass does the confirm dialog open with type 2.
        int isBindPhone = SPStaticUtils.getInt(UserPrefs.bindPhone, 0);
        int humanStatus = SPStaticUtils.getInt(UserPrefs.humanStatus, 0);
        String alipayAccount = SPStaticUtils.getString(UserPrefs.alipayAccount, "");
        if (isBindPhone == 0) {
            //手机号未绑定
            DialogUtils.showUnboundPhoneDialog(this, new DismissListener() {
                @Override
                public void onDismiss() {
                    // The bind-phone screen opens once the dialog is dismissed.
                    ActivityUtils.startActivity(BindPhoneActivity.class);
                }
            });
        } else if (!app.user.prefs.UserPrefs.getInstance().isAccountVerified()) {
            DialogUtils.showAccountVerifyDialog(this);
        } else if (humanStatus != 1) {
            if (humanStatus == 2) {
                ToastUtils.showShort("真人认证审核中，通过后可发起提现");
            } else {
                DialogUtils.showFaceVerifyDialog(this);
            }
        } else {
            showExchangeConfirmDialog(2, diamondValue);
        }
    }

    public final void submitExchange(String type, String diamondValue) {
        // All business params must be in the map before signParams runs, because the signature is
        // computed over its contents; "sig" itself is added after signing.
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("type", type);
        if (type.equals("cash")) {
            // Cash requests also carry withdraw_type "1"; gold requests do not.
            params.put("withdraw_type", "1");
        }
        params.put("diamond_value", diamondValue);
        String sign = MiscUtils.signParams(params, "DiamondExchange");
        params.put("sig", sign);
        HttpRequest request = HttpApi.post("DiamondExchange");
        request.params(params);
        // Ties the request to the activity, so it is dropped when the activity is destroyed.
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressObserver<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                if (result.isResultSuccess()) {
                    ToastUtils.showShort("兑换成功");
                } else {
                    // 4065 prompts Alipay binding and opens that screen when the prompt is
                    // dismissed, 4066 reports the review as in progress, and any other failure
                    // code shows the server's message.
                    if (result.getCode() == 4065) {
                        //需要绑定支付宝
                        DialogUtils.showBindAlipayDialog(H5WebActivity.this, new DismissListener() {
                            @Override
                            public void onDismiss() {
                                ActivityUtils.startActivity(BindAlipayActivity.class);
                            }
                        });
                    } else if (result.getCode() == 4066) {
                        ToastUtils.showShort("支付宝审核中...");
                    } else {
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            }

            @Override
            public void onHttpSuccess(Object data) {

            }

            @Override
            public void onHttpError(String code, String msg) {
            }
        });
    }

    /**
     * 兑换金币
     *
     * @param diamondValue
     */
    public final void showGoldExchangeDialog(String diamondValue) {
        showExchangeConfirmDialog(1, diamondValue);
    }

    /**
     * The file is named after the current time in milliseconds, as "<millis>.jpg", and written to
     * DCIM. Any exception is only logged, and the user gets no message.
     */
    public void saveBitmap(View view) {
        try {
            //捕获视图位图
            Bitmap bitmap = MiscUtils.captureViewAndRelease(view);
            //文件名
            String fileName = System.currentTimeMillis() + ".jpg";
            FileUtil.saveBitmapToDcim(this, bitmap, fileName, true);
        } catch (Exception e) {
            LogUtils.e("异常：" + e.getMessage());
        }
    }


    /**
     * The server response for the order is the payment payload. For "weixin" it is parsed as JSON
     * into ThirdPayData; for any other pf the raw string goes to Alipay. Errors are ignored.
     */
    public final void submitVipOrder(String vipId, String pf) {
        Map<String, String> params = MiscUtils.buildCommonParams(this);
        params.put("pf", pf);
        params.put("vip_id", vipId);
        String sign = MiscUtils.signParams(params, "DoVipOrder");
        params.put("sig", sign);
        HttpRequest request = HttpApi.post("DoVipOrder");
        request.bindLifecycle(bindUntilDestroy());
        request.params(params);
        request.execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String data) {
                if (pf.equals("weixin")) {
                    ThirdPayData payData = new Gson().fromJson(data, ThirdPayData.class);
                    PayUtils.payWithWechat(H5WebActivity.this, payData);
                } else {
                    PayUtils.payWithAlipay(H5WebActivity.this, data);
                }
            }

            @Override
            public void onHttpError(String code, String msg) {

            }
        });
    }

    /**
     * Starts from the common params and adds each key of the page's JSON, overwriting common
     * entries that share a name. Example: '{"page":1}' adds page="1", because getString converts
     * numbers to strings. Malformed JSON is only printed, and the request is still sent with the
     * common params alone. The map is signed for apiName and posted to the endpoint of the same
     * name.
     */
    public final void callApi(String paramJson, final String apiName) {
        Map<String, String> params = MiscUtils.buildCommonParams(H5WebActivity.this);
        if (ObjectUtils.isNotEmpty(paramJson)) {
            try {
                JSONObject jsonObject = new JSONObject(paramJson);
                // 遍历 JSON 对象的键并添加到 Map 中
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    params.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String sign = MiscUtils.signParams(params, apiName);
        params.put("sig", sign);
        HttpRequest request = HttpApi.post(apiName);
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(ApiResult<String> result) {
                Map<String, String> jsParams = new HashMap<>();
                jsParams.put("apiName", apiName);
                jsParams.put("data", result.getResultData());
                // The page receives {"apiName":..., "data":...}, so it can match each reply to the
                // call that started it.
                agentWeb.getJsAccessEntrace().quickCallJs("callH5", JsonExtraEncoder.toJson(jsParams));
            }

            @Override
            public void onHttpError(String code, String msg) {
            }

            @Override
            public void onHttpSuccess(String data) {
            }
        });
    }

    public final void openCustomerService() {
        UserData userData = UserPrefs.getUserData();
        // Chat opens only when the cached user has a non-empty name; otherwise nothing happens.
        if (ObjectUtils.isNotEmpty(userData.getName())) {
            // The same user ID serves as the SDK token, the customer token, the custom text field
            // and the ID passed to entryChat.
            String userId = app.user.prefs.UserPrefs.getInstance().getUserId();
            Map<String, String> info = new HashMap<>();
            info.put("sdk_token", userId);
            //nick_name为当前用户的昵称
            info.put("nick_name", userData.getName());
            info.put("description", "糖恋APP-安卓版本1.0.0-xiaomi-1018");
            info.put("customer_token", userId);
            //初始化Udesk订制参数Builder
            UdeskConfig.Builder udeskConfigbBuilder = new UdeskConfig.Builder();
            //设置退出界面的icon
            udeskConfigbBuilder.setUdeskbackArrowIconResId(io.rong.imkit.R.drawable.icon_base_back);
            //使用相机
            udeskConfigbBuilder.setUsecamera(true);
            //使用相册
            udeskConfigbBuilder.setUsephoto(true);
            //使用表情
            udeskConfigbBuilder.setUseEmotion(true);
            //使用更多功能
            udeskConfigbBuilder.setUseMore(true);
            //设置默认用户信息
            udeskConfigbBuilder.setDefaultUserInfo(info);
            //显示用户表单
            udeskConfigbBuilder.setUserForm(true);
            //设置消息发送文件
            udeskConfigbBuilder.setUsefile(true);
            //设置当前用户头像
            udeskConfigbBuilder.setCustomerUrl(userData.getHeadUrl());
            //设置是否显示当前用户昵称
            udeskConfigbBuilder.isShowCustomerNickname(true);
            //设置是否显示当前用户头像
            udeskConfigbBuilder.isShowCustomerHead(true);
            Map<String, String> map = new HashMap<>();
            map.put("TextField_23817", userId);
            udeskConfigbBuilder.setDefinedUserTextField(map);
            //进入Udesk咨询聊天页面
            UdeskSDKManager.getInstance().entryChat(this, udeskConfigbBuilder.build(), userId);
        }
    }

    public final void requestSavePermission(View view) {
        // Only the granted case is handled, so a denial ends with no save and no message.
        PermissionHelper.requestStoragePermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                saveBitmap(view);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateAccountEvent event) {
        // Only type 2 events are forwarded to the page, as DiamondNum with the event's value; all
        // other types are ignored.
        if (event.getType() == 2) {
            Map<String, String> params = new HashMap<>();
            params.put("apiName", "DiamondNum");
            params.put("data", event.getValue());
            agentWeb.getJsAccessEntrace().quickCallJs("callH5", JsonExtraEncoder.toJson(params));
        }
    }
}
