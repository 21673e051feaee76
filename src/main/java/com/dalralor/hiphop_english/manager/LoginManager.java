/*
 * Keeps one shared list of observers and tells each of them, in registration order, when the
 * user's state changes or the user logs out. Callers register and unregister through the single
 * instance from newInstance.
 */
package com.dalralor.hiphop_english.manager;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {

    /**
     * Observers must not register or unregister from inside a callback, since changing an
     * ArrayList while it is iterated throws.
     */
    List<OnUserStateChange> mObserverLists = new ArrayList<>();

    public void register(OnUserStateChange observer) {
        // Duplicates are allowed, so an observer added twice is called twice.
        mObserverLists.add(observer);
    }

    public void unRegister(OnUserStateChange observer) {
        mObserverLists.remove(observer);
    }

    public void notifyChange(boolean flag) {
        for (OnUserStateChange observer : mObserverLists) {
            observer.change(flag);
        }
    }

    public void notifyLoginOut() {
        for (OnUserStateChange observer : mObserverLists) {
            observer.loginOut();
        }
    }

    private LoginManager() {

    }

    /**
     * Created eagerly when the class loads, so newInstance always returns this same object.
     */
    private static volatile LoginManager mInstance = new LoginManager();

    public static LoginManager newInstance() {
        return mInstance;
    }

    public interface OnUserStateChange {

        void change(boolean flag);

        void loginOut();

    }
}
