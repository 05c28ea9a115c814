/*
 * Connects the fields of a MineBaseFragment to the views of its layout and disconnects them again.
 * bind looks up each of the thirteen ids in the source through the finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same thirteen fields back to
 * null. bind must run before any code reads these fields, and after unbind they can no longer be
 * used.
 */
package com.zenvivio.electric.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;
import com.zenvivio.electric.commonView.TopView;

public class MineBaseFragment$$ViewBinder<T extends MineBaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source instead of leaving the field null.
   * The quoted field name is the text that identifies the missing view in that failure. The single
   * view local is reused for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    // castView takes the target type from the field through generics, so a layout view of another
    // type fails here instead of at its first use.
    target.mTopView = finder.castView(view, R.id.top_view, "field 'mTopView'");

    view = finder.findRequiredView(source, R.id.lin_user, "field 'lin_user'");
    target.lin_user = finder.castView(view, R.id.lin_user, "field 'lin_user'");

    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'btn_login_out'");
    target.btn_login_out = finder.castView(view, R.id.btn_login_out, "field 'btn_login_out'");

    view = finder.findRequiredView(source, R.id.txt_username, "field 'txt_username'");
    target.txt_username = finder.castView(view, R.id.txt_username, "field 'txt_username'");

    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
    target.txt_phone = finder.castView(view, R.id.txt_phone, "field 'txt_phone'");

    view = finder.findRequiredView(source, R.id.img_photo, "field 'img_photo'");
    target.img_photo = finder.castView(view, R.id.img_photo, "field 'img_photo'");

    view = finder.findRequiredView(source, R.id.lin_feedBack, "field 'lin_feedBack'");
    target.lin_feedBack = finder.castView(view, R.id.lin_feedBack, "field 'lin_feedBack'");

    view = finder.findRequiredView(source, R.id.ln_message, "field 'ln_message'");
    target.ln_message = finder.castView(view, R.id.ln_message, "field 'ln_message'");

    view = finder.findRequiredView(source, R.id.ln_change, "field 'ln_change'");
    target.ln_change = finder.castView(view, R.id.ln_change, "field 'ln_change'");

    view = finder.findRequiredView(source, R.id.lin_checkVerion, "field 'lin_checkVerion'");
    target.lin_checkVerion = finder.castView(view, R.id.lin_checkVerion, "field 'lin_checkVerion'");

    view = finder.findRequiredView(source, R.id.ll_service_telephone, "field 'll_service_telephone'");
    target.ll_service_telephone = finder.castView(view, R.id.ll_service_telephone, "field 'll_service_telephone'");

    view = finder.findRequiredView(source, R.id.ll_log, "field 'll_log'");
    target.ll_log = finder.castView(view, R.id.ll_log, "field 'll_log'");

    view = finder.findRequiredView(source, R.id.ll_service_record, "field 'll_service_record'");
    target.ll_service_record = finder.castView(view, R.id.ll_service_record, "field 'll_service_record'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no view references once its view is
   * torn down. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mTopView = null;
    target.lin_user = null;
    target.btn_login_out = null;
    target.txt_username = null;
    target.txt_phone = null;
    target.img_photo = null;
    target.lin_feedBack = null;
    target.ln_message = null;
    target.ln_change = null;
    target.lin_checkVerion = null;
    target.ll_service_telephone = null;
    target.ll_log = null;
    target.ll_service_record = null;
  }
}
