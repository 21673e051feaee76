/*
 * Shows a fixed toolbar title over a two-column grid built from a local list of three identical
 * "test" strings; nothing is fetched.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.StudentInfoAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StudentInfoActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    private StudentInfoAdapter adapter;
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info);
        ButterKnife.bind(this);
        initAdapter();
    }

    private void initAdapter() {
        addList();
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new StudentInfoAdapter(list);
        rv.setAdapter(adapter);
    }

    /**
     * Appends three entries each time it runs. It runs once per onCreate, and each activity
     * instance starts from an empty list, so the grid shows three items.
     */
    private void addList() {
        for (int i = 0; i < 3; i++) {
            list.add("test");
        }
    }

    @Override
    protected String setToolbarTitle() {
        return "学生";
    }
}
