/*
 * Shows SelModel items as SmartBookView cards, with at most one selected at a time. A tap marks
 * the card selected, clears every other item, rebinds the whole list so backgrounds follow isSel,
 * and then reports the item to the SelListener. mode is fixed at construction and decides whether
 * each bound card switches to its second style.
 */
package com.dalralor.hiphop_english.activity.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.model.SmartQuestionSelModel;

import java.util.ArrayList;
import java.util.List;

public class SmartQuestionSelAdapter extends RecyclerView.Adapter<SmartQuestionSelAdapter.ViewHolder> {


    /**
     * The adapter keeps its own copy, so later changes to the caller's list are not seen here. A
     * null list throws from addAll.
     */
    private List<SmartQuestionSelModel.SelModel> data = new ArrayList<>();
    private int mode = 0;//0:first style 1:homework style
    public SmartQuestionSelAdapter(List<SmartQuestionSelModel.SelModel> data) {
        this.data.addAll(data);
    }
    public SmartQuestionSelAdapter(List<SmartQuestionSelModel.SelModel> data,int mode) {
        this.data.addAll(data);
        this.mode = mode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a new SmartBookView; no XML item layout is inflated.
        SmartBookView bookView = new SmartBookView(parent.getContext());
        return new ViewHolder(bookView);
    }

    /**
     * Clears the first selected item it finds and refreshes only that row. A tap leaves a single
     * item selected, so stopping at the first one is enough.
     */
    public void changeAllItemBgToGrey() {
        if (data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            SmartQuestionSelModel.SelModel model = data.get(i);
            if (model.isSel) {
                model.isSel = false;
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.itemView instanceof SmartBookView) {
            switch (mode){
                case 0:
                    break;
                case 1:
                    ((SmartBookView) holder.itemView).changeView();
                    break;
            }
            ((SmartBookView) holder.itemView).setContent(data.get(position).title);

            ((SmartBookView) holder.itemView).setBg(data.get(position).isSel);

            holder.itemView.setOnClickListener(v -> {
                data.get(position).isSel = true;

                // Items are compared by reference, so only the tapped object stays selected even
                // if another item has equal fields.
                for (SmartQuestionSelModel.SelModel model : data) {
                    if (data.get(position) == model) {
                        continue;
                    }
                    model.isSel = false;
                }

                // A full refresh is used because any number of other rows may have lost their
                // selection.
                notifyDataSetChanged();

                if (selListener != null) {
                    selListener.onSel(data.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    SelListener selListener;

    public void setSelListener(SelListener selListener) {
        this.selListener = selListener;
    }

    public interface SelListener {
        void onSel(SmartQuestionSelModel.SelModel content);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
