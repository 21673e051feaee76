/*
 * Wires a WordChallengingActivity to its layout. The constructor looks up each required view under
 * a root view, stores it in the activity's fields, and gives seven views debounced click listeners
 * that all forward to the activity's single click(View) method. unbind() reverses this: it removes
 * those listeners and nulls every field, so no views stay reachable through the activity.
 * Construction must happen after the content view is set, because a missing id or wrong view type
 * makes the lookups throw, and unbind() may run only once.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalralor.hiphop_english.R;

public class WordChallengingActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind() sets it to null, and that null is how a second unbind() call is
   * detected.
   */
  private WordChallengingActivity target;

  /**
   * Kept only so unbind() can remove the click listener from the tip view.
   */
  private View tipView;

  private View firstIndexView;

  private View secIndexView;

  private View thirdIndexView;

  private View fourthIndexView;

  /**
   * The break and player views have no activity field, so these references are the only handles
   * left for clearing their listeners.
   */
  private View breakView;

  private View playerView;

  public WordChallengingActivity_ViewBinding(WordChallengingActivity target) {
    // Uses the window's decor view as the search root, so ids are matched anywhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public WordChallengingActivity_ViewBinding(final WordChallengingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class, and
    // the description string names the field. The layout and the activity fields must therefore
    // stay in step.
    target.mIndexLabel = Utils.findRequiredViewAsType(source, R.id.mIndexLabel, "field 'mIndexLabel'", TextView.class);
    target.mTipPanel = Utils.findRequiredViewAsType(source, R.id.mTipPanel, "field 'mTipPanel'", LinearLayout.class);
    target.mParaphrasePanel = Utils.findRequiredViewAsType(source, R.id.mParaphrasePanel, "field 'mParaphrasePanel'", LinearLayout.class);
    target.mDemoPanel = Utils.findRequiredViewAsType(source, R.id.mDemoPanel, "field 'mDemoPanel'", LinearLayout.class);
    target.mIndexWordLabel = Utils.findRequiredViewAsType(source, R.id.mIndexWordLabel, "field 'mIndexWordLabel'", TextView.class);
    target.mUsaPaLabel = Utils.findRequiredViewAsType(source, R.id.mUsaPaLabel, "field 'mUsaPaLabel'", TextView.class);
    target.mUkPaLabel = Utils.findRequiredViewAsType(source, R.id.mUkPaLabel, "field 'mUkPaLabel'", TextView.class);
    target.mChineseLabel = Utils.findRequiredViewAsType(source, R.id.mChineseLabel, "field 'mChineseLabel'", TextView.class);
    target.mEnglishDemoLabel = Utils.findRequiredViewAsType(source, R.id.mEnglishDemoLabel, "field 'mEnglishDemoLabel'", TextView.class);
    target.mChineseDemoLabel = Utils.findRequiredViewAsType(source, R.id.mChineseDemoLabel, "field 'mChineseDemoLabel'", TextView.class);
    // The lookup and the cast are done as separate steps because the same view is needed twice: as
    // a typed field, and as a raw View for the listener.
    view = Utils.findRequiredView(source, R.id.mTip, "field 'mTip' and method 'click'");
    target.mTip = Utils.castView(view, R.id.mTip, "field 'mTip'", TextView.class);
    tipView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so rapid taps reach click() once. click() must branch on the view id, since every
    // clickable view here shares it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Each of the four indexed image views follows this pattern. Each is paired with a right and a
    // wrong marker image, which are bound as plain fields without listeners.
    view = Utils.findRequiredView(source, R.id.mFirstIndex, "field 'mFirstIndex' and method 'click'");
    target.mFirstIndex = Utils.castView(view, R.id.mFirstIndex, "field 'mFirstIndex'", ImageView.class);
    firstIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mFirstRight = Utils.findRequiredViewAsType(source, R.id.mFirstRight, "field 'mFirstRight'", ImageView.class);
    target.mFirstWrong = Utils.findRequiredViewAsType(source, R.id.mFirstWrong, "field 'mFirstWrong'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mSecIndex, "field 'mSecIndex' and method 'click'");
    target.mSecIndex = Utils.castView(view, R.id.mSecIndex, "field 'mSecIndex'", ImageView.class);
    secIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mSecRight = Utils.findRequiredViewAsType(source, R.id.mSecRight, "field 'mSecRight'", ImageView.class);
    target.mSecWrong = Utils.findRequiredViewAsType(source, R.id.mSecWrong, "field 'mSecWrong'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mThirdIndex, "field 'mThirdIndex' and method 'click'");
    target.mThirdIndex = Utils.castView(view, R.id.mThirdIndex, "field 'mThirdIndex'", ImageView.class);
    thirdIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mThirdRight = Utils.findRequiredViewAsType(source, R.id.mThirdRight, "field 'mThirdRight'", ImageView.class);
    target.mThirdWrong = Utils.findRequiredViewAsType(source, R.id.mThirdWrong, "field 'mThirdWrong'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mFourthIndex, "field 'mFourthIndex' and method 'click'");
    target.mFourthIndex = Utils.castView(view, R.id.mFourthIndex, "field 'mFourthIndex'", ImageView.class);
    fourthIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mFourthRight = Utils.findRequiredViewAsType(source, R.id.mFourthRight, "field 'mFourthRight'", ImageView.class);
    target.mFourthWrong = Utils.findRequiredViewAsType(source, R.id.mFourthWrong, "field 'mFourthWrong'", ImageView.class);
    // Bound for its click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.mBreak, "method 'click'");
    breakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPlayer, "method 'click'");
    playerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before this.target is cleared, so the nulling below can
    // still reach the activity fields.
    WordChallengingActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexLabel = null;
    target.mTipPanel = null;
    target.mParaphrasePanel = null;
    target.mDemoPanel = null;
    target.mIndexWordLabel = null;
    target.mUsaPaLabel = null;
    target.mUkPaLabel = null;
    target.mChineseLabel = null;
    target.mEnglishDemoLabel = null;
    target.mChineseDemoLabel = null;
    target.mTip = null;
    target.mFirstIndex = null;
    target.mFirstRight = null;
    target.mFirstWrong = null;
    target.mSecIndex = null;
    target.mSecRight = null;
    target.mSecWrong = null;
    target.mThirdIndex = null;
    target.mThirdRight = null;
    target.mThirdWrong = null;
    target.mFourthIndex = null;
    target.mFourthRight = null;
    target.mFourthWrong = null;

    // Listener removal uses the retained view references; after this the binding holds no views at
    // all.
    tipView.setOnClickListener(null);
    tipView = null;
    firstIndexView.setOnClickListener(null);
    firstIndexView = null;
    secIndexView.setOnClickListener(null);
    secIndexView = null;
    thirdIndexView.setOnClickListener(null);
    thirdIndexView = null;
    fourthIndexView.setOnClickListener(null);
    fourthIndexView = null;
    breakView.setOnClickListener(null);
    breakView = null;
    playerView.setOnClickListener(null);
    playerView = null;
  }
}
