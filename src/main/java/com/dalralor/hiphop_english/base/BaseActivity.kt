/*
 * Wraps each subclass layout in a shared activity_base frame that holds a toolbar, and adds a
 * loading dialog and soft-keyboard hiding. onCreate installs the frame. A subclass's
 * setContentView(layoutId) then inflates its layout and appends it into root_layout. That step
 * wires the toolbar, back button and status bar through the overridable hooks hasToolbar,
 * setToolbarTitle, hasBackButton and setStatusBar. EventBus use is opt-in: enableEventBusInit must
 * run before super.onCreate so that registration in onCreate and unregistration in onDestroy both
 * happen. Further helpers set toolbar text and image buttons, and startPage overloads build
 * intents from typed extras.
 */
package com.dalralor.hiphop_english.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.dalralor.hiphop_english.R
import com.dalralor.hiphop_english.activity.view.LoadDialog
import com.dalralor.hiphop_english.model.IntExtras
import com.dalralor.hiphop_english.model.ObjExtras
import com.dalralor.hiphop_english.model.StringExtras
import com.dalralor.hiphop_english.utils.ViewUtils
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus

open class BaseActivity : AppCompatActivity(), IViewAction {
    /**
     * Read in both onCreate and onDestroy. Changing it between those two calls leaves registration
     * and unregistration out of step.
     */
    private var needInitEventBus = false
    protected var toolbar: Toolbar? = null
    protected var titleView: TextView? = null
    protected var rightView: TextView? = null
    protected var leftImg: ImageView? = null
    protected var rightImg: ImageView? = null
    /**
     * Assigned at the end of onCreate. showLoading or dismissLoading called before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadingView: LoadDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls the superclass version directly. Through this class's own overrides the frame
        // would be inflated and then dropped, because root_layout does not exist yet.
        super.setContentView(R.layout.activity_base)
        // A subclass must call enableEventBusInit in its onCreate before calling super.onCreate,
        // or registration is skipped here.
        if (needInitEventBus) {
            EventBus.getDefault().register(this)
        }
        loadingView = LoadDialog(this)
    }

    override fun onResume() {
        super.onResume()
        hideInput()
    }


    fun enableEventBusInit() {
        needInitEventBus = true
    }

    /**
     * With a toolbar, the layout is inflated without a parent and handed to setContentView(View),
     * which appends it below the toolbar. Without one, the whole activity_base frame is replaced,
     * so initToolbar never runs and the toolbar fields stay null.
     */
    override fun setContentView(layoutResID: Int) {
        if (hasToolbar()) {
            val contentView = View.inflate(this, layoutResID, null)
            setContentView(contentView)
        } else {
            super.setContentView(layoutResID)
        }
        hideInput()
    }

    /**
     * Appends only when root_layout is present; otherwise the view is silently ignored. Each call
     * adds one more child and repeats the toolbar and status bar setup.
     */
    override fun setContentView(view: View) {
        if (findViewById<View>(R.id.root_layout) != null) {
            findViewById<LinearLayout>(R.id.root_layout).addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            initToolbar()
            setStatusBar()
            hideInput()
        }
    }

    protected open fun hasToolbar(): Boolean {
        return true
    }

    protected open fun setNavigationIcon(): Int = R.mipmap.back_white

    private fun initToolbar() {
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        titleView = findViewById(R.id.title)
        rightView = findViewById(R.id.right_txt)
        leftImg = findViewById(R.id.left_img)
        rightImg=findViewById(R.id.right_img)
        setSupportActionBar(toolbar)
        // Both !! assertions need the frame to supply a toolbar and an R.id.title view; if either
        // is missing, this throws.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // This is the no-argument overridable hook. The one-argument overload further down changes
        // the text after setup.
        titleView!!.text = setToolbarTitle()
        if (hasBackButton()) {
            ViewUtils.setViewVisible(leftImg, View.VISIBLE)
            ViewUtils.setViewClickListener(leftImg, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    back()
                }
            })
        } else {
            ViewUtils.setViewVisible(leftImg, View.INVISIBLE)
        }
    }

    protected open fun setToolbarTitle(): String {
        return ""
    }

    protected open fun hasBackButton(): Boolean {
        return true
    }



    override fun onDestroy() {
        super.onDestroy()
        if (needInitEventBus) {
            EventBus.getDefault().unregister(this)
        }
        hideInput()
    }

    /**
     * Works only after initToolbar has run; before that titleView is null and the !! throws.
     */
    protected fun setToolbarTitle(str: String) {
        titleView!!.text = str
    }

    protected open fun setStatusBar() {
        val bar = ImmersionBar.with(this)
        bar.statusBarColor(R.color.colorPrimary)
        bar.titleBar(toolbar)
        bar.init()
    }

    protected open fun getMyToolbar(): Toolbar? {
        return toolbar
    }

    protected open fun getToolbarTitle(): TextView? {
        return titleView
    }

    /**
     * An empty or null-equivalent string hides the view with GONE instead of showing blank text.
     */
    protected open fun setRightText(content: String) {
        if (!TextUtils.isEmpty(content)) {
            ViewUtils.setViewVisible(rightView,View.VISIBLE)
            ViewUtils.setText(rightView, content)
        } else {
            ViewUtils.setViewVisible(rightView,View.GONE)
        }
    }

    open fun setRightTextListener(clicker:View.OnClickListener){
        ViewUtils.setViewClickListener(rightView,clicker)
    }

    protected open fun setRightImage(resId:Int) {
        ViewUtils.setViewVisible(rightImg,View.VISIBLE)
        ViewUtils.setImageSource(rightImg,resId)
    }

    protected open fun setRightImageListener(clicker:View.OnClickListener){
        ViewUtils.setViewClickListener(rightImg,clicker)
    }

    protected open fun back() {
        hideInput()
        finish()
    }

    /**
     * 设置页面标题
     */
    fun setPageTitle(title: String) {
        // This helper and the three that follow use a separate set of ids (mTitle, mBack,
        // mRightLabel, mRightIv) and do nothing when the current layout lacks them. An empty title
        // keeps the existing text.
        if (hasView(R.id.mTitle)) {
            val mTitle = findViewById<View>(R.id.mTitle) as TextView
            if (!TextUtils.isEmpty(title))
                mTitle.text = title
        }
        onBack()
    }

    /**
     * 设置返回点击事件
     */
    fun onBack() {
        if (hasView(R.id.mBack)) {
            findViewById<View>(R.id.mBack).setOnClickListener { finish() }
        }
    }

    /**
     * toolbar 文字按钮
     */
    fun setRightText(rightText: String, clicker: View.OnClickListener?) {
        if (hasView(R.id.mRightLabel)) {
            val rightLabel = findViewById<View>(R.id.mRightLabel) as TextView
            rightLabel.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(rightText))
                rightLabel.text = rightText
            clicker?.let { ViewUtils.setViewClickListener(rightLabel, it) }
        }
    }

    /**
     * toolbar 图片按钮
     */
    fun setRightImage(rightIvResource: Int, clicker: View.OnClickListener?) {
        if (hasView(R.id.mRightIv)) {
            val rightLabel = findViewById<View>(R.id.mRightIv) as ImageView
            rightLabel.visibility = View.VISIBLE
            // Ids of zero or below keep the current image. The resource is applied as a
            // background, unlike setRightImage(Int), which goes through ViewUtils.setImageSource.
            if (rightIvResource > 0)
                rightLabel.setBackgroundResource(rightIvResource)
            clicker?.let { ViewUtils.setViewClickListener(rightLabel, it) }
        }
    }

    fun hasView(id: Int): Boolean {
        return findViewById<View>(id) != null
    }


    /**
     * Only IntExtras, StringExtras and ObjExtras are copied. The when has no else branch, so any
     * other value, including null, is ignored. For example, startPage(X::class.java) forwards a
     * one-element array holding null: the loop runs once and adds no extra.
     */
    fun startPage(cls: Class<*>, vararg extras: Any?) {
        val intent = Intent(this, cls)
        if (extras.isNotEmpty()) {
            for (extra in extras) {
                when (extra) {
                    is IntExtras -> intent.putExtra(extra.key, extra.value)
                    is StringExtras -> intent.putExtra(extra.key, extra.value)
                    is ObjExtras -> intent.putExtra(extra.key, extra.value)
                }
            }
        }
        startActivity(intent)
    }

    fun startPage(cls: Class<*>) {
        startPage(cls, null)
    }

    fun startPage(cls: Class<*>, extras: Bundle) {
        val intent = Intent(this, cls)
        intent.putExtras(extras)
        startActivity(intent)
    }


    override fun onPause() {
        super.onPause()
        hideInput()
    }

    /**
     * 软件盘隐藏
     */
    protected fun hideInput() {
        // Hides the keyboard only when some view has focus. It runs from onResume, onPause,
        // onDestroy, back and setContentView.
        val view = currentFocus
        if (view != null) {
            val inputmanger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun showLoading() {
        loadingView.show()
    }

    override fun dismissLoading() {
        loadingView.dismiss()
    }
}
