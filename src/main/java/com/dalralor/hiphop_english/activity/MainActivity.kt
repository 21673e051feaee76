/*
 * Shows a merged bitmap in an ImageView and drives a MuxVideoAudioHelper. onCreate copies the
 * bundled video asset, points the helper at the copy under cacheDir and registers this activity as
 * its listener. Three view click handlers then start recording, stop recording and mux. All
 * listener callbacks are empty.
 */
package com.dalralor.hiphop_english.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.dalralor.hiphop_english.R
import com.dalralor.hiphop_english.ShareBitmap
import com.dalralor.hiphop_english.base.BaseActivity
import com.dalralor.hiphop_english.utils.AudioVideoUtils
import com.dalralor.hiphop_english.utils.MuxVideoAudioHelper

class MainActivity : BaseActivity(), MuxVideoAudioHelper.TaskListener {
    var helper: MuxVideoAudioHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_test)
        var img=findViewById<ImageView>(R.id.img)
        img.setImageBitmap(ShareBitmap.mergeBitmap(this,"天下无敌什么鬼啊哈哈君子墨香","11111111","100000","2019年09月11日",null))
        // The path passed to setVideoPath below assumes this call leaves "11.mp4" in cacheDir
        // before the helper reads it.
        AudioVideoUtils.copyAssetAndWrite(this, "11.mp4")
        helper = MuxVideoAudioHelper(this)
        helper?.initHelper()
        helper?.setVideoPath(cacheDir.absolutePath + "/11.mp4")
        helper?.setListener(this)
    }

    /**
     * These handlers take a View, which is the signature layout onClick attributes call. The safe
     * calls make each one do nothing while helper is null.
     */
    fun onClick(v: View) {
        helper?.startRecord()
    }

    fun onStop(v: View) {
        helper?.stopRecord()
    }

    fun onMux(v: View) {
        helper?.mux()
    }

    override fun onStartRecord() {
    }

    override fun onPauseRecord() {
    }

    override fun onMuxing() {
    }

    override fun onMuxFinish(filePath: String) {
    }

    override fun onMuxFail() {
    }

}
