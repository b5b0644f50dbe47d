/*
 * Lets the user see and change the gold-coin price others pay for text, voice and video messages,
 * and turn voice and video call answering on or off. initView fills three option lists from the
 * local price table, and initData then fetches the current prices and switch states from the
 * server into the labels, switches and price fields. Tapping a row opens a wheel picker over the
 * matching list, and a choice that passes the charm-level check updates the label and field before
 * pushPrice sends it. A switch toggled by touch goes to updateSwitch, which puts the switch back
 * if the request fails.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mahua.appname.R;
import com.qiyou.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.SPUtils;
import com.oblevel.app.ui.data.MessagePriceData;
import com.oblevel.app.ui.data.MsgPriceData;

import app.base.HttpCallback;
import app.user.prefs.LevelDataManager;
import app.base.core.http.HttpApi;
import app.ui.base.BaseActivity;
import app.util.LevelUtils;
import app.util.MiscUtils;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 收费设置
 * </pre>
 */
public class ChargeSettingActivity extends BaseActivity {

  @BindView(R.id.tv_msg_price)
  public TextView tvMsgPrice;
  @BindView(R.id.tv_voice_price)
  public TextView tvVoicePrice;
  @BindView(R.id.tv_video_price)
  public TextView tvVideoPrice;
  @BindView(R.id.switch_voice)
  public Switch aSwitchVoice;
  @BindView(R.id.switch_video)
  public Switch aSwitchVideo;
  @BindView(R.id.constraint_layout3)
  public ConstraintLayout constraintVideo;
  @BindView(R.id.constraint_layout2)
  public ConstraintLayout constraintLayout2;

  /**
   * These defaults hold only until initData's success callback overwrites them with the server's
   * values. A picker choice then overwrites the matching field again.
   */
  public int textPrice = 50;// 文字消息单价 默认50
  public int audioPrice = 500;// 语音消息单价 默认500
  public int videoPrice = 1000;// 视频消息单价 默认1000

  /**
   * loadPriceOptions fills these by msgType: 1 is text, 2 is voice and 3 is video. Each list is
   * handed to the picker for its row.
   */
  public List<MessagePriceData> textOptions = new ArrayList<>();
  public List<MessagePriceData> voiceOptions = new ArrayList<>();
  public List<MessagePriceData> videoOptions = new ArrayList<>();

  /**
   * Holds the picker built most recently. The finish and cancel buttons in its custom layout reach
   * the picker through this field, because their listeners are set inside the builder before
   * build() returns.
   */
  public com.bigkoo.pickerview.view.OptionsPickerView<MessagePriceData> pickerView;

  @Override
  public int getLayout() {
    return R.layout.activity_charge_setting;
  }

  @Override
  public void initView() {
    setCenterTitle("收费设置");

    // Runs in initView so the option lists are filled before any row can be tapped. The local
    // table is read synchronously.
    loadPriceOptions();
  }

  @Override
  public void initData() {
    showLoading();

    final Map<String, String> params = MiscUtils.buildCommonParams(ChargeSettingActivity.this);
    // The signature is computed over the map as it stands, so it is added after every other
    // parameter.
    params.put("sig",MiscUtils.signParams(params, "GetMessagePrice"));
    HttpApi.post("GetMessagePrice")
        .params(params)
        .bindLifecycle(bindUntilDestroy())
        .execute(new HttpCallback<MsgPriceData>() {
          @Override
          public void onHttpSuccess(MsgPriceData result) {
            showContent();
            // A price of 0 shows the free label instead of an amount. Any other price is formatted
            // by UserPrefs.formatGoldAmount with a per-message suffix for text and a per-minute
            // suffix for voice and video.
            if (result.getText_price() == 0) {
              tvMsgPrice.setText("免费");
            } else {
              tvMsgPrice.setText(UserPrefs.formatGoldAmount(result.getText_price()) + "金币/条");
            }
            textPrice = result.getText_price();
            if (result.getAudio_price() == 0) {
              tvVoicePrice.setText("免费");
            } else {
              tvVoicePrice.setText(UserPrefs.formatGoldAmount(result.getAudio_price()) + "金币/分钟");
            }
            audioPrice = result.getAudio_price();
            if (result.getVideo_price() == 0) {
              tvVideoPrice.setText("免费");
            } else {
              tvVideoPrice.setText(UserPrefs.formatGoldAmount(result.getVideo_price()) + "金币/分钟");
            }
            // Only a value of 1 checks a switch. These programmatic setChecked calls still reach
            // the listeners set in initListener, but those listeners ignore changes the user did
            // not press, so no request is sent.
            aSwitchVoice.setChecked(result.getAudio_switch() == 1);
            aSwitchVideo.setChecked(result.getVideo_switch() == 1);
            videoPrice = result.getVideo_price();
          }

          @Override
          public void onHttpError(String errCode, String errMsg) {
            // onRetry calls initData again from this retry state.
            showRetry();
          }
        });
  }

  @Override
  public void initListener() {

    aSwitchVoice.setOnCheckedChangeListener((view, isChecked) -> {
      // isPressed filters out programmatic changes, such as the one in initData and the rollback
      // in updateSwitch, so only a real touch posts a new switch state.
      if (view.isPressed()) {
        aSwitchVoice.setChecked(isChecked);
        updateSwitch("audio", isChecked);
      }
    });

    aSwitchVideo.setOnCheckedChangeListener((view, isChecked) -> {
      if (view.isPressed()) {
        aSwitchVideo.setChecked(isChecked);
        updateSwitch("video", isChecked);
      }
    });
  }

  /**
   * The int passed to showPricePicker selects which label, field and request type the chosen price
   * updates: 1 for text, 2 for voice and 3 for video.
   */
  @OnClick({R.id.constraint_layout1, R.id.tv_subtitle1, R.id.tv_subtitle2})
  public void onClickViewed(View view) {
    switch (view.getId()) {
      case R.id.constraint_layout1:
        showPricePicker(1, textOptions);
        break;
      case R.id.tv_subtitle1:
        showPricePicker(2, voiceOptions);
        break;
      case R.id.tv_subtitle2:
        showPricePicker(3, videoOptions);
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onRetry() {
    super.onRetry();
    // Re-issues the price request after a failed load.
    initData();
  }

  /**
   * @param msgType 消息类型：1=文字；2=语音；3=视频；
   */
  public final void showPricePicker(final int msgType, final List<MessagePriceData> options) {

    com.bigkoo.pickerview.view.OptionsPickerView<MessagePriceData> pvOptions =
        new com.bigkoo.pickerview.builder.OptionsPickerBuilder(ChargeSettingActivity.this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1, int option2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            options.get(options1).getPickerViewText();
            // options1 indexes into the list that was passed in. The picker has one level, so
            // option2 and options3 are not used.
            int price = options.get(options1).getPrice();
            int need_level = options.get(options1).getNeed_level();
            // The user's stored charm value is converted to a level and compared with the option's
            // need_level. For example, need_level 5 against level 3 shows the toast and returns,
            // leaving the label, field and server price unchanged.
            if (LevelUtils.charmLevel(SPUtils.getInstance().getInt(UserPrefs.charm))
                < need_level) {
              com.blankj.utilcode.util.ToastUtils.showShort("你的魅力等级不够，无法设置这个单价");
              return;
            }

            // The label and field are set before pushPrice sends the value. pushPrice's callbacks
            // only show a toast and do not reset either one.
            switch (msgType) {
              case 1:
                tvMsgPrice.setText(UserPrefs.formatGoldAmount(price) + "金币/条");
                textPrice = price;
                // The type strings "txt", "audio" and "video" are the ones documented on
                // pushPrice.
                pushPrice("txt", textPrice);
                break;
              case 2:
                tvVoicePrice.setText(UserPrefs.formatGoldAmount(price) + "金币/分钟");
                audioPrice = price;
                pushPrice("audio", audioPrice);
                break;
              case 3:
                tvVideoPrice.setText(UserPrefs.formatGoldAmount(price) + "金币/分钟");
                videoPrice = price;
                pushPrice("video", videoPrice);
                break;
            }
          }
        })
            .setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
              @Override
              public void customLayout(View v) {
                TextView ivFinish = v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                ivFinish.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // returnData makes the picker call the OnOptionsSelectListener above with the
                    // current wheel position. Cancel only dismisses, so no selection reaches that
                    // listener.
                    pickerView.returnData();
                    pickerView.dismiss();
                  }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    pickerView.dismiss();
                  }
                });
              }
            })
            .setLineSpacingMultiplier(2.5f)
            .isDialog(true)
            .setContentTextSize(18)
            .setItemVisibleCount(4)
            .build();

    // The field is assigned before show(), so the finish and cancel listeners find this picker
    // when they run.
    pickerView = pvOptions;

    pickerView.setPicker(options);
    pickerView.show();
  }

  /**
   * Reads every row from the local message-price table and appends it to the list for its msgType.
   * Rows of any other type are dropped, and the order follows loadAll.
   */
  public final void loadPriceOptions() {
    List<MessagePriceData> messagePriceDatas =
        LevelDataManager.getInstance().getSession().getMessagePriceDao().loadAll();

    for (int i = 0; i < messagePriceDatas.size(); i++) {
      if (messagePriceDatas.get(i).getMsgType() == 1) {
        textOptions.add(messagePriceDatas.get(i));
      } else if (messagePriceDatas.get(i).getMsgType() == 2) {
        voiceOptions.add(messagePriceDatas.get(i));
      } else if (messagePriceDatas.get(i).getMsgType() == 3) {
        videoOptions.add(messagePriceDatas.get(i));
      }
    }
  }

  /**
   * 收费设置
   *
   * @param type 消息类型(txt文字；audio语音；video视频)
   * @param price 单价(单价为0表示免费)
   */
  public final void pushPrice(String type, int price) {
    // type and price go into the map before the signature, so both are covered by sig.
    final Map<String, String> params = MiscUtils.buildCommonParams(this);
    params.put("type", type);
    params.put("price", price + "");
    params.put("sig", MiscUtils.signParams(params, "SetMessagePrice"));

    HttpApi.post("SetMessagePrice")
        .params(params)
        .bindLifecycle(bindUntilDestroy())
        .execute(new HttpCallback<Object>() {
          @Override
          public void onHttpSuccess(ApiResult<Object> result) {
            // A server-side rejection shows its message.
            if (!result.isResultSuccess()) {
              com.blankj.utilcode.util.ToastUtils.showShort(result.getMsg());
            }
          }

          @Override
          public void onHttpError(String errCode, String errMsg) {
            // A transport error shows its message, and the price already shown on screen stays as
            // chosen.
            com.blankj.utilcode.util.ToastUtils.showShort(errMsg);
          }

          @Override
          public void onHttpSuccess(Object result) {

          }
        });
  }

  /**
   * 接听(收费)设置
   *
   * @param type 语音聊天：audio；视频聊天：video
   * @param enabled switch: 1：打开接听；0：关闭接听
   */
  public final void updateSwitch(String type, boolean enabled) {
    // Sends the switch state as "1" or "0" under the key "switch" for the given type.
    final Map<String, String> params = MiscUtils.buildCommonParams(this);
    params.put("type", type);
    params.put("switch", enabled ? "1" : "0");
    params.put("sig", MiscUtils.signParams(params, "SetPrivateMessageSwitch"));

    HttpApi.post("SetPrivateMessageSwitch")
        .params(params)
        .bindLifecycle(bindUntilDestroy())
        .execute(new HttpCallback<Object>() {

          @Override
          public void onHttpSuccess(ApiResult<Object> result) {
            // On a server-side rejection the message is shown, and the switch keeps the state the
            // user gave it.
            if (!result.isResultSuccess()) {
              com.blankj.utilcode.util.ToastUtils.showShort(result.getMsg());
            }
          }

          @Override
          public void onHttpError(String errCode, String errMsg) {
            // A transport error restores the previous state: "audio" picks the voice switch and
            // any other type picks the video switch. The view is not pressed at that moment, so
            // its listener does not send the change again.
            com.blankj.utilcode.util.ToastUtils.showShort(errMsg);
            ("audio".equals(type) ? aSwitchVoice : aSwitchVideo).setChecked(!enabled);
          }

          @Override
          public void onHttpSuccess(Object result) {

          }
        });
  }

}
