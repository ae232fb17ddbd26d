package com.privenix.teacher.ui.main.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

public class MineFragment$$ViewBinder<T extends com.privenix.teacher.ui.main.mine.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewV, "field 'viewV'");
    target.viewV = view;
    view = finder.findRequiredView(source, R.id.baseLeftTextView, "field 'baseLeftTextView'");
    target.baseLeftTextView = finder.castView(view, R.id.baseLeftTextView, "field 'baseLeftTextView'");
    view = finder.findRequiredView(source, R.id.baseLeftToolbar, "field 'baseLeftToolbar'");
    target.baseLeftToolbar = finder.castView(view, R.id.baseLeftToolbar, "field 'baseLeftToolbar'");
    view = finder.findRequiredView(source, R.id.baseRightImageView, "field 'baseRightImageView' and method 'onClick'");
    target.baseRightImageView = finder.castView(view, R.id.baseRightImageView, "field 'baseRightImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baseRightTextView, "field 'baseRightTextView'");
    target.baseRightTextView = finder.castView(view, R.id.baseRightTextView, "field 'baseRightTextView'");
    view = finder.findRequiredView(source, R.id.baseRightToolbar, "field 'baseRightToolbar'");
    target.baseRightToolbar = finder.castView(view, R.id.baseRightToolbar, "field 'baseRightToolbar'");
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbarLayout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.iv_owener_head, "field 'ivOwenerHead'");
    target.ivOwenerHead = finder.castView(view, R.id.iv_owener_head, "field 'ivOwenerHead'");
    view = finder.findRequiredView(source, R.id.tv_owener_name, "field 'tvOwenerName'");
    target.tvOwenerName = finder.castView(view, R.id.tv_owener_name, "field 'tvOwenerName'");
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll_1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'genderImageView'");
    target.genderImageView = finder.castView(view, R.id.imageView, "field 'genderImageView'");
    view = finder.findRequiredView(source, R.id.rl_owner_information, "field 'rlOwnerInformation' and method 'onClick'");
    target.rlOwnerInformation = finder.castView(view, R.id.rl_owner_information, "field 'rlOwnerInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_im, "field 'ivIm'");
    target.ivIm = finder.castView(view, R.id.iv_im, "field 'ivIm'");
    view = finder.findRequiredView(source, R.id.unReadMessageCountTextView, "field 'unReadMessageCountTextView'");
    target.unReadMessageCountTextView = finder.castView(view, R.id.unReadMessageCountTextView, "field 'unReadMessageCountTextView'");
    view = finder.findRequiredView(source, R.id.unReadMessageCountTextView1, "field 'unReadMessageCountTextView1'");
    target.unReadMessageCountTextView1 = finder.castView(view, R.id.unReadMessageCountTextView1, "field 'unReadMessageCountTextView1'");
    view = finder.findRequiredView(source, R.id.rl_owner_message, "field 'rlOwnerMessage' and method 'onClick'");
    target.rlOwnerMessage = finder.castView(view, R.id.rl_owner_message, "field 'rlOwnerMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_owner_leaverecord, "field 'rlOwnerLeaverecord' and method 'onClick'");
    target.rlOwnerLeaverecord = finder.castView(view, R.id.rl_owner_leaverecord, "field 'rlOwnerLeaverecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv1, "field 'monthFinishHourTextView'");
    target.monthFinishHourTextView = finder.castView(view, R.id.tv1, "field 'monthFinishHourTextView'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'todayHourTextView'");
    target.todayHourTextView = finder.castView(view, R.id.tv2, "field 'todayHourTextView'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'todayClassNumTextView'");
    target.todayClassNumTextView = finder.castView(view, R.id.tv3, "field 'todayClassNumTextView'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'teachingTimeTextView'");
    target.teachingTimeTextView = finder.castView(view, R.id.tv4, "field 'teachingTimeTextView'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'compensateTimeTextView'");
    target.compensateTimeTextView = finder.castView(view, R.id.tv5, "field 'compensateTimeTextView'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'sumTimeTextView'");
    target.sumTimeTextView = finder.castView(view, R.id.tv6, "field 'sumTimeTextView'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.rl_owner_about_us, "field 'rl_owner_about_us' and method 'onClick'");
    target.rl_owner_about_us = finder.castView(view, R.id.rl_owner_about_us, "field 'rl_owner_about_us'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewV = null;
    target.baseLeftTextView = null;
    target.baseLeftToolbar = null;
    target.baseRightImageView = null;
    target.baseRightTextView = null;
    target.baseRightToolbar = null;
    target.baseTitle = null;
    target.toolbarLayout = null;
    target.ivOwenerHead = null;
    target.tvOwenerName = null;
    target.ll1 = null;
    target.genderImageView = null;
    target.rlOwnerInformation = null;
    target.ivIm = null;
    target.unReadMessageCountTextView = null;
    target.unReadMessageCountTextView1 = null;
    target.rlOwnerMessage = null;
    target.rlOwnerLeaverecord = null;
    target.monthFinishHourTextView = null;
    target.todayHourTextView = null;
    target.todayClassNumTextView = null;
    target.teachingTimeTextView = null;
    target.compensateTimeTextView = null;
    target.sumTimeTextView = null;
    target.smartRefresh = null;
    target.rl_owner_about_us = null;
  }
}
