/*
 * Carries one int collect status, set in the constructor and changeable later through the setter.
 * Any int value is accepted without checks.
 */
package com.dalralor.hiphop_english.events;

/**
 *  book_detail 大题的收藏状态传递
 */

public class SubjectCollectEvent {

    private int collectStatus;

    public SubjectCollectEvent(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }
}
