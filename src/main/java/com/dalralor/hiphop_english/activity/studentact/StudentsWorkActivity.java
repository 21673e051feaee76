/*
 * Shows class homework in a list that is built locally rather than fetched. addList fills the list
 * field with five StudentWorkModel items, and initAdapter hands that list to a StudentsWorkAdapter
 * on rv.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.StudentsWorkAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.model.StudentWorkModel;

import java.util.ArrayList;
import java.util.List;

public class StudentsWorkActivity extends BaseActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    private StudentsWorkAdapter adapter;
    /**
     * Shared by addList and the adapter. initAdapter runs once from onCreate, and any further
     * addList call would append five more items to the list.
     */
    private List<StudentWorkModel> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_work);
        ButterKnife.bind(this);
        initAdapter();
    }


    @Override
    protected String setToolbarTitle() {
        return "班级作业";
    }

    private void initAdapter(){
        addList();
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter=new StudentsWorkAdapter(list);
        rv.setAdapter(adapter);
    }
    private void addList(){
        // Only the first item (i = 0) gets status 0, and items 1 to 4 get status 1, so the list
        // holds one status-0 entry and four status-1 entries.
        for (int i = 0; i < 5; i++) {
            StudentWorkModel studentWorkModel = new StudentWorkModel();
            studentWorkModel.setTime("2019-9-6");
            studentWorkModel.setTitle("语法课后练习");
            if (i==0){
                studentWorkModel.setStatus(0);
            }else {
                studentWorkModel.setStatus(1);
            }
            list.add(studentWorkModel);
        }
    }
}
