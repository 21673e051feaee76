/*
 * A collapsible picker: a header with a title, a book card and a "more" button above a horizontal
 * list of choices. Child views are looked up only on attach. If init runs before that, it stores
 * the model and mode and stops, and attach calls it again with the stored values to build the
 * adapter and list. Picking an item updates the title and book card and forwards the item to
 * OnSelListener. The button opens or closes the list, and closing also clears the selection and
 * calls OnBackButtonListener.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.SmartQuestionSelModel;
import com.dalralor.hiphop_english.utils.ViewUtils;

public class SmartQuestionSelView extends FrameLayout implements View.OnClickListener {


    /**
     * Starts as an empty model, so attach has something to pass to init before a caller supplies
     * one.
     */
    private SmartQuestionSelModel model = new SmartQuestionSelModel();

    private SmartBookView bookView;
    private RecyclerView rv;
    private SmartQuestionSelAdapter adapter;
    private TextView moreTv;
    private TextView title;
    private View rvLayout;

    public SmartQuestionSelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(getContext(), R.layout.layout_smart_question_view, this);
    }

    public SmartQuestionSelView(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookups happen here rather than in the constructor, so every view field is null
        // until attach.
        rv = findViewById(R.id.sel_rv);
        moreTv = findViewById(R.id.more_tv);
        title = findViewById(R.id.title_tv);
        rvLayout = findViewById(R.id.rv_layout);
        bookView = findViewById(R.id.smart_book);
        // Text given through setContent before attach is put on the book card here. Later calls to
        // setContent only update the field.
        if (content != null && !content.equals("")) {
            bookView.setContent(content);
        }
        moreTv.setOnClickListener(this);
        // A model given to init before attach is built now, in the form it was given.
        if (mode != null) init(model, mode); else init(model);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * This overload leaves mode untouched. A null model is stored and the method returns early.
     */
    public void init(SmartQuestionSelModel bean) {
        this.model = bean;
        if (model == null) {
            return;
        }
        if (bookView != null) {
            System.out.println("laile?????");
        } else {
            System.out.println("没来");
        }
        // The title starts as the model's title, and a selection replaces it later.
        ViewUtils.setText(title, model.title);
        adapter = new SmartQuestionSelAdapter(model.data);
        // This listener runs on clicks, which can only happen once the list is attached, so
        // bookView is set by then.
        adapter.setSelListener(content -> {
            //第一步：把这个值设置给TextView
            ViewUtils.setText(title, "已选" + content.title);
            //第二步：把消息传递给上一个页面
            bookView.setContent(content.title);
            if (listener != null) {
                listener.onSel(content);
            }
        });
        // Before attach rv is null; the list is then set up on attach.
        if (rv == null) {
            return;
        }
        // Items scroll horizontally in a single row.
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
    }

    /**
     * 切换图书为第二种模式，即课后训练的图书
     */
    public void changeBookView(){
        // Has no effect before attach, because bookView is still null.
        if (bookView != null){
            bookView.changeView();
        }
    }

    /**
     * Also stores mode, which makes the attach-time call use this overload.
     */
    public void init(SmartQuestionSelModel model, int mode) {
        this.model = model;
        this.mode = mode;
        if (model == null) {
            return;
        }
        if (bookView != null) {
            System.out.println("laile?????");
        } else {
            System.out.println("没来");
        }
        ViewUtils.setText(title, this.model.title);
        adapter = new SmartQuestionSelAdapter(this.model.data, mode);
        adapter.setSelListener(content -> {
            //第一步：把这个值设置给TextView
            ViewUtils.setText(title, "已选" + content.title);
            //第二步：把消息传递给上一个页面
            bookView.setContent(content.title);
            if (listener != null) {
                listener.onSel(content);
            }
        });
        if (rv == null) {
            return;
        }
        // Posted to the view's message queue, so the book card switches to its second style after
        // the current work finishes. changeBookView does this for any mode value passed in.
        post(()-> changeBookView());

        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
    }

    /**
     * Boxed so that null means no mode was given; attach then uses the one-argument init.
     */
    private Integer mode;

    String content;

    public void setContent(String content) {
        this.content = content;
    }

    OnSelListener listener;

    public void setListener(OnSelListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the choice list is showing. It starts false, so the first button tap opens the list.
     */
    private boolean isOpen = false;

    public void setBackButtonListener(OnBackButtonListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    private OnBackButtonListener backButtonListener;

    private void open() {
        isOpen = true;
        ViewUtils.setViewVisible(rvLayout, View.VISIBLE);
        ViewUtils.setBackgroundRes(moreTv, R.mipmap.icon_shrink);
    }

    /**
     * The selection is cleared and the back listener notified before the list is hidden and the
     * title reset to its fixed default text.
     */
    private void close() {
        isOpen = false;
        if (adapter != null) {
            adapter.changeAllItemBgToGrey();
        }
        if (backButtonListener != null) {
            backButtonListener.onBack();
        }
        ViewUtils.setViewVisible(rvLayout, View.GONE);
        ViewUtils.setBackgroundRes(moreTv, R.mipmap.icon_more);
        ViewUtils.setText(title, "全部班级");
    }

    @Override
    public void onClick(View v) {
        // Only the more button is registered with this listener.
        if (v == moreTv) {
            if (isOpen) {
                close();
            } else {
                open();
            }
        }
    }

    public interface OnBackButtonListener {
        void onBack();
    }

    public interface OnSelListener {
        void onSel(SmartQuestionSelModel.SelModel content);
    }

}
