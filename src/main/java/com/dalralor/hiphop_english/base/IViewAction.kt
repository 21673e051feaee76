/*
 * Contract for showing and hiding a loading indicator, which BaseActivity implements with a
 * LoadDialog.
 */
package com.dalralor.hiphop_english.base

interface IViewAction {
    fun showLoading()

    fun dismissLoading()
}
