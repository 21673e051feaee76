/*
 * Callbacks CommonDialog invokes after a confirm or cancel click dismisses it.
 */
package com.dalralor.hiphop_english.activity.dialog;

public interface IDialogClickListener {
    public void onSureAction();
    public void onCancelAction();
}
