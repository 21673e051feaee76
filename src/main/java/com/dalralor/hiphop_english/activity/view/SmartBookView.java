/*
 * A book-shaped item view with two display modes, each with its own background and its own text
 * view. mode starts at 0, and changeView moves it to 1. updateView applies the mode's background
 * and shows only that mode's text. setBg switches between the coloured and grey backgrounds of the
 * current mode. setContent writes the same text into both text views, so whichever one is visible
 * shows it.
 */
package com.dalralor.hiphop_english.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.utils.ViewUtils;

public class SmartBookView extends FrameLayout {
    public SmartBookView(Context context, AttributeSet attributeSet) {
        super(context, null);
        inflate(getContext(), R.layout.layout_smart_book_view, this);
        // The fixed id lets a parent layout find this view with findViewById(R.id.smart_book).
        setId(R.id.smart_book);
        bookTV1 = findViewById(R.id.book_tv_1);
        bookTV2 = findViewById(R.id.book_tv_2);
        bgView = findViewById(R.id.bg);
        // Applies mode 0, so the view starts in the first style.
        updateView();
    }


    public SmartBookView(Context context) {
        this(context,null);
    }

    /**
     * 切换图书为第二种模式，即课后训练的图书
     */
    public void changeView(){
        // One-way switch; nothing in this class sets mode back to 0.
        mode = 1;
        updateView();
    }

    int mode = 0;

    private void updateView(){
        switch (mode){
            case 0:
                //第一种
                bgView.setBackgroundResource(R.mipmap.icon_book_mode1);
                bookTV1.setVisibility(View.VISIBLE);
                bookTV2.setVisibility(View.GONE);
                break;
            case 1:
                //第二种
                bgView.setBackgroundResource(R.mipmap.icon_book_mode2);
                bookTV1.setVisibility(View.GONE);
                bookTV2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    TextView bookTV1;
    TextView bookTV2;

    public void setContent(String content){
        ViewUtils.setText(bookTV1, content);
        ViewUtils.setText(bookTV2, content);
    }

    View bgView;

    /**
     * Selected items get the coloured background of the current mode and unselected ones the grey
     * version. A mode other than 0 or 1 leaves the background unchanged, and nothing happens if
     * bgView was not found.
     */
    public void setBg(boolean isSel) {
        //false just set gray
        if (bgView != null)  {
            if (isSel) {
                switch (mode) {
                    case 0:
                        //第一种
                        bgView.setBackgroundResource(R.mipmap.icon_book_mode1);
                        break;
                    case 1:
                        //第二种
                        bgView.setBackgroundResource(R.mipmap.icon_book_mode2);
                        break;
                }
            } else {
                switch (mode) {
                    case 0:
                        //第一种
                        bgView.setBackgroundResource(R.mipmap.icon_gray_book_mode1);
                        break;
                    case 1:
                        //第二种
                        bgView.setBackgroundResource(R.mipmap.icon_book_gray_mode2);
                        break;
                }
            }
        }
    }

}
