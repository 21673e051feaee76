/*
 * Confirmation dialogs for question screens. Each shows a fixed prompt with confirm and cancel
 * labels through DialogUtils and passes the choice to the given listener. showExitDialog asks
 * whether to submit the paper early, showDialog asks whether to quit the test, and
 * showNoCompleteDialog asks whether to leave unfinished homework.
 */
package com.dalralor.hiphop_english.base

import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener
import com.dalralor.hiphop_english.utils.DialogUtils

open class BaseQuestionActivity : BaseActivity() {
    protected fun showExitDialog(listener: IDialogClickListener) {
        DialogUtils.showNormalNoticeDialog(this,
                "确定提前交卷？", "确定", "取消", listener)
    }

    protected fun showDialog(listener: IDialogClickListener) {
        DialogUtils.showNormalNoticeDialog(this,
                "确定退出测试？", "确定", "取消", listener)
    }

    protected fun showNoCompleteDialog(listener: IDialogClickListener) {
        DialogUtils.showNormalNoticeDialog(this,
                "还未完成作业，确认退出吗？", "确定", "取消", listener)
    }
}
