/*
 * Renders notices in two layouts chosen by the item type: type 0 is a plain notice, and type 1
 * adds agree and ignore buttons that report to the OnItemSel listener. Both types show title and
 * time, and show the content either as plain text or, when isMulti is true, parsed as HTML.
 * Whether a type 1 row's buttons respond is decided by the item's canClick flag at bind time.
 */
package com.dalralor.hiphop_english.adapter;

import android.os.Build;
import android.text.Html;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.model.NoticeModel;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoticeAdapter extends BaseMultiItemQuickAdapter<NoticeModel, BaseViewHolder> {


    OnItemSel listener;

    public NoticeAdapter(List<NoticeModel> data, OnItemSel l) {
        super(data);

        listener = l;

        // Type 0 maps to the plain notice layout and type 1 to the one with agree and ignore
        // buttons; the switch in convert uses the same two values.
        addItemType(0, R.layout.layout_notice_item);
        addItemType(1, R.layout.layout_notice_item1);

    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeModel item) {
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.notice_head, item.getTitle()).setText(R.id.notice_time, item.getTime());
                // When isMulti is false the content is shown as literal text, so any tags in it
                // appear exactly as typed.
                if (!item.isMulti()) {
                    helper.setText(R.id.notice_content, item.getContent());
                } else {
                    // From API 24 (Nougat) on, the fromHtml overload that takes flags is used in
                    // legacy mode; older versions only offer the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        helper.setText(R.id.notice_content, Html.fromHtml(item.getContent(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        helper.setText(R.id.notice_content, Html.fromHtml(item.getContent()));
                    }
                }
                break;
            case 1:
                helper.setText(R.id.notice_head, item.getTitle()).setText(R.id.notice_time, item.getTime());
                // When canClick is true, both buttons are fully opaque and wired to the listener
                // with this row's item.
                if (item.canClick) {
                    helper.getView(R.id.agree).setAlpha(1.0f);
                    helper.setOnClickListener(R.id.agree, v -> {
                        if (listener != null) {
                            listener.onSel(item);
                        }
                    });
                    helper.getView(R.id.ignore).setAlpha(1.0f);
                    helper.setOnClickListener(R.id.ignore, v -> {
                        if (listener != null) {
                            listener.onIgnre(item);
                        }
                    });
                } else {
                    // Otherwise both buttons are dimmed to half opacity and their listeners
                    // cleared, because a recycled row may still hold listeners left by an earlier
                    // clickable item.
                    helper.getView(R.id.agree).setAlpha(0.5f);
                    helper.getView(R.id.ignore).setAlpha(0.5f);
                    helper.setOnClickListener(R.id.agree, null);
                    helper.setOnClickListener(R.id.ignore, null);
                }
                // The content is handled the same way as in type 0, through the isMulti check and
                // the API-level choice of fromHtml.
                if (!item.isMulti()) {
                    helper.setText(R.id.notice_content, item.getContent());
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        helper.setText(R.id.notice_content, Html.fromHtml(item.getContent(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        helper.setText(R.id.notice_content, Html.fromHtml(item.getContent()));
                    }
                }
                break;
        }
    }

    public interface OnItemSel {
        void onSel(NoticeModel model);

        void onIgnre(NoticeModel model);
    }

}
