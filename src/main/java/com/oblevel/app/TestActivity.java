/*
 * Shows a fixed HTML snippet in a TextView where each link becomes a clickable span drawn in one
 * color without underline; tapping it logs and toasts the link's href. buildLinkedText parses the
 * HTML and hands each URLSpan to replaceUrlSpan, which puts a ClickableSpan over the same range
 * and drops the original.
 */
package com.oblevel.app;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.mahua.appname.R;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.base.BaseActivity;

public class TestActivity extends BaseActivity {
  public TextView textView;
  public String htmlText = "<html><h1><font>标题<br><br></font></h1><font color= '#E523D8'><a href= \"1*\">完善个人资料</a></font>,领取礼包<br><br>上传三张靓照领取礼包<br><br><font color= '#E523D8'><a href=\"2*\">提交真人认证</a></font>后收益提升200%<br></html>";

  @Override
  public void initView() {
    textView = findViewById(R.id.tv);
    // Without a LinkMovementMethod, taps are not delivered to the ClickableSpans.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    SpannableStringBuilder spannableStringBuilder = buildLinkedText(htmlText);
    textView.setText(spannableStringBuilder);
    // A transparent highlight removes the colored background drawn while a link is pressed.
    textView.setHighlightColor(Color.TRANSPARENT);
  }

  public final SpannableStringBuilder buildLinkedText(String content) {
    // Each anchor becomes a URLSpan holding its href as the URL.
    Spanned span = Html.fromHtml(content);
    SpannableStringBuilder ssb = new SpannableStringBuilder(span);
    int length = span.length();
    // getSpans returns an array snapshot, so removing spans inside the loop does not disturb the
    // iteration.
    URLSpan[] urls = ssb.getSpans(0, length, URLSpan.class);
    for(int i = 0; i < urls.length; i++) {
      replaceUrlSpan(ssb, urls[i]);
    }
    return ssb;
  }

  public final void replaceUrlSpan(SpannableStringBuilder ssb, final URLSpan span) {
    int start = ssb.getSpanStart(span);
    int end = ssb.getSpanEnd(span);
    int flag = ssb.getSpanEnd(span);
    ClickableSpan ss = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // The captured original span still supplies its URL after it is removed from the text.
        String url = span.getURL();
        LogUtils.e("url = " + url);
        ToastUtils.showShort("点击 " + url);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // 设置文字颜色
        ds.setColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8));
        // 去掉下划线
        ds.setUnderlineText(false);
      }
    };
    // Exclusive on both ends, so text inserted at either edge does not join the link.
    ssb.setSpan(ss, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // URLSpan is itself a ClickableSpan; removing it leaves the new span as the only one over that
    // range for the tap to reach.
    ssb.removeSpan(span);
  }

  @Override
  public int getLayout() {
    return R.layout.activity_test;
  }
}
