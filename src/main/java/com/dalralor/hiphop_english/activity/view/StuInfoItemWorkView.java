/*
 * Shows one class's homework entries as a titled list, with a footer that switches between the
 * first three entries and the full list. attachModel stores the model and class id. The footer's
 * click handler flips the footer state and calls attachModel again with those stored values, so
 * attachModel must run before the first footer tap. Tapping an entry that wraps a HomeworkInfo
 * opens the smart-work detail screen with the stored class name and id.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.teacher.StuSmartWorkDetailActivity;
import com.dalralor.hiphop_english.adapter.StuInfoWorkItemAdapter;
import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.model.StuInfoWorkItemModel;
import com.dalralor.hiphop_english.model.StuInfoWorkModel;
import com.dalralor.hiphop_english.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SelListener so that every adapter built in attachModel reports entry taps back to
 * onSel.
 */
public class StuInfoItemWorkView extends FrameLayout implements StuInfoWorkItemAdapter.SelListener{
    TextView nameView;
    StuInfoWorkModel model;
    RecyclerView recyclerView;
    FooterView footerView;
    /**
     * Class id given to attachModel; it is reused when the footer re-renders and passed on to the
     * detail screen.
     */
    int id=0;
    public StuInfoItemWorkView(Context context) {
        this(context,null);

    }

    public StuInfoItemWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_tec_user_work_result_item,this);
        nameView=(TextView)findViewById(R.id.cls_name);
        footerView=findViewById(R.id.footerView);
        recyclerView=findViewById(R.id.cls_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ViewUtils.setViewClickListener(footerView, view -> {
            // The footer state is flipped first, and then the adapter is rebuilt from the saved
            // model and id, so the list matches the new state.
            footerView.setCanMore(!footerView.isMore);
            attachModel(model,id);
        });

    }
    public void attachModel(StuInfoWorkModel model, int id){
        this.model=model;
        this.id=id;
        nameView.setText(model.getClsName());
        // With three or fewer entries the footer state is ignored and every entry is listed; for
        // example, two entries always show both.
        if(model.getData().size()<=3){
            recyclerView.setAdapter(new StuInfoWorkItemAdapter(model.getData(),this));
        }else{
            // Shows the footer's current state: collapsed until the footer is tapped.
            footerView.setCanMore(footerView.isMore);
            if(footerView.isMore){
                // collapsed: only the first three items are shown
                int i=0;
                // Copies the first three entries into a new list, so a seven-entry model yields a
                // three-entry adapter while the model's own list is not modified here.
                List<StuInfoWorkItemModel> data =new ArrayList<>();
                for(StuInfoWorkItemModel tmp:model.getData()){
                    data.add(tmp);
                    i++;
                    if(i==3) break;
                }
                recyclerView.setAdapter(new StuInfoWorkItemAdapter(data,this));
            }else{
                recyclerView.setAdapter(new StuInfoWorkItemAdapter(model.getData(),this));
            }
        }

    }

    @Override
    public void onSel(StuInfoWorkItemModel model) {
        // Only entries whose data is a HomeworkInfo open the detail screen; other taps are
        // ignored. The id string must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        if(model.getData() instanceof StudentClassHomeworkData.HomeworkInfo){
            StuSmartWorkDetailActivity.startSmartWorkDetail(
                    getContext(),this.model.getClsName(),
                    id,Integer.valueOf(((StudentClassHomeworkData.HomeworkInfo)model.getData()).getId()));
        }

    }
}
