/*
 * Connects LawyerEditPersonInfoActivity to its layout: the constructor looks up each view by id,
 * stores it in the matching activity field, and routes every clickable view to the activity's
 * onClick. The views that carry listeners are also kept here so unbind can detach them. unbind
 * clears the activity fields and listeners and can run only once per binding.
 */
package com.app.legaladvice.acty;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.legaladvice.R;
import com.app.legaladvice.widget.CircleImageView;

public class LawyerEditPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LawyerEditPersonInfoActivity target;

  /**
   * Clickable views are held so unbind can remove their listeners, including tv_agreement and
   * tv_ys, which have no field in the activity.
   */
  private View backView;
  private View imgSelectView;
  private View sexView;
  private View birthView;
  private View saveView;
  private View agreementView;
  private View ysView;

  public LawyerEditPersonInfoActivity_ViewBinding(LawyerEditPersonInfoActivity target) {
    // The one-argument form searches the whole window starting from its decor view, so the content
    // view must already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public LawyerEditPersonInfoActivity_ViewBinding(final LawyerEditPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout has no view with this id; the description string
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    backView = view;
    // Each listener forwards the clicked view itself, so onClick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handler are found and cast to the field type in one step.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    target.imgMineHead = Utils.findRequiredViewAsType(source, R.id.img_mine_head, "field 'imgMineHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_img_select, "field 'rlImgSelect' and method 'onClick'");
    target.rlImgSelect = Utils.castView(view, R.id.rl_img_select, "field 'rlImgSelect'", RelativeLayout.class);
    imgSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_sex, "field 'chooseSex' and method 'onClick'");
    target.chooseSex = Utils.castView(view, R.id.choose_sex, "field 'chooseSex'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.birth = Utils.findRequiredViewAsType(source, R.id.birth, "field 'birth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_birth, "field 'chooseBirth' and method 'onClick'");
    target.chooseBirth = Utils.castView(view, R.id.choose_birth, "field 'chooseBirth'", RelativeLayout.class);
    birthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // These two ids are bound for clicks only and get no activity field.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys, "method 'onClick'");
    ysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LawyerEditPersonInfoActivity target = this.target;
    // Checking before clearing makes a second unbind throw rather than fail on the views already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.rlBack = null;
    target.viewTop = null;
    target.imgMineHead = null;
    target.rlImgSelect = null;
    target.sex = null;
    target.chooseSex = null;
    target.birth = null;
    target.chooseBirth = null;
    target.save = null;
    target.name = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // activity through their click listeners.
    backView.setOnClickListener(null);
    backView = null;
    imgSelectView.setOnClickListener(null);
    imgSelectView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthView.setOnClickListener(null);
    birthView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    ysView.setOnClickListener(null);
    ysView = null;
  }
}
