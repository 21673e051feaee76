/*
 * Base for fragments that inflate a layout chosen by the subclass, bind views with ButterKnife,
 * can join the default EventBus, show a loading dialog and launch activities with typed extras.
 * The EventBus flag is read in onCreateView to register and in onDestroy to unregister, so a
 * subclass must set it before its view is created.
 */
package com.dalralor.hiphop_english.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dalralor.hiphop_english.activity.view.LoadDialog;
import com.dalralor.hiphop_english.model.IntExtras;
import com.dalralor.hiphop_english.model.ObjExtras;
import com.dalralor.hiphop_english.model.StringExtras;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    private LoadDialog loadingDialog;
    /**
     * Opt-in for EventBus registration. It is false by default, and nothing here resets it once it
     * is set.
     */
    private boolean needEventBusInit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        if(getActivity() != null){
            // Without an attached activity the dialog stays null, and showLoading and hideLoading
            // then do nothing.
            loadingDialog = new LoadDialog(getActivity());
        }
        // The isRegistered check keeps a recreated view from registering the same fragment twice.
        if(needEventBusInit && !EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        return view;
    }

    /**
     * Each extra is matched by its type and put into the Intent under its key. Objects of any
     * other type are skipped without error.
     */
    public void startPage(Class clz, Object... extras){
        Intent intent = new Intent(getActivity(), clz);
        if(extras != null && extras.length > 0){
            for (Object e : extras) {
                if(e instanceof IntExtras){
                    IntExtras o = (IntExtras) e;
                    intent.putExtra(o.key, o.value);
                }else if(e instanceof StringExtras){
                    StringExtras o = (StringExtras) e;
                    intent.putExtra(o.key, o.value);
                }else if(e instanceof ObjExtras){
                    ObjExtras o = (ObjExtras) e;
                    intent.putExtra(o.key, o.value);
                }
            }
        }
        startActivity(intent);
    }

    public void setNeedEventBusInit() {
        this.needEventBusInit = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(needEventBusInit){
            EventBus.getDefault().unregister(this);
        }

    }

    public abstract int getLayoutId();

    public void startPage(Class clz){
        // This passes a null varargs array, which the null check in startPage treats as no extras.
        startPage(clz, null);
    }

    protected void showLoading(){
        if(loadingDialog != null){
            loadingDialog.show();
        }
    }

    protected void hideLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
