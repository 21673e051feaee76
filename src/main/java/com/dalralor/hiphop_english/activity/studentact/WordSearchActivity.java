/*
 * Looks up a single word typed by the student and shows its spelling, phonetic, meaning and a
 * two-column grid of examples, with a speaker button for its audio. click() handles both the
 * search tap and the speaker tap. A search clears the panel, then sends the text as either a
 * Chinese or an English query parameter. The HTTP callback stores the result in resultData before
 * showing it on the UI thread. Playback reads resultData, so the speaker works only after a
 * successful search, and it runs the speaker's frame animation until the player reports completion
 * or an error.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.adapter.WordSearchAdapter;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudenWordSearchData;
import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.AudioPlayer;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class WordSearchActivity extends BaseActivity {
    @BindView(R.id.mPanelLayout)
    LinearLayout mPanelLayout;
    @BindView(R.id.mEnglishLabel)
    TextView mEnglishLabel;
    @BindView(R.id.mUkPaLabel)
    TextView mUkPaLabel;
    @BindView(R.id.mChineseLabel)
    TextView mChineseLabel;
    @BindView(R.id.edi_search)
    EditText edi_search;
    @BindView(R.id.rv)
    RecyclerView rv;


    WordSearchAdapter mWordSearchAdapter;

    /**
     * Created lazily on the first playback and reused for later ones.
     */
    AudioPlayer player;


    /**
     * Frame animation taken from the speaker image; playRecord starts it and the player's
     * listeners stop it.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Result of the last search, or null when the server found nothing; the speaker branch reads
     * it.
     */
    private StudenWordSearchData.WordSearchResult resultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_search);
        ButterKnife.bind(this);
        setUpView();
        // The result panel starts hidden and only appears once a search succeeds.
        clearLabel();
    }

    public void setUpView() {
        setPageTitle("");
        edi_search.setHint("请输入搜索单词");
        ((ImageView) findViewById(R.id.mPlayer)).setImageResource(R.drawable.trumpet_play_black_animation);
        animationDrawable = (AnimationDrawable) (((ImageView) findViewById(R.id.mPlayer)).getDrawable());
    }

    private void clearLabel() {
        mEnglishLabel.setText("");
        mUkPaLabel.setText("");
        mChineseLabel.setText("");
        mPanelLayout.setVisibility(View.GONE);
    }

    public void setResultToView(StudenWordSearchData.WordSearchResult resultData) {
        mPanelLayout.setVisibility(View.VISIBLE);
        mEnglishLabel.setText(TextUtils.nav(resultData.getEnglish()));
        mUkPaLabel.setText(TextUtils.nav(resultData.getUkPa()));
        mChineseLabel.setText(TextUtils.nav(resultData.getChinese()));
        // Two-column grid; a missing example list is replaced by an empty one, so the adapter
        // always receives a non-null list.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        mWordSearchAdapter = new WordSearchAdapter(resultData.getExamples() != null ? resultData.getExamples() : new ArrayList<>());
        rv.setAdapter(mWordSearchAdapter);
    }

    @OnClick({R.id.img_search, R.id.mPlayer})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                String word = edi_search.getText().toString();
                // Input that TextUtils.isValidate rejects shows a toast instead of sending a
                // request.
                boolean hasText = TextUtils.isValidate(word);
                if (hasText) {
                    getWordBankDetailFromServer(word);
                } else {
                    ToastUtils.showTextToas(this, "请输入搜索单词");
                }
                break;
            case R.id.mPlayer:
                // Stops playback when no search has succeeded yet or when the result has an empty
                // audio path.
                if (resultData == null || resultData.getAudio().equals("")) {
                    ToastUtils.showTextToas(this, "对不起，未获取到音源，请重新尝试");
                } else {
                    String record = resultData.getAudio();
                    // The stored audio value is a relative path, appended to a fixed server base.
                    playRecord("http://audio.example:8585/" + record);
                }
                break;
        }
    }

    private void playRecord(String url) {
        animationDrawable.start();
        if (player == null) {
            player = new AudioPlayer(this);
        }
        player.startPlay(url);
        // Both listeners are set on every play and both stop the animation, so it ends whichever
        // way playback finishes.
        player.setListener(() -> animationDrawable.stop());
        player.setErrorListener(() -> animationDrawable.stop());
    }

    private void getWordBankDetailFromServer(String text) {
        // Clearing first hides the previous result while the new request runs; on a not-found
        // reply the panel stays hidden.
        clearLabel();
        Map<String, Object> request_params = new HashMap();
        request_params.put("token", TempData.TOKEN);
        // Text that TextUtils.checkNameChese accepts is sent as the chinese parameter; anything
        // else goes as english.
        if (TextUtils.checkNameChese(text)) {
            request_params.put("chinese", text);
        } else {
            request_params.put("english", text);
        }

        request = new HttpRequest(new HttpRequest.HttpCallback<StudenWordSearchData>() {
            @Override
            public void onRequestSuccess(StudenWordSearchData info, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    StudenWordSearchData.WordSearchResult result = info.getResult();
                    // Assigned before the null check, so a not-found reply also drops the previous
                    // result and the speaker then shows its toast.
                    resultData = result;
                    if (result != null) {
                        // Examples are parsed before display, because setResultToView reads
                        // getExamples.
                        result.parseWordExample();
                        setResultToView(result);
                    } else {
                        ToastUtils.showTextToas(WordSearchActivity.this, "该单词未查询到");
                    }
                });
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudenWordSearchData info) {
                ToastUtils.showTextToas(WordSearchActivity.this, info.message);
            }

            @Override
            public void onRequestSignError(StudenWordSearchData info) {
                ToastUtils.showTextToas(WordSearchActivity.this, info.message);
            }

            @Override
            public void onRequestParamsError(StudenWordSearchData info) {
                ToastUtils.showTextToas(WordSearchActivity.this, info.message);
            }

            @Override
            public void onRequestServiceError(StudenWordSearchData info) {
                ToastUtils.showTextToas(WordSearchActivity.this, info.message);
            }
        });
        // Cast through a raw Call to fit the declared type of the request field.
        request.setCall((Call<StudentClassHomeworkData>) (Call) ApiClient.Companion.getInstance().getService().getWordBankDetail(request_params));
        request.getData();
    }

    /**
     * Reassigned on every search.
     */
    HttpRequest<StudentClassHomeworkData> request;

    /**
     * Applies the transparent status bar as a side effect, then reports that no toolbar is used.
     */
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }

    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }
}
