/*
 * Binds ProductDetailActivity's six view fields and wires the exchange and back views to its
 * clicked method, then undoes both on unbind. Views are found in a source view, by default the
 * window's decor view. A lookup fails with a message naming the field or method when a view is
 * missing or has the wrong type. The two clicked views are kept here so unbind can remove their
 * listeners. The back view has no field in the activity and is held only here.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;
import com.zhouwei.mzbanner.MZBannerView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  private View mExchangeView;

  private View mBackView;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mShopBanner = Utils.findRequiredViewAsType(source, R.id.mShopBanner, "field 'mShopBanner'", MZBannerView.class);
    target.mShopImg = Utils.findRequiredViewAsType(source, R.id.mShopImg, "field 'mShopImg'", ImageView.class);
    target.mNameLabel = Utils.findRequiredViewAsType(source, R.id.mNameLabel, "field 'mNameLabel'", TextView.class);
    target.mPriceLabel = Utils.findRequiredViewAsType(source, R.id.mPriceLabel, "field 'mPriceLabel'", TextView.class);
    target.mShopDetailImg = Utils.findRequiredViewAsType(source, R.id.mShopDetailImg, "field 'mShopDetailImg'", ImageView.class);
    // The exchange view is both a field and a click target, so it is found once and then cast. The
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.mExchange, "field 'mExchange' and method 'clicked'");
    target.mExchange = Utils.castView(view, R.id.mExchange, "field 'mExchange'", TextView.class);
    mExchangeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so clicked is
    // not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBack, "method 'clicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopBanner = null;
    target.mShopImg = null;
    target.mNameLabel = null;
    target.mPriceLabel = null;
    target.mShopDetailImg = null;
    target.mExchange = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the unbound activity.
    mExchangeView.setOnClickListener(null);
    mExchangeView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
