/*
 * Gives every tab added through addTab a custom view inflated from a layout: the tab's text with
 * the tab text colors and padding, plus an indicator view sized from styled attributes. The
 * indicator's background is a selector showing a drawable or color only while its tab is selected.
 * The layout registers itself as its own tab listener, so selecting a tab sets the selected size
 * in bold and unselecting sets the unselected size in normal weight. When no unselected size is
 * set, the fallback size is the one createTabView reads from the inflated text view, so the
 * listener relies on a tab view having been created.
 */
package com.garlenor.love.project.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.mahua.appname.R;

import app.res.Styleable;

/**
 * Tab layout whose tabs use an inflated view holding the text and a per-tab indicator; size and
 * boldness change in onTabSelected and onTabUnselected below.
 */
public class ExtendTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {

  public final int indicatorHeight;

  public int indicatorColor;

  public final int indicatorMarginLeft;

  public final int indicatorMarginRight;

  public int indicatorDrawableId;

  public final int indicatorWidth;

  public final int tabPaddingLeft;

  public final int tabPaddingRight;

  public float defaultTextSize;

  public float selectedTextSize;

  public float unselectedTextSize;

  public ExtendTabLayout(Context context, AttributeSet attrs) {
    // Passes tabStyle as the default style attribute, so the theme's tab style still applies.
    this(context, attrs, io.rong.imkit.R.attr.tabStyle);
  }

  public ExtendTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attributes are read by index into the Styleable.ExtendTabLayout array; each index must
    // follow that array's order.
    TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ExtendTabLayout);

    // Every attribute left unset reads as 0; a zero selectedTextSize switches off the size and
    // typeface changes in onTabSelected and onTabUnselected.
    indicatorHeight = a.getDimensionPixelSize(1, 0);
    indicatorColor = a.getColor(6, 0);
    indicatorMarginLeft = a.getDimensionPixelSize(3, 0);
    indicatorMarginRight = a.getDimensionPixelSize(2, 0);
    unselectedTextSize = a.getDimensionPixelSize(9, 0);
    indicatorDrawableId = a.getResourceId(0, 0);
    indicatorWidth = a.getDimensionPixelSize(7, 0);
    tabPaddingLeft = a.getDimensionPixelSize(5, 0);
    tabPaddingRight = a.getDimensionPixelSize(4, 0);
    selectedTextSize = a.getDimensionPixelSize(8, 0);

    a.recycle();

    // TabLayout then calls onTabSelected and onTabUnselected as the selection moves.
    addOnTabSelectedListener(this);
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // The int cast truncates, so any size below 1px also counts as unset.
    if((int) selectedTextSize == 0) {
      return;
    }
    applyTabTextStyle(tab, selectedTextSize, Typeface.BOLD);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    if((int) selectedTextSize == 0) {
      return;
    }
    // Falls back to defaultTextSize, the text size read in createTabView when no unselected size
    // was configured.
    float textSize = (int) unselectedTextSize == 0 ? defaultTextSize : unselectedTextSize;
    applyTabTextStyle(tab, textSize , Typeface.NORMAL);
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  /**
   * Only tabs with a custom view are styled; the size is applied in pixels because the attribute
   * values are pixel dimensions.
   */
  public final void applyTabTextStyle(TabLayout.Tab tab, float textSize, int typefaceStyle) {
    View view = tab.getCustomView();
    if(view == null) {
      return;
    }
    TextView textView = view.findViewById(R.id.layout_extend_tab_tv_content);
    if(textView != null) {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
    if(typefaceStyle == Typeface.BOLD && null != textView) {
      textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    } else {
      textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
    }
  }

  /**
   * StateListDrawable uses the first state set that matches, so the empty set is added last as the
   * fallback; added first, it would match the selected state too.
   */
  public final StateListDrawable createIndicatorBackground() {
    StateListDrawable state = new StateListDrawable();
    Drawable selected = indicatorDrawableId == 0 ? new ColorDrawable(indicatorColor) : getResources().getDrawable(indicatorDrawableId);
    state.addState(new int[]{android.R.attr.state_selected}, selected);
    // A ColorDrawable with no color argument draws color 0, fully transparent, so unselected tabs
    // show no indicator.
    Drawable _default = new ColorDrawable();
    state.addState(new int[]{}, _default);
    return state;
  }

  /**
   * Inflated against the tab's view for layout params but not attached; addTab sets it as the
   * tab's custom view.
   */
  public final View createTabView(CharSequence text, View parent) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_extentd_tab, (LinearLayout) parent, false);
    TextView tv_content = view.findViewById(R.id.layout_extend_tab_tv_content);
    tv_content.setText(text);
    tv_content.setTextColor(getTabTextColors());
    if(unselectedTextSize != 0.0f) {
      tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
    } else {
      // Kept for the tab listeners to fall back on when no unselected size is configured.
      defaultTextSize = tv_content.getTextSize();
    }


    tv_content.setPadding(tabPaddingLeft, 0, tabPaddingRight, 0);

    View indicator = view.findViewById(R.id.layout_extend_tab_indicator);
    // The cast requires the indicator's parent in the layout to be a ConstraintLayout.
    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) indicator.getLayoutParams();
    lp.height = indicatorHeight;
    lp.leftMargin = indicatorMarginLeft;
    lp.rightMargin = indicatorMarginRight;
    // An unset width or height of 0 equals ConstraintLayout's MATCH_CONSTRAINT, so the layout's
    // constraints decide that size.
    lp.width = indicatorWidth;
    indicator.setLayoutParams(lp);

    // Each tab gets its own selector, so tabs don't share one drawable's state.
    indicator.setBackground(createIndicatorBackground());
    return view;
  }

  @Override
  public void addTab(TabLayout.Tab tab, int position, boolean setSelected) {
    CharSequence name = tab.getText();
    // The custom view is set before super.addTab, so a tab selected while being added already has
    // the text view that onTabSelected styles.
    tab.setCustomView(createTabView(name, tab.view));
    super.addTab(tab, position, setSelected);
  }
}
