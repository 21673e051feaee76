/*
 * Inflates the notice-details layout under the title that the setToolbarTitle override supplies.
 * It has no other logic.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;

public class NoticeDetailsAcrivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
    }

    @Override
    protected String setToolbarTitle() {
        return "公告详情";
    }
}
