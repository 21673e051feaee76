/*
 * Publishes the application context through a companion field. Only when the "app_authorization"
 * preference is true does it initialize Hawk, JPush, the audio converter and the GSY video player.
 * Whatever that flag's value, it registers lifecycle callbacks whose only action is running
 * ScreenUtils.adapter on each activity as it is created. The library setup runs only inside
 * Application.onCreate, so turning the flag on later changes nothing until the process starts
 * again.
 */
package com.dalralor.hiphop_english.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import cafe.adriel.androidaudioconverter.AndroidAudioConverter
import cafe.adriel.androidaudioconverter.callback.ILoadCallback

import cn.jpush.android.api.JPushInterface

import com.dalralor.hiphop_english.data.student.UserLoginResultData
import com.dalralor.hiphop_english.utils.PrefsAccessor
import com.dalralor.hiphop_english.utils.ScreenUtils
import com.orhanobut.hawk.Hawk
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory

class HipHopApp : Application() {
    private var userInfo: UserLoginResultData.UserInfo? = null

    companion object {
        /**
         * Assigned at the start of onCreate. Reading it before Application.onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        // The flag defaults to false, so when the key has never been written, none of the
        // libraries below are initialized in this process.
        if (PrefsAccessor.getInstance(this).getBoolean("app_authorization", false)) {
            Hawk.init(this).build()
            JPushInterface.setDebugMode(false)
            JPushInterface.init(this)
            // The load result is discarded: both callbacks are empty, so a failed load goes
            // unnoticed here.
            AndroidAudioConverter.load(this, object : ILoadCallback {
                override fun onSuccess() {
                }

                override fun onFailure(error: Exception) {
                }
            })
            initVideoPlayer()
        }
        // Registered outside the flag check, so screen adaptation happens even when the libraries
        // above were skipped.
        this.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            // This callback is dispatched from each activity's super.onCreate. Adaptation is
            // therefore already applied when a subclass calls setContentView after super.onCreate,
            // as MainActivity does.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ScreenUtils.adapter(activity)
            }

        })
    }


    //初始化播放器
    private fun initVideoPlayer() {
        //ijk内核，默认模式
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        //ijk缓存代理
        CacheFactory.setCacheManager(ProxyCacheManager::class.java)
        GSYVideoManager.instance().enableRawPlay(this.applicationContext)
        val list = ArrayList<VideoOptionModel>()
        // 4: ijk player option category
        list.add(VideoOptionModel(4, "framedrop", 50))
        // Assigning a new list replaces any earlier options, leaving framedrop as the only player
        // option set here.
        GSYVideoManager.instance().optionModelList = list
    }

}
