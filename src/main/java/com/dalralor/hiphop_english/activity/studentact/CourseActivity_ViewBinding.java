/*
 * Connects a CourseActivity to its layout. It finds nine views by id and stores them in the
 * activity's fields, and it wires seven clickable views so every tap goes to the activity's single
 * click(View) method, which tells them apart by id. Each listener is a debouncing one, so a quick
 * repeated tap is dropped. This object also keeps the clickable views in its own fields, including
 * the four with no matching activity field, so unbind can detach their listeners after clearing
 * the activity's fields.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.media.SampleCoverVideo;
import com.dalralor.hiphop_english.widget.TabLayout;

public class CourseActivity_ViewBinding implements Unbinder {
  private CourseActivity target;

  /**
   * Held only so unbind can remove the listeners; the last four have no field on the activity.
   */
  private View mCollectView;

  private View mBuyNowView;

  private View mDownloadView;

  private View mUploadView;

  private View mZhifubaoView;

  private View mWechatView;

  private View mDisBtnView;

  public CourseActivity_ViewBinding(CourseActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CourseActivity_ViewBinding(final CourseActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that exception. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.mCollect, "field 'mCollect' and method 'click'");
    target.mCollect = Utils.castView(view, R.id.mCollect, "field 'mCollect'", TextView.class);
    mCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBuyNow, "field 'mBuyNow' and method 'click'");
    target.mBuyNow = Utils.castView(view, R.id.mBuyNow, "field 'mBuyNow'", TextView.class);
    mBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mPriceLabel = Utils.findRequiredViewAsType(source, R.id.mPriceLabel, "field 'mPriceLabel'", TextView.class);
    target.mDiscountPriceLabel = Utils.findRequiredViewAsType(source, R.id.mDiscountPriceLabel, "field 'mDiscountPriceLabel'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", LinearLayout.class);
    target.mDisCountCodeEditor = Utils.findRequiredViewAsType(source, R.id.mDisCountCodeEditor, "field 'mDisCountCodeEditor'", EditText.class);
    // The field name differs from the layout id: mVideoPlayer is bound to sample_video_player.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.sample_video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
    view = Utils.findRequiredView(source, R.id.mDownload, "field 'mDownload' and method 'click'");
    target.mDownload = Utils.castView(view, R.id.mDownload, "field 'mDownload'", ImageView.class);
    mDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // mUpload, mZhifubao, mWechat and mDisBtn only get a click listener; the activity holds no
    // reference to them.
    view = Utils.findRequiredView(source, R.id.mUpload, "method 'click'");
    mUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mZhifubao, "method 'click'");
    mZhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWechat, "method 'click'");
    mWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDisBtn, "method 'click'");
    mDisBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseActivity target = this.target;
    // Nulling target before anything else means a second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mCollect = null;
    target.mBuyNow = null;
    target.mPriceLabel = null;
    target.mDiscountPriceLabel = null;
    target.mBottomLayout = null;
    target.mDisCountCodeEditor = null;
    target.mVideoPlayer = null;
    target.mDownload = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the binding no longer calls click on it.
    mCollectView.setOnClickListener(null);
    mCollectView = null;
    mBuyNowView.setOnClickListener(null);
    mBuyNowView = null;
    mDownloadView.setOnClickListener(null);
    mDownloadView = null;
    mUploadView.setOnClickListener(null);
    mUploadView = null;
    mZhifubaoView.setOnClickListener(null);
    mZhifubaoView = null;
    mWechatView.setOnClickListener(null);
    mWechatView = null;
    mDisBtnView.setOnClickListener(null);
    mDisBtnView = null;
  }
}
