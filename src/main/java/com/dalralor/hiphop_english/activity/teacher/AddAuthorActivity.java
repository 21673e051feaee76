/*
 * Lets a teacher pick students from one of their classes, choose which of four modules to
 * authorize for each, and submit all choices in one request. onCreate fetches the teacher's
 * authorization totals and class list; the class list fills the class picker, and the chosen class
 * (the first one by default) loads its members into the RecyclerView. Tapping a member opens a
 * dialog of module rows whose confirm button merges the choice into the pending list authorModels.
 * The confirm view then posts that list as JSON. Each request uses this activity as its callback,
 * and onRequestSuccess dispatches on the response type.
 */
package com.dalralor.hiphop_english.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.view.SmartQuestionSelView;
import com.dalralor.hiphop_english.adapter.AddAuthorAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.teacher.AddModuleData;
import com.dalralor.hiphop_english.data.teacher.AllClsData;
import com.dalralor.hiphop_english.data.teacher.AuthorDetailData;
import com.dalralor.hiphop_english.data.teacher.ClsMemberData;
import com.dalralor.hiphop_english.data.teacher.StuAuthorModuleData;
import com.dalralor.hiphop_english.model.AddAuthorModel;
import com.dalralor.hiphop_english.model.SmartQuestionSelModel;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ListUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.google.gson.Gson;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class AddAuthorActivity extends BaseActivity implements View.OnClickListener,AddAuthorAdapter.AddListener,HttpRequest.HttpCallback {
    private static final String TAG = "AddAuthorActivity";
    TextView totalView;
    TextView usedView;
    TextView leftView;
    SmartQuestionSelView selView;
    TextView noticeView;
    TextView sureView;
    RecyclerView recyclerView;
    TextView chooseNumberTV;
    /**
     * Shown in red by check(true), when the pending count exceeds the remaining authorizations.
     */
    String notice = "剩余授权数量不足";
    /**
     * Shown in black by check(false), the default notice.
     */
    String original = "温馨提示：授权有效期一年，一经授权不可取消";
    HttpRequest<AuthorDetailData> authorDetailRequest;
    HttpRequest<AllClsData> allClsRequest;
    HttpRequest<ClsMemberData> request;
    /**
     * Team id of the class whose members are listed; it is set by the class picker or by the
     * auto-load of the first class.
     */
    private int id  = 0;
    AddAuthorAdapter addAuthorAdapter;
    HttpRequest<AddModuleData> addRequest;
    /**
     * surplus and total come from the AuthorDetailData response; total stays 0 until that response
     * arrives, which keeps onClick from doing anything.
     */
    int surplus=0;
    int total = 0;
    /**
     * Member rows of the current class, replaced on each ClsMemberData response and handed to the
     * adapter.
     */
    private List<AddAuthorModel>  authorDatas = new ArrayList<>();
    /**
     * Pending authorizations built from the dialog, at most one entry per phone number; this is
     * what requestAdd sends and what the chosen count shows.
     */
    private List<AddAuthorModel>  authorModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_add);
        totalView = findViewById(R.id.total_user);
        usedView = findViewById(R.id.used_num);
        leftView = findViewById(R.id.left_num);
        selView = findViewById(R.id.class_sel);
        noticeView = findViewById(R.id.notice);
        sureView = findViewById(R.id.sure_author);
        chooseNumberTV = findViewById(R.id.choose_number_tv);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ViewUtils.setViewClickListener(sureView,this);
        Map<String,Object> map = new HashMap<>();

        map.put("teacherId", TempData.ID);
        map.put("token",TempData.TOKEN);
        // The detail and class-list requests are started together and may finish in either order;
        // each response is handled by its own branch in onRequestSuccess.
        authorDetailRequest = new HttpRequest<>(this);
        authorDetailRequest.setCall(ApiClient.Companion.getInstance().service.getAuthorDetailData(map));
        authorDetailRequest.getData();

        Map<String,Object> map1 = new HashMap<>();

        map1.put("teacherid", TempData.ID);
        map1.put("token",TempData.TOKEN);
        allClsRequest = new HttpRequest<>(this);
        allClsRequest.setCall(ApiClient.Companion.getInstance().service.getAllClsData(map1));
        allClsRequest.getData();


    }


    /**
     * Loads the members of the class with the given team id; the ClsMemberData response rebuilds
     * the list and its adapter.
     */
    private void getList(int id){
        Map<String,Object> map = new HashMap<>();
        map.put("teamid",id);
        map.put("token",TempData.TOKEN);
        request = new HttpRequest<>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getClsMemberData(map));
        request.getData();
    }
    private HttpRequest<StuAuthorModuleData> stuAuthorDetailRequest;

    @Override
    public void onClick(View v) {
        // Does nothing until the totals have loaded with a non-zero total. The shortage notice is
        // refreshed before the request is sent, but the request is sent whether or not it shows.
        if(sureView==v){
            if(total==0){
                return;
            }
            Logger.i("fuck",getAuthorNum()+" "+surplus);
            check(surplus < getAuthorNum());
            requestAdd();
        }
    }

    /**
     * Counts the member rows whose module list is non-empty; 0 for an empty or null list. Example:
     * three rows with module lists of sizes 2, 0 and 1 give 2.
     */
    public int getAuthorNum(){
        if(ListUtils.isEmpty(authorDatas)){
            return 0;
        }
        int num = 0;
        for(AddAuthorModel addAuthorModel:authorDatas){
            if(!ListUtils.isEmpty(addAuthorModel.getModuleData())){
                num++;
            }
        }
        return num;

    }

    /**
     * True shows the shortage notice in red, false the default notice in black; nothing changes
     * when the view or the resources are missing.
     */
    public void check(boolean bool){
        Resources resources = ViewUtils.getResources(this);
        if(noticeView!=null&&resources!=null){
            if(bool){
                noticeView.setTextColor(resources.getColor(R.color.text_red,null));
                ViewUtils.setText(noticeView,notice);
            }else{
                noticeView.setTextColor(resources.getColor(R.color.text_black,null));
                ViewUtils.setText(noticeView,original);
            }

        }
    }

    /**
     * A null context is ignored without starting anything.
     */
    public static void startAuthorManager(Context context){
        if(context==null){
            return;
        }

        Intent intent = new Intent(context,AddAuthorActivity.class);

        IntentUtils.startActivity(context,intent);
    }

    @Override
    protected String setToolbarTitle() {
        return "添加授权";
    }

    @Override
    public void onItemSel(AddAuthorModel data) {
        Logger.i("fuck","laile"+data.getData());
        if(data.getData() instanceof ClsMemberData.ResultBean){
            if(data.getModel()==null){
                getStuAuthorDetail(""+((ClsMemberData.ResultBean) data.getData()).getStudentId());
            }else{
                showDialog(data.getModel());
            }

        }
    }
    /**
     * dialog_sure's action: the views come in showDialog's order (the rows word, game, setting,
     * library, then their icons) and the chosen modules go to the pending list.
     */
    public void handleDialogClick(StuAuthorModuleData model, View word, View game, View setting, View library,
                                  View wordSel, View gameSel, View settingSel, View librarySel, View clicked) {
        // The dialog closes first, so the pending list is updated after it is gone.
        dialog.dismiss();
        // The entry is keyed by phone, which sure() uses to merge it with an existing pending
        // entry.
        AddAuthorModel addAuthorModel = new AddAuthorModel(model.getResult().getName(),model.getResult().getPhone());
        List<AddAuthorModel.ModuleModel> moduleModels = new ArrayList<>();
        // A module is taken only when both its row tag and its icon tag are 1; the icon tag
        // becomes 1 only through a row toggle or the select-all handler. Types are 0 word, 1 game,
        // 2 setting, 3 library.
        if((int)word.getTag()==1){
            if((int)wordSel.getTag()==1){
                moduleModels.add(new AddAuthorModel.ModuleModel(0,true));
            }
        }
        if((int)game.getTag()==1){
            if((int)gameSel.getTag()==1){
                moduleModels.add(new AddAuthorModel.ModuleModel(1,true));
            }
        }
        if((int)setting.getTag()==1){
            if((int)settingSel.getTag()==1){
                moduleModels.add(new AddAuthorModel.ModuleModel(2,true));
            }
        }
        if((int)library.getTag()==1){
            if((int)librarySel.getTag()==1){
                moduleModels.add(new AddAuthorModel.ModuleModel(3,true));
            }
        }
        // Every ModuleModel built here has sel true, so sure() receives an empty list only when
        // nothing was picked.
        addAuthorModel.setModuleData(moduleModels);
        sure(addAuthorModel,model);
    }

    /**
     * The single open dialog; showDialog dismisses the previous one before building a new one.
     */
    CommonDialog dialog;
    public void showDialog(StuAuthorModuleData model){
        // Dismissing here keeps only one module dialog on screen when member rows are tapped
        // quickly.
        if(dialog!=null){
            dialog.dismiss();
        }
        dialog = CommonDialog.createADialog(this,R.layout.dialog_author_sel);
        if(dialog==null){
            return;
        }
        View view = dialog.getView();
        if(view==null){
            return;
        }
        WindowManager.LayoutParams imgParams = dialog.getDialog().getWindow().getAttributes();
        if(imgParams==null){
            return;
        }
        // Sets the vertical offset to the display height and the width to the full display width
        // before the dialog is shown.
        imgParams.y = getWindowManager().getDefaultDisplay().getHeight();
        imgParams.width = getWindowManager().getDefaultDisplay().getWidth();
        dialog.getDialog().getWindow().setAttributes(imgParams);

        View word = view.findViewById(R.id.word_ll);
        // Every row and icon tag starts at 0 (unselected); the handlers below cast these tags to
        // int, so each view must get a tag before it is read.
        word.setTag(0);;
        View game = view.findViewById(R.id.game_ll);
        game.setTag(0);
        View setting = view.findViewById(R.id.setting_ll);
        setting.setTag(0);
        View library = view.findViewById(R.id.library_ll);
        library.setTag(0);
        View wordSel = view.findViewById(R.id.word_icon);
        wordSel.setTag(0);
        View gameSel = view.findViewById(R.id.game_icon);
        gameSel.setTag(0);
        View settingSel = view.findViewById(R.id.setting_icon);
        settingSel.setTag(0);
        View librarySel = view.findViewById(R.id.library_icon);
        librarySel.setTag(0);

        View sure = view.findViewById(R.id.dialog_sure);
        View dialog_all = view.findViewById(R.id.dialog_all);
        // Pending modules already chosen for this phone mark their rows as selected, so reopening
        // the dialog shows the earlier choice.
        for(AddAuthorModel addAuthorModel:authorModels){
            if(addAuthorModel.getPhone().equals(model.getResult().getPhone())){
                List<AddAuthorModel.ModuleModel> moduleModels =  addAuthorModel.getModuleData();
                for (int i=0;i<moduleModels.size();i++){
                    if(moduleModels.get(i).isSel()){
                        // Types outside 0 to 3 match no case and leave the rows untouched.
                        switch (moduleModels.get(i).getType()){
                            case 0:
                                word.setTag(1);
                                wordSel.setSelected(true);
                                break;
                            case 1:
                                game.setTag(1);
                                gameSel.setSelected(true);
                                break;
                            case 2:
                                setting.setTag(1);
                                settingSel.setSelected(true);
                                break;
                            case 3:
                                library.setTag(1);
                                librarySel.setSelected(true);
                                break;
                        }
                    }
                }
            }
        }

        // The confirm handler gets the same eight views, in the order handleDialogClick expects.
        ViewUtils.setViewClickListener(sure, new AddAuthorDialogClickListener(this, model, word, game, setting, library,
                wordSel, gameSel, settingSel, librarySel));
        // Select-all only switches rows whose tag is 0; a row already at 1 keeps its current icon
        // tag.
        ViewUtils.setViewClickListener(dialog_all, v -> {
            if((int)word.getTag()==0){
                word.setTag(1);
                wordSel.setSelected(true);
                wordSel.setTag(1);
            }
            if((int)game.getTag()==0){
                game.setTag(1);
                gameSel.setSelected(true);
                gameSel.setTag(1);
            }
            if((int)setting.getTag()==0){
                setting.setTag(1);
                settingSel.setSelected(true);
                settingSel.setTag(1);
            }
            if((int)library.getTag()==0){
                library.setTag(1);
                librarySel.setSelected(true);
                librarySel.setTag(1);
            }

        });

        // Modules the student already holds on the server mark their rows and get the selected
        // background. This happens after the pending list is applied, so both sources end up
        // marked.
        StuAuthorModuleData.ResultBean resultBean = model.getResult();
        if(resultBean!=null){
            List<StuAuthorModuleData.ResultBean.AuthOrizeDataListBean> authOrizeDataListBeans = resultBean.getAuthOrizeDataList();
            if(authOrizeDataListBeans!=null){
                for(StuAuthorModuleData.ResultBean.AuthOrizeDataListBean authOrizeDataListBean:authOrizeDataListBeans){
                    if(authOrizeDataListBean.getType()==0){
                        word.setTag(1);
                        wordSel.setSelected(true);
                        wordSel.setBackgroundResource(R.drawable.author_add_seled);

                    }
                    if(authOrizeDataListBean.getType()==1){
                        game.setTag(1);
                        gameSel.setSelected(true);
                        gameSel.setBackgroundResource(R.drawable.author_add_seled);
                    }
                    if(authOrizeDataListBean.getType()==2){
                        setting.setTag(1);
                        settingSel.setSelected(true);
                        settingSel.setBackgroundResource(R.drawable.author_add_seled);
                    }
                    if(authOrizeDataListBean.getType()==3){
                        library.setTag(1);
                        librarySel.setSelected(true);
                        librarySel.setBackgroundResource(R.drawable.author_add_seled);
                    }
                }
            }

        }

        // Each row toggles between 0 and 1 and keeps its icon's selected state and tag in step
        // with it.
        ViewUtils.setViewClickListener(word, v -> {
            if((int)word.getTag()==1){
                word.setTag(0);
                wordSel.setSelected(false);
                wordSel.setTag(0);
            }else{
                word.setTag(1);
                wordSel.setSelected(true);
                wordSel.setTag(1);
            }

        });


        ViewUtils.setViewClickListener(game, v -> {
            if((int)game.getTag()==1){
                game.setTag(0);
                gameSel.setSelected(false);
                gameSel.setTag(0);
            }else{
                game.setTag(1);
                gameSel.setSelected(true);
                gameSel.setTag(1);
            }

        });

        ViewUtils.setViewClickListener(setting, v -> {
            if((int)setting.getTag()==1){
                setting.setTag(0);
                settingSel.setSelected(false);
                settingSel.setTag(0);
            }else{
                setting.setTag(1);
                settingSel.setSelected(true);
                settingSel.setTag(1);
            }

        });

        ViewUtils.setViewClickListener(library, v -> {
            if((int)library.getTag()==1){
                library.setTag(0);
                librarySel.setSelected(false);
                librarySel.setTag(0);
            }else{
                library.setTag(1);
                librarySel.setSelected(true);
                librarySel.setTag(1);
            }

        });
        dialog.show();
    }

    /**
     * The StuAuthorModuleData response for this student opens the module dialog on the UI thread.
     */
    private void getStuAuthorDetail(String studentId){
        Logger.i("fuck","laile11111");
        Map<String,Object> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("token",TempData.TOKEN);
        stuAuthorDetailRequest = new HttpRequest<>(this);
        stuAuthorDetailRequest.setCall(ApiClient.Companion.getInstance().service.getStuAuthorModuleData(map));
        stuAuthorDetailRequest.getData();
    }

    @Override
    public void onRequestFail() {

    }

    @Override
    public void onRequestServiceError(Object o) {

    }

    @Override
    public void onRequestTokenError(Object o) {

    }

    @Override
    public void onRequestParamsError(Object o) {

    }

    @Override
    public void onRequestSignError(Object o) {

    }

    @Override
    public void onRequestSuccess(Object o, Response response) {
        Logger.i(TAG,"onRequestSuccess"+o);
        if(o instanceof AuthorDetailData){
            AuthorDetailData authorDetailData = (AuthorDetailData) o;

            // total and surplus are written on the UI thread, where onClick reads them.
            ThreadUtils.runOnUiThread(() -> {
                AuthorDetailData.ResultBean resultBean = authorDetailData.getResult();
                total = resultBean.getAuthorize();
                surplus = resultBean.getSurplus();
                ViewUtils.setText(totalView,resultBean.getAuthorize()+"");
                ViewUtils.setText(usedView,resultBean.getConsume()+"");
                ViewUtils.setText(leftView,""+resultBean.getSurplus());

            });
        }else if(o instanceof AllClsData){
            List<AllClsData.ResultBean> resultBeans = ((AllClsData) o).getResult();
            // A teacher with no classes sees a toast, and the screen closes after 1000 ms.
            if(ListUtils.isEmpty(resultBeans)){
                runOnUiThread(() -> ToastUtils.showTextToas(AddAuthorActivity.this,"你的班级为空，不能添加授权"));
                selView.postDelayed(this::finish,1000);
                return;
            }
            List<SmartQuestionSelModel.SelModel> selModels = new ArrayList<>();
            for(AllClsData.ResultBean resultBean:resultBeans){
                SmartQuestionSelModel.SelModel  selModel= new SmartQuestionSelModel.SelModel();
                selModel.data = resultBean;
                selModel.title = resultBean.getTeamName();
                selModels.add(selModel);
            }
            ThreadUtils.runOnUiThread(() -> {
                try{
                    SmartQuestionSelModel selModel = new SmartQuestionSelModel();
                    selModel.data = selModels;
                    selView.init(selModel,1);
                    // Choosing another class in the picker reloads the member list for that
                    // class's id.
                    selView.setListener(selModel1 -> {
                        if(selModel1.data instanceof  AllClsData.ResultBean){
                            id = ((AllClsData.ResultBean)selModel1.data).getId();
                            getList(id);
                        }
                    });
                    // The first class is loaded at once, so the list is filled without a pick.
                    if(!ListUtils.isEmpty(selModels)){
                        id = ((AllClsData.ResultBean)selModels.get(0).data).getId();
                        getList(id);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

        }

        if(o instanceof ClsMemberData){
            // The list is refilled on the callback thread, and the adapter is then rebuilt on the
            // UI thread around it.
            authorDatas.clear();
            authorDatas.addAll(AddAuthorModel.parseModel((ClsMemberData) o));
            ThreadUtils.runOnUiThread(() -> {
                addAuthorAdapter = new AddAuthorAdapter(authorDatas,AddAuthorActivity.this);
                recyclerView.setAdapter(addAuthorAdapter);

            });
        }

        if(o instanceof StuAuthorModuleData){
            runOnUiThread(() -> showDialog((StuAuthorModuleData) o));
        }

        if(o instanceof AddModuleData){
            // On success the totals and class list are fetched again (which reloads the first
            // class's members), and the pending list is cleared.
            if(((AddModuleData) o).isResult()){
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtils.showTextToas(AddAuthorActivity.this,((AddModuleData) o).getMessage());
                    Map<String,Object> mapDetail = new HashMap<>();

                    mapDetail.put("teacherId", TempData.ID);
                    mapDetail.put("token",TempData.TOKEN);
                    authorDetailRequest = new HttpRequest<>(this);
                    authorDetailRequest.setCall(ApiClient.Companion.getInstance().service.getAuthorDetailData(mapDetail));
                    authorDetailRequest.getData();
                    Map<String,Object> map1 = new HashMap<>();
                    map1.put("teacherid", TempData.ID);
                    map1.put("token",TempData.TOKEN);
                    allClsRequest = new HttpRequest<>(this);
                    allClsRequest.setCall(ApiClient.Companion.getInstance().service.getAllClsData(map1));
                    allClsRequest.getData();
                    authorModels.clear();
                    setChooseNumberText();
                });

            }else{
                ThreadUtils.runOnUiThread(() -> {
                    authorModels.clear();
                    setChooseNumberText();
                    ToastUtils.showTextToas(AddAuthorActivity.this,((AddModuleData) o).getMessage());
                });

            }
        }
    }

    void requestAdd(){
        // An empty pending list shows a toast and sends nothing.
        if(ListUtils.isEmpty(authorModels)){
            ToastUtils.showTextToas(AddAuthorActivity.this,"添加列表为空，不能添加权限");
            return;
        }
        HashMap<String, List<Integer> > param = new HashMap<>();
        Iterator<AddAuthorModel> iterator = authorModels.iterator();
        while (iterator.hasNext()){
            AddAuthorModel addAuthorModel = iterator.next();
            // Entries with no modules, or whose data is not a StuAuthorModuleData, are left out of
            // the body.
            if(ListUtils.isEmpty(addAuthorModel.getModuleData())){
               continue;
            }
            if(addAuthorModel.getData() instanceof StuAuthorModuleData){
                StuAuthorModuleData.ResultBean resultBean = ((StuAuthorModuleData) addAuthorModel.getData()).getResult();
                List<Integer> auth = new ArrayList<>();
                for(AddAuthorModel.ModuleModel moduleModel:addAuthorModel.getModuleData()){
                    auth.add(moduleModel.getType());
                }
                // The key is the student's result id. A second entry with the same id would
                // replace the first, but sure() keeps phones unique.
                param.put(resultBean.getId(),auth);
            }
        }
        // Nothing is sent when every entry was filtered out.
        if(param.size()==0){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mId",TempData.MID);
        map.put("teacherId",TempData.ID);
        map.put("token",TempData.TOKEN);


        addRequest = new HttpRequest<>(this);
        // The body is a JSON object from id to type list. Example: one student with id "7" and the
        // word and library modules gives {"7":[0,3]}. mId, teacherId and token go in the separate
        // parameter map.
        String json=new Gson().toJson(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),json);
        //构建请求数据
        addRequest.setCall(ApiClient.Companion.getInstance().service.getAddModuleData(map,body));
        addRequest.getData();
    }
    /**
     * 将选中的授权项加入待授权列表
     */
    private void sure(AddAuthorModel authorModel,StuAuthorModuleData data){
        // An entry whose module list is empty is dropped without a toast; a null module list goes
        // on to the loop below.
        if(authorModel!=null&&authorModel.getModuleData()!=null&&authorModel.getModuleData().size()==0){
            return;
        }

        boolean isHave = false;
        // Every selected module attaches the student's detail data to the entry; requestAdd later
        // reads the id from that data.
        for (int j=0;j<authorModel.getModuleData().size();j++){
            if(authorModel.getModuleData().get(j).isSel()){
                authorModel.setData(data);
                isHave = true;
            }
        }
        if(!isHave){
            Toast.makeText(this,"您没有选中授权项",Toast.LENGTH_SHORT).show();
        }else{

            // An existing pending entry for the same phone gets the new modules appended. Types
            // already present are skipped, so a type appears only once.
            boolean have = false;
            for (AddAuthorModel authorModel1:authorModels) {
                // Phones are compared with equals, so both the pending entry and the new one must
                // have a non-null phone.
                if(authorModel1.getPhone().equals(authorModel.getPhone())){
                    for(AddAuthorModel.ModuleModel moduleModel:authorModel.getModuleData()){
                        if(!hasType(authorModel1.getModuleData(),moduleModel.getType())){
                            authorModel1.getModuleData().add(moduleModel);
                        }
                    }
                    have = true;
                }
            }
            if(!have){
                authorModels.add(authorModel);
            }
            setChooseNumberText();
            Toast.makeText(this,"添加成功，请点击确认授权",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Linear scan; true when any module in the list has the given type.
     */
    private boolean hasType(List<AddAuthorModel.ModuleModel> moduleModels,int type){
        for(AddAuthorModel.ModuleModel moduleModel:moduleModels){
            if(moduleModel.getType()==type){
                return true;
            }
        }
        return false;
    }

    /**
     * Goes through runOnUiThread because it is called both from dialog clicks and from network
     * callbacks.
     */
    private void setChooseNumberText(){
        runOnUiThread(() -> chooseNumberTV.setText("已选"+authorModels.size()+"个"));
    }
}
