/*
 * Connects ComplementInfoActivity to its layout for ButterKnife. The constructor finds each
 * required view by id, casts it to the field's type and assigns it to the activity. The clickable
 * views get a DebouncingOnClickListener that forwards to onClickViewed and are kept in fields.
 * unbind nulls the activity's view fields and detaches those listeners. It may run only once.
 */
package com.oblevel.app.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mahua.appname.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ComplementInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as cleared.
   */
  public ComplementInfoActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners.
   */
  public View viewClear;

  public View viewFemale;

  public View viewMale;

  public View viewBack;

  public View viewLogin;

  public View viewHead;

  public View viewAge;

  public ComplementInfoActivity_ViewBinding(final ComplementInfoActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // The description string names the field in the error message if the view is missing or of the
    // wrong type.
    target.mEtNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'mEtNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClickViewed'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so double taps do not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.ivSexMale = Utils.findRequiredViewAsType(source, R.id.iv_sex_male, "field 'ivSexMale'", ImageView.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    target.ivSexFemale = Utils.findRequiredViewAsType(source, R.id.iv_sex_female, "field 'ivSexFemale'", ImageView.class);
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tvFemale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.constraint_layout_female, "field 'mConstraintLayoutFemale' and method 'onClickViewed'");
    target.mConstraintLayoutFemale = Utils.castView(view, R.id.constraint_layout_female, "field 'mConstraintLayoutFemale'", ConstraintLayout.class);
    viewFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout_male, "field 'mConstraintLayoutMale' and method 'onClickViewed'");
    target.mConstraintLayoutMale = Utils.castView(view, R.id.constraint_layout_male, "field 'mConstraintLayoutMale'", ConstraintLayout.class);
    viewMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickViewed'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClickViewed'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClickViewed'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.edit_invite_code, "field 'mEtInviteCode'", EditText.class);
    // rel_age has no field on the activity, so only viewAge keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.rel_age, "method 'onClickViewed'");
    viewAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    ComplementInfoActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches these fields gets null.
    target.mEtNick = null;
    target.ivClear = null;
    target.ivSexMale = null;
    target.tvMale = null;
    target.ivSexFemale = null;
    target.tvFemale = null;
    target.mConstraintLayoutFemale = null;
    target.mConstraintLayoutMale = null;
    target.ivBack = null;
    target.btnLogin = null;
    target.tvAge = null;
    target.ivHead = null;
    target.mEtInviteCode = null;

    // Detaching the listeners stops later clicks from reaching the activity.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewFemale.setOnClickListener(null);
    viewFemale = null;
    viewMale.setOnClickListener(null);
    viewMale = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewAge.setOnClickListener(null);
    viewAge = null;
  }
}
