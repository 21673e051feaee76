package com.dalralor.hiphop_english.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.ShopAdapter;
import com.dalralor.hiphop_english.base.BaseFragment;
import com.dalralor.hiphop_english.data.student.StudentProductData;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid of shop items filled only from local test entries.
 */
public class IntegralFragment extends BaseFragment implements ITabFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    private List<StudentProductData.Product> list = new ArrayList<>();
    private ShopAdapter adapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
    }

    //初始化adapter
    private void initAdapter() {
        addList();
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ShopAdapter(list);
        rv.setAdapter(adapter);
    }

    //添加测试数据
    private void addList() {
        // list is a field, so it is cleared first and holds three entries after each call, even
        // when the view is created twice.
        list.clear();
        for(int i = 0; i < 3; i++){
            list.add(new StudentProductData.Product());
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }
}
