/*
 * Shows a teacher's classes in a two-column grid and lets the user search them by name for a
 * chosen year and month. Attaching to a window (through onResume) or searching with an empty box
 * requests the full list with teacherid and token. Searching with text sends teamname, year and
 * month instead, and both requests report back to this view as their HttpCallback.
 * onRequestSuccess swaps in a new AllClsAdapter on the UI thread and shows or hides the no-class
 * sign. Tapping an item opens CheckClsActivity with the item's id, while the wheel dialog changes
 * year and month and re-runs the matching query.
 */
package com.dalralor.hiphop_english.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.activity.teacher.CheckClsActivity;
import com.dalralor.hiphop_english.adapter.AllClsAdapter;
import com.dalralor.hiphop_english.data.teacher.AllClsData;
import com.dalralor.hiphop_english.model.AllClsModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.SoftKeyboardUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView2;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class AllClassView extends DelegateView implements AllClsAdapter.Listener, HttpRequest.HttpCallback {
    private static final String TAG = "AllClassView";
    RecyclerView recyclerView;
    TextView time;
    EditText editText;
    HttpRequest<AllClsData> request;
    HttpRequest<AllClsData> searchRequest;
    private int year;
    private int month;
    CommonDialog timerDialog;
    private Activity activity;
    ImageView noClassFoundLogo;
    TextView noClassFoundText;

    public AllClassView(Context context) {
        this(context, null);
        activity = (Activity) context;
    }

    public AllClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.layout_tec_cls_all_cls, this);
        // The context must be an Activity: this cast throws otherwise, and showTimeDialog and
        // hideSoftKeyboard depend on it too.
        activity = (Activity) context;
        recyclerView = findViewById(R.id.rv);
        editText = findViewById(R.id.edit_input);
        time = findViewById(R.id.time_view);
        noClassFoundLogo = findViewById(R.id.no_class_found_logo_iv);
        noClassFoundText = findViewById(R.id.no_class_fount_tv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // year and month start from the current date; a padded month string such as "03" becomes
        // 3, so the label reads year-3 with no padding.
        year = Integer.valueOf(DateUtil.getNowDate("yyyy"));
        month = Integer.valueOf(DateUtil.getNowDate("MM"));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text spans more than one line, one character is removed and the text is
                // set again. setText re-enters this watcher, which stops once the text fits on one
                // line.
                if (editText.getLineCount() > 1) {
                    String newStr = s.toString();
                    int selection = editText.getSelectionStart();
                    //禁止EditText换行
                    if (selection == editText.getSelectionEnd() && selection < newStr.length() && selection >= 1) {
                        newStr = newStr.substring(0, selection - 1) + newStr.substring(selection);
                    } else {
                        // With a caret at the end, or a selected range, the last character is
                        // dropped instead.
                        newStr = newStr.substring(0, s.length() - 1);
                    }
                    editText.setText(newStr);
                    editText.setSelection(editText.getText().length());//设置光标到最后一个字符
                }
            }
        });

        ViewUtils.setViewClickListener(findViewById(R.id.time_layout), v -> showTimeDialog());
        ViewUtils.setViewClickListener(findViewById(R.id.search_btn), v -> {
            // An empty box re-requests the full list. Because hideSoftKeyboard then clears the
            // box, a later date pick falls back to the full-list query unless the user types
            // again.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                Map<String, Object> valueMap = new HashMap<>();
                valueMap.put("teacherid", TempData.ID);
                valueMap.put("token", TempData.TOKEN);
                request = new com.dalralor.hiphop_english.net.HttpRequest<>(this);
                request.setCall(ApiClient.Companion.getInstance().service.getAllClsData(valueMap));
                request.getData();
                hideSoftKeyboard();
            } else {
                Map<String, Object> valueMap = new HashMap<>();
                valueMap.put("teamname", editText.getText().toString().trim());
                valueMap.put("year", year);
                valueMap.put("month", month);
                valueMap.put("token", TempData.TOKEN);
                searchRequest = new HttpRequest<>(this);
                searchRequest.setCall(ApiClient.Companion.getInstance().service.getAllClsData1(valueMap));
                searchRequest.getData();
                hideSoftKeyboard();
            }
        });
        ViewUtils.setText(time,year+"-"+month);
    }

    private void hideSoftKeyboard() {
        // Runs on the UI thread: it empties the input (which re-fires the watcher harmlessly) and
        // drops focus before hiding the keyboard.
        ThreadUtils.runOnUiThread(() -> {
            editText.setText("");
            editText.clearFocus();
            if (activity != null) {
                SoftKeyboardUtils.hideSoftKeyboard(activity, this);
            }
        });
    }

    @Override
    public void onItemSel(AllClsModel model) {
        CheckClsActivity.startClsCheck(getContext(), model.getData().getId());
    }

    public void showTimeDialog() {
        // The year wheel starts at 2000, so a lower year has no wheel index and the dialog is not
        // shown.
        if (year < 2000) {
            return;
        }

        // Dismisses any earlier dialog so repeated taps never stack pickers.
        if (timerDialog != null) {
            timerDialog.dismiss();
        }

        timerDialog = CommonDialog.createADialog((Activity) getContext(), R.layout.dialog_timer_picker);
        if (timerDialog == null) {
            return;
        }
        Dialog mDialog = timerDialog.getDialog();

        if(mDialog == null){
            return;
        }

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        if (params == null) {
            return;
        }
        // Setting y to the display height and width to the display width pushes the dialog down
        // and stretches it across the screen.
        params.y = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getHeight();
        params.width = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
        mDialog.getWindow().setAttributes(params);

        View view = timerDialog.getView();
        if (view == null) {
            return;
        }
        WheelView2 yearView = (WheelView2) view.findViewById(R.id.year);
        WheelView2 monthView = (WheelView2) view.findViewById(R.id.month);

        if (yearView == null || monthView == null) {
            return;
        }

        yearView.setCyclic(true);
        monthView.setCyclic(true);

        List<String> listMonth = new ArrayList<>();
        List<String> listYear = new ArrayList<>();
        // Month entries are 1 to 12 and year entries 2000 to 2100, so a wheel index maps to a
        // value by an offset.
        for (int i = 1; i <= 12; i++) {
            listMonth.add(i + "");
        }
        for (int i = 2000; i <= 2100; i++) {
            listYear.add(i + "");
        }
        yearView.setAdapter(new ArrayWheelAdapter<String>(listYear));
        monthView.setAdapter(new ArrayWheelAdapter<String>(listMonth));

        mDialog.setCancelable(true);

        timerDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void onCancelAction() {

            }

            @Override
            public void onSureAction() {
                Logger.i("fuck",yearView.getCurrentItem()+" "+monthView.getCurrentItem());
                // Index 5 on the year wheel gives 2000 + 5, and index 2 on the month wheel gives
                // month 3.
                year = yearView.getCurrentItem()+2000;
                month = monthView.getCurrentItem()+1;
                ViewUtils.setText(time,year+"-"+month);

                // Re-runs whichever query matches the current text, the same choice the search
                // button makes, so the list follows the new date.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    Map<String, Object> valueMap = new HashMap<>();
                    valueMap.put("teacherid", TempData.ID);
                    valueMap.put("token", TempData.TOKEN);
                    request = new com.dalralor.hiphop_english.net.HttpRequest<>(AllClassView.this);
                    request.setCall(ApiClient.Companion.getInstance().service.getAllClsData(valueMap));
                    request.getData();
                } else {
                    Map<String, Object> valueMap = new HashMap<>();
                    valueMap.put("teamname", editText.getText().toString().trim());
                    valueMap.put("year", year);
                    valueMap.put("month", month);
                    valueMap.put("token", TempData.TOKEN);
                    searchRequest = new HttpRequest<>(AllClassView.this);
                    searchRequest.setCall(ApiClient.Companion.getInstance().service.getAllClsData1(valueMap));
                    searchRequest.getData();
                }
            }
        });
        timerDialog.show();

        // The wheels are placed from the current year and month, the inverse of the mapping in
        // onSureAction.
        yearView.setCurrentItem(year-2000);
        monthView.setCurrentItem(month-1);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach refreshes the full list through the same hook a host can call.
        onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("teacherid", TempData.ID);
        valueMap.put("token", TempData.TOKEN);
        // request always holds the latest full-list call, and that is the one onDetachedFromWindow
        // cancels.
        request = new com.dalralor.hiphop_english.net.HttpRequest<>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getAllClsData(valueMap));
        request.getData();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onRequestSuccess(Object resultData, Response response) {
        Logger.i(TAG, "onRequestSuccess" + resultData);
        // The adapter is always replaced. An empty result shows the no-class sign and passes null
        // to parseModel rather than the empty response.
        if (resultData instanceof AllClsData) {
            ThreadUtils.runOnUiThread(() -> {
                if (((AllClsData) resultData).getResult().size() == 0) {
                    showNoClassFoundSign();
                    AllClsAdapter adapter = new AllClsAdapter(AllClsModel.parseModel((AllClsData)null), AllClassView.this);
                    recyclerView.setAdapter(adapter);
                } else {
                    hideNoClassFoundSign();
                    AllClsAdapter adapter = new AllClsAdapter(AllClsModel.parseModel((AllClsData) resultData), AllClassView.this);
                    recyclerView.setAdapter(adapter);
                }

            });
        }

    }

    private void showNoClassFoundSign() {
        noClassFoundLogo.setVisibility(View.VISIBLE);
        noClassFoundText.setVisibility(View.VISIBLE);
    }

    private void hideNoClassFoundSign() {
        // INVISIBLE keeps the sign's layout space, so the grid does not shift when it toggles.
        noClassFoundLogo.setVisibility(View.INVISIBLE);
        noClassFoundText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRequestParamsError(Object errorData) {

    }

    @Override
    public void onRequestTokenError(Object errorData) {

    }

    @Override
    public void onRequestSignError(Object errorData) {

    }

    @Override
    public void onRequestServiceError(Object errorData) {

    }

    @Override
    public void onRequestFail() {

    }


}
