/*
 * Carries one boolean flag, read by isAllCheck and written by setAllCheck; it starts as false.
 */
package com.dalralor.hiphop_english.events;

/**
 * recyclerview全选删除的事件
 */

public class SelectAllCheck {

    public boolean isAllCheck() {
        return isAllCheck;
    }

    public void setAllCheck(boolean allCheck) {
        isAllCheck = allCheck;
    }

    private boolean isAllCheck;
}
