/*
 * Shows text cut to maxLines, with a toggle view that appears only when the text needs more lines
 * than that; tapping it switches between the full and the cut text. setText keeps the text and
 * measures only once contentView has a width, so a one-shot layout listener re-runs setText after
 * the first layout with a real width. The fields text, maxLines and expanded are shared by
 * setText, setMaxLine and toggleExpanded.
 */
package com.garlenor.love.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mahua.appname.R;

/**
 * 超出行数时可展开/收起的文本
 */
public class ExpandableTextView extends LinearLayout {
  public TextView contentView;
  public TextView toggleView;
  public int maxLines = 3;
  public boolean expanded;
  public CharSequence text;

  /**
   * Re-runs setText with the stored text so the toggle and line limit match the new maxLines;
   * before layout it only stores the value.
   */
  public void setMaxLine(int line) {
    maxLines = line;
    setText(text);
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public final void init(Context context, AttributeSet attrs) {
    setOrientation(LinearLayout.VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.view_expandable, this);

    contentView = findViewById(io.rong.callkit.R.id.tv_content);
    toggleView = findViewById(R.id.v_expansion);
    // 等到有宽度后再计算行数
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          if(contentView.getWidth()==0) {
            return;
          }
          // Removed after the first measured pass so later layouts don't re-run setText and
          // collapse text the user expanded.
          contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          setText(text);
        }
      });
    toggleView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleExpanded();
      }
    });

    // Stays hidden until setText finds more lines than maxLines.
    toggleView.setVisibility(View.GONE);
  }

  public final void toggleExpanded() {
    expanded = !expanded;
    if(expanded) {
      toggleView.setText("收起");
      contentView.setMaxLines(Integer.MAX_VALUE);
    } else {
      toggleView.setText("全文");
      contentView.setMaxLines(maxLines);
    }
  }

  public void setText(CharSequence text) {
    this.text = text;
    // A width of 0 means lines can't be counted yet; the text is kept for the layout listener to
    // apply.
    if(contentView.getWidth() == 0) {
      return;
    }
    // The limit is lifted first so getLineCount reports every line, e.g. 5 lines with maxLines 3
    // shows the toggle and clamps to 3.
    contentView.setMaxLines(Integer.MAX_VALUE);
    contentView.setText(this.text);
    if(contentView.getLineCount() > maxLines) {
      toggleView.setVisibility(View.VISIBLE);
      toggleView.setText("全文");
      contentView.setMaxLines(maxLines);
      // Resets to collapsed, so the next tap expands.
      expanded = false;
    } else {
      toggleView.setVisibility(View.GONE);
    }
  }
}
