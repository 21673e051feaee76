package com.dalralor.hiphop_english.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android issue 5497: with a full-screen or translucent status bar window, adjustResize does not
 * shrink the content when the soft keyboard opens. This resizes the content view to the visible
 * height on every layout pass, so input fields stay above the keyboard.
 */
public class AndroidBug5497Workaround {

    public interface WebChangeListener {
        /** Called after the content height changed (keyboard shown or hidden). */
        void onChange();
    }

    private final View childOfContent;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;
    private WebChangeListener listener;

    public AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        params = childOfContent == null ? null : (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            possiblyResizeChildOfContent();
                        }
                    });
        }
    }

    public void setWebChangeListener(WebChangeListener listener) {
        this.listener = listener;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow == usableHeightPrevious) return;
        int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // The keyboard is probably visible.
            params.height = usableHeightSansKeyboard - heightDifference;
        } else {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
        if (listener != null) listener.onChange();
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
