/*
 * Runs a word challenge: it loads a list of words from the server, shows one word at a time with
 * four picture choices, and posts the chosen picture's index to the server, which says whether it
 * is right. onCreate picks the word source from the intent, and the request callbacks fill
 * mWordStudyContent and call setWordDataToView. Each answer then flows through
 * insertMyWordBankById, updateViewByAnswer and a delayed Handler message, which either advances or
 * first records the word in the error book. wordIndex, tipCount and wordTip are shared state that
 * is reset each time the quiz moves to the next word. After the last word, the share summary is
 * fetched and its QR image is downloaded through DownloadManager. The DataWatcher hands the
 * finished file to startMerge, which builds a share picture and opens a share dialog.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.ShareBitmap;
import com.dalralor.hiphop_english.activity.dialog.LoadingDialog;
import com.dalralor.hiphop_english.activity.dialog.ShareDialog;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.ShareData;
import com.dalralor.hiphop_english.data.student.ShareWordResultData;
import com.dalralor.hiphop_english.data.student.StudenWordSearchData;
import com.dalralor.hiphop_english.data.student.StudentInsertMyWordBankResult;
import com.dalralor.hiphop_english.data.student.StudentReviewWordData;
import com.dalralor.hiphop_english.data.student.StudentStartStudyWordData;
import com.dalralor.hiphop_english.data.student.StudentinsertMyWordResult;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.AudioPlayer;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;
import com.stay4it.downloader.DownloadConfig;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.entities.DownloadEntry;
import com.stay4it.downloader.notify.DataWatcher;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 类描述:单词挑战
 */
public class WordChallengingActivity extends BaseActivity {
    /**
     * The four Index views are the tappable picture choices, and each has a Right and a Wrong mark
     * view beside it that updateViewByAnswer shows after the server's verdict. The Right views
     * also carry their choice's imgIndex as a tag.
     */
    @BindView(R.id.mFirstIndex)
    ImageView mFirstIndex;
    @BindView(R.id.mFirstRight)
    ImageView mFirstRight;
    @BindView(R.id.mFirstWrong)
    ImageView mFirstWrong;
    @BindView(R.id.mSecIndex)
    ImageView mSecIndex;
    @BindView(R.id.mSecRight)
    ImageView mSecRight;
    @BindView(R.id.mSecWrong)
    ImageView mSecWrong;
    @BindView(R.id.mThirdIndex)
    ImageView mThirdIndex;
    @BindView(R.id.mThirdRight)
    ImageView mThirdRight;
    @BindView(R.id.mThirdWrong)
    ImageView mThirdWrong;
    @BindView(R.id.mFourthIndex)
    ImageView mFourthIndex;
    @BindView(R.id.mFourthRight)
    ImageView mFourthRight;
    @BindView(R.id.mFourthWrong)
    ImageView mFourthWrong;
    /**
     * Hint button; it is hidden once the second hint level is shown and made visible again for
     * each new word.
     */
    @BindView(R.id.mTip)
    TextView mTip;
    @BindView(R.id.mIndexLabel)
    TextView mIndexLabel;
    @BindView(R.id.mIndexWordLabel)
    TextView mIndexWordLabel;
    @BindView(R.id.mUsaPaLabel)
    TextView mUsaPaLabel;
    @BindView(R.id.mUkPaLabel)
    TextView mUkPaLabel;
    /**
     * mParaphrasePanel shows the meaning at hint level 1, mDemoPanel adds the example sentences at
     * level 2, and mTipPanel holds both.
     */
    @BindView(R.id.mParaphrasePanel)
    LinearLayout mParaphrasePanel;
    @BindView(R.id.mChineseLabel)
    TextView mChineseLabel;
    @BindView(R.id.mDemoPanel)
    LinearLayout mDemoPanel;
    @BindView(R.id.mEnglishDemoLabel)
    TextView mEnglishDemoLabel;
    @BindView(R.id.mChineseDemoLabel)
    TextView mChineseDemoLabel;
    @BindView(R.id.mTipPanel)
    LinearLayout mTipPanel;
    /**
     * Speaker animation taken from mPlayer's drawable in setUpView; it is started when audio plays
     * and stopped on completion or error.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Zero-based position in mWordStudyContent's list. With 10 words, index 9 shows "10/10" and is
     * the last one, because 9 + 1 == 10 sends the quiz to the share summary instead of advancing.
     */
    private int wordIndex = 0;
    /**
     * Created in onCreate after the first request is started and dismissed by setWordDataToView.
     */
    LoadingDialog loadingDialog;
    /**
     * Current word list. The review path wraps its plain list in a new WordStudyContent, so both
     * sources share one shape.
     */
    private StudentStartStudyWordData.WordStudyContent mWordStudyContent;
    /**
     * Hint details fetched for the current word; null until the first hint request succeeds and
     * reset to null on each new word.
     */
    private StudenWordSearchData.WordSearchResult wordTip;
    /**
     * Hint level for the current word: 0 none, 1 meaning shown, 2 meaning and examples shown.
     * setViewByTipCount acts only on 1 and 2.
     */
    private int tipCount = 0;
    /**
     * Created on the first play and reused after that.
     */
    AudioPlayer player;
    /**
     * Holds the most recent request; each server call replaces it.
     */
    HttpRequest request;

    //显示
    Handler handler = new Handler() {
        // Handles the message posted one second after an answer is judged. A what of 0 (right)
        // advances to the next word, or on the last word fetches the share summary. Any other what
        // (wrong) re-enables the pictures and records the word in the error book, whose success
        // callback then advances.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // On the last word the pictures stay disabled, so no further answer can be sent
                // while the summary loads.
                if (wordIndex + 1 == mWordStudyContent.getList().size()) {
                    getShareByUserIdFromServer();
                } else {
                    // Re-enabled before advancing because updateViewByAnswer left the pictures
                    // disabled.
                    setIVEnabled(true);
                    wordIndex = wordIndex + 1;
                    // Hint state is reset so the new word starts with no hint and the tip button
                    // is visible.
                    tipCount = 0;
                    wordTip = null;
                    mTip.setVisibility(View.VISIBLE);
                    mTipPanel.setVisibility(View.GONE);
                    setWordDataToView();//跳转到下一个试题
                }
            } else {
                // A wrong answer does not advance here; insertMyWordBankById() moves on in its
                // success callback.
                setIVEnabled(true);
                insertMyWordBankById();//单词信息收录到错题本
            }
        }
    };
    /**
     * The watcher is registered on this manager in onCreate and registered again around pause and
     * resume.
     */
    private DownloadManager mDownloadManager;
    /**
     * Empty when the current word has no audio; the play button checks this before playing.
     */
    private String audioUrl = "";
    /**
     * Share summary kept from getShareByUserIdFromServer for use by downloadBitFile and
     * startMerge.
     */
    ShareWordResultData shareData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_challenging);
        ButterKnife.bind(this);
        setUpView();
        // The watcher is registered before any request, so a QR download that finishes later is
        // seen.
        mDownloadManager = DownloadManager.getInstance(this);
        mDownloadManager.addObserver(watcher);

        // Word source from the intent. A value of 0, which is also the default when the extra is
        // missing, loads a new word set. A value of 1 loads review words with isRight 1, and any
        // other value loads them with isRight 0.
        int wordType = getIntent().getIntExtra("key_intent_word_type", 0);
        if (wordType == 0) {
            //初始化试题
            getWordBankByNumFromServer();
        } else if (wordType == 1) {
            getReviewWordBankListByIdFromServer(1);
        } else {
            getReviewWordBankListByIdFromServer(0);
        }
        // The dialog is dismissed in setWordDataToView after a successful load, or when a load
        // fails on the network. The error callbacks show a toast and leave it on screen.
        loadingDialog = LoadingDialog.showLoading(this, "正在加载");
        loadingDialog.show();
    }

    /**
     * Requests a new set of words for the user. On success the result replaces mWordStudyContent
     * and the word at wordIndex is shown on the UI thread.
     */
    private void getWordBankByNumFromServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("userId", TempData.ID);
        request = new HttpRequest<StudentStartStudyWordData>(new HttpRequest.HttpCallback<StudentStartStudyWordData>() {
            @Override
            public void onRequestSuccess(StudentStartStudyWordData info, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    mWordStudyContent = info.getResult();
                    setWordDataToView();
                });
            }

            @Override
            public void onRequestTokenError(StudentStartStudyWordData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestSignError(StudentStartStudyWordData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestParamsError(StudentStartStudyWordData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestServiceError(StudentStartStudyWordData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestFail() {
                ThreadUtils.runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtils.showTextToas(WordChallengingActivity.this, "加载失败，请稍后重试");
                });
            }
        });
        // The call is attached to the request before getData starts it.
        request.setCall(ApiClient.Companion.getInstance().service.getWordBankByNum(map));
        request.getData();
    }

    /**
     * 获取错题本单词
     *
     * @param isRight
     */
    private void getReviewWordBankListByIdFromServer(int isRight) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("userId", TempData.ID);
        map.put("isRight", isRight);
        // Requests the user's review words, filtered by the isRight flag passed from onCreate.
        request = new HttpRequest<StudentReviewWordData>(new HttpRequest.HttpCallback<StudentReviewWordData>() {
            @Override
            public void onRequestSuccess(StudentReviewWordData info, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    // The review endpoint returns a bare list, so it is wrapped in a fresh
                    // WordStudyContent. wordIndex is not reset here and keeps its starting value
                    // of 0.
                    mWordStudyContent = new StudentStartStudyWordData.WordStudyContent();
                    mWordStudyContent.setList(info.result);
                    setWordDataToView();
                });
            }

            @Override
            public void onRequestTokenError(StudentReviewWordData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestSignError(StudentReviewWordData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestParamsError(StudentReviewWordData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestServiceError(StudentReviewWordData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestFail() {
                ThreadUtils.runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtils.showTextToas(WordChallengingActivity.this, "加载失败，请稍后重试");
                });
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getReviewWordBankListById(map));
        request.getData();
    }

    /**
     * Turns the four picture choices on or off together. Answering disables them so only one
     * answer per word is pending. They are enabled again on request errors or before the next
     * word.
     */
    private void setIVEnabled(boolean enabled) {
        mFirstIndex.setEnabled(enabled);
        mSecIndex.setEnabled(enabled);
        mThirdIndex.setEnabled(enabled);
        mFourthIndex.setEnabled(enabled);
    }

    /**
     * A tap on a picture sends that choice's imgIndex, read from the matching Right view's tag set
     * in setQuestionToView. It also sends the choice's position, 0 to 3, which decides where the
     * mark is shown.
     */
    @OnClick({R.id.mFirstIndex, R.id.mSecIndex, R.id.mThirdIndex, R.id.mFourthIndex, R.id.mPlayer, R.id.mTip, R.id.mBreak})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.mPlayer:
                //播放语音
                if (TextUtils.isValidate(audioUrl)) {
                    playRecord(audioUrl);
                } else {
                    ToastUtils.showTextToas(this, "对不起，没有该播放音源，请稍后重试");
                }
                break;
            case R.id.mFirstIndex:
                insertMyWordBankById(0, (String) mFirstRight.getTag());
                break;
            case R.id.mSecIndex:
                insertMyWordBankById(1, (String) mSecRight.getTag());
                break;
            case R.id.mThirdIndex:
                insertMyWordBankById(2, (String) mThirdRight.getTag());
                break;
            case R.id.mFourthIndex:
                insertMyWordBankById(3, (String) mFourthRight.getTag());
                break;
            case R.id.mTip:
                // The first tap fetches hints from the server using the word on screen; later taps
                // only raise the level. If the fetch finds nothing, tipCount and wordTip stay at 0
                // and null, so the next tap asks again.
                if (tipCount == 0 && wordTip == null) {
                    String txt = mIndexWordLabel.getText().toString();
                    //第一次点击的时候 ，需要请求服务器，所以需要判断
                    getWordBankDetailFromServer(txt);
                } else {
                    tipCount++;
                    setViewByTipCount();
                }
                break;
            case R.id.mBreak:
                // A pending message 0 or 1 will already advance or record this word, so a skip now
                // would act on the same word twice.
                if (handler.hasMessages(0) || handler.hasMessages(1)) {
                    break;
                }
                // Skipping records the current word in the error book and advances, just as a
                // wrong answer does.
                insertMyWordBankById();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the speaker animation and plays the URL. The listeners are set again on each play and
     * stop the animation when playback ends or fails.
     */
    private void playRecord(String audioUrl) {
        animationDrawable.start();
        if(player == null){
            player = new AudioPlayer(this);
        }
        player.startPlay(audioUrl);
        player.setListener(new AudioPlayer.onAudioPlayerListener() {
            @Override
            public void onCompletion() {
                animationDrawable.stop();
            }
        });
        player.setErrorListener(new AudioPlayer.onAudioErrorListener() {
            @Override
            public void onError() {
               animationDrawable.stop();
            }
        });
    }

    /**
     * Fetches meaning, phonetics and examples for the given English word. On success the hint
     * panel is shown and filled by setWordTipToView, and tipCount moves from 0 to 1 so
     * setViewByTipCount reveals the meaning.
     */
    private void getWordBankDetailFromServer(String txt) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("english", txt);
        request = new HttpRequest<StudenWordSearchData>(new HttpRequest.HttpCallback<StudenWordSearchData>() {
            @Override
            public void onRequestSuccess(StudenWordSearchData info, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    StudenWordSearchData.WordSearchResult wordSearchResult = info.getResult();
                    if (wordSearchResult != null) {
                        mTipPanel.setVisibility(View.VISIBLE);
                        wordTip = wordSearchResult;
                        setWordTipToView();
                        tipCount = tipCount + 1;
                        setViewByTipCount();
                    } else {
                        ToastUtils.showTextToas(WordChallengingActivity.this, "该单词未查询到提示信息");
                    }
                });
            }


            @Override
            public void onRequestTokenError(StudenWordSearchData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestSignError(StudenWordSearchData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestParamsError(StudenWordSearchData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestServiceError(StudenWordSearchData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getWordBankDetail(map));
        request.getData();
    }

    /**
     * Fills the hint labels from wordTip, passing each field through TextUtils.nav. mUsaPaLabel is
     * not set here and keeps the empty text from clearLabel.
     */
    private void setWordTipToView() {
        mUkPaLabel.setText(TextUtils.nav(wordTip.getUkPa()));
        mChineseLabel.setText(TextUtils.nav(wordTip.getChinese()));
        mEnglishDemoLabel.setText(TextUtils.nav(wordTip.getEnglishDemo()));
        mChineseDemoLabel.setText(TextUtils.nav(wordTip.getChineseDemo()));
    }

    /**
     * 答题
     *
     * @param questionIndex 答题按钮
     */
    private void insertMyWordBankById(int questionIndex, String imgIndex) {
        // Disabled first so further taps can't send a second answer while this one is pending.
        // Every error callback enables the pictures again so the user can retry.
        setIVEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("userId", TempData.ID);
        // The word id comes from the tag set in setWordDataToView.
        map.put("id", mIndexWordLabel.getTag());
        map.put("imgIndex", imgIndex);
        request = new HttpRequest<StudentInsertMyWordBankResult>(new HttpRequest.HttpCallback<StudentInsertMyWordBankResult>() {
            @Override
            public void onRequestSuccess(StudentInsertMyWordBankResult info, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    // An isRight of 1 means the chosen picture is correct; any other value is
                    // treated as wrong.
                    updateViewByAnswer(questionIndex, info.result.isRight == 1);
                });
            }

            @Override
            public void onRequestTokenError(StudentInsertMyWordBankResult info) {
                ThreadUtils.runOnUiThread(() -> setIVEnabled(true));
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestSignError(StudentInsertMyWordBankResult info) {
                ThreadUtils.runOnUiThread(() -> setIVEnabled(true));
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestParamsError(StudentInsertMyWordBankResult info) {
                ThreadUtils.runOnUiThread(() -> setIVEnabled(true));
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestServiceError(StudentInsertMyWordBankResult info) {
                ThreadUtils.runOnUiThread(() -> setIVEnabled(true));
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestFail() {
                ThreadUtils.runOnUiThread(() -> setIVEnabled(true));
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.insertMyWordBankById(map));
        request.getData();
    }

    /**
     * Records the current word in the error book and then advances; it is used after a wrong
     * answer and by the skip button. A false result only shows a toast, and the quiz still moves
     * on.
     */
    private void insertMyWordBankById() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", TempData.TOKEN);
        map.put("userId", TempData.ID);
        map.put("id", mIndexWordLabel.getTag());

        request = new HttpRequest<StudentinsertMyWordResult>(new HttpRequest.HttpCallback<StudentinsertMyWordResult>() {
            @Override
            public void onRequestSuccess(StudentinsertMyWordResult info, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    if (!info.result) {
                        ToastUtils.showTextToas(WordChallengingActivity.this, "该题目收录到错题本失败");
                    }
                    // Same last-word check as the handler: on the last word the share summary is
                    // fetched instead of advancing.
                    if (wordIndex + 1 == mWordStudyContent.getList().size()) {
                        getShareByUserIdFromServer();
                    } else {
                        //进入到下一道试题
                        wordIndex = wordIndex + 1;
                        tipCount = 0;
                        wordTip = null;
                        mTip.setVisibility(View.VISIBLE);
                        mTipPanel.setVisibility(View.GONE);
                        setWordDataToView();//跳转到下一个试题
                    }
                });
            }


            @Override
            public void onRequestTokenError(StudentinsertMyWordResult info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestSignError(StudentinsertMyWordResult info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestParamsError(StudentinsertMyWordResult info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestServiceError(StudentinsertMyWordResult info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.insertMyWordBankByWordId(map));
        request.getData();
    }

    /**
     * 根据作答结果来显示
     *
     * @param questionIndex 被点击的答题IV
     * @param answerResult  结果 true 正确，false 错误
     */
    private void updateViewByAnswer(int questionIndex, boolean answerResult) {
        // Shows the right or wrong mark on the tapped choice and hides the other mark for it. The
        // pictures stay disabled, and the message is delayed by 1000 ms so the mark stays visible
        // for a second before the handler moves on. A what of 0 stands for a right answer and 1
        // for a wrong one.
        switch (questionIndex) {
            case 0:
                if (answerResult) {
                    mFirstRight.setVisibility(View.VISIBLE);
                    mFirstWrong.setVisibility(View.GONE);
                } else {
                    mFirstWrong.setVisibility(View.VISIBLE);
                    mFirstRight.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (answerResult) {
                    mSecRight.setVisibility(View.VISIBLE);
                    mSecWrong.setVisibility(View.GONE);
                } else {
                    mSecWrong.setVisibility(View.VISIBLE);
                    mSecRight.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (answerResult) {
                    mThirdRight.setVisibility(View.VISIBLE);
                    mThirdWrong.setVisibility(View.GONE);
                } else {
                    mThirdWrong.setVisibility(View.VISIBLE);
                    mThirdRight.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (answerResult) {
                    mFourthRight.setVisibility(View.VISIBLE);
                    mFourthWrong.setVisibility(View.GONE);
                } else {
                    mFourthWrong.setVisibility(View.VISIBLE);
                    mFourthRight.setVisibility(View.GONE);
                }
                break;
        }
        setIVEnabled(false);
        if (answerResult) {
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Sets the animated speaker drawable on mPlayer and keeps it as animationDrawable. This must
     * run before playRecord, which starts the animation.
     */
    public void setUpView() {
        setPageTitle("");
        ((ImageView) findViewById(R.id.mPlayer)).setImageResource(R.drawable.trumpet_play_black_animation);
        animationDrawable = ((AnimationDrawable) ((ImageView) findViewById(R.id.mPlayer)).getDrawable());
    }

    /**
     * 显示单词信息 视图
     */
    private void setWordDataToView() {
        // clearLabel runs first so marks, hint panels and labels from the previous word don't show
        // on the new one.
        clearLabel();
        findViewById(R.id.mPlayer).setVisibility(View.VISIBLE);
        findViewById(R.id.mTip).setVisibility(View.VISIBLE);
        findViewById(R.id.mBreak).setVisibility(View.VISIBLE);
        // The loading dialog from onCreate is closed here once data has arrived, even when the
        // list is empty.
        loadingDialog.dismiss();
        List<StudentStartStudyWordData.WordContent> contentList = mWordStudyContent.getList();
        // A null or empty list shows "0/0" and no word, while the play, tip and skip buttons are
        // still made visible.
        if (contentList == null || contentList.size() <= 0) {
            mIndexLabel.setText("0/0");
        } else {
            StudentStartStudyWordData.WordContent wordContent = contentList.get(wordIndex);
            // Progress is shown one-based, so wordIndex 0 of 12 words reads "1/12".
            mIndexLabel.setText((wordIndex + 1) + "/" + contentList.size());
            if (wordContent.getAudio() == null) {
                audioUrl = "";
            }else{
                // The audio path from the server is appended to a fixed media host base.
                audioUrl = "http://media.example:8585/" + wordContent.getAudio();
            }
            mIndexWordLabel.setText(TextUtils.nav(wordContent.getEnglish()));
            mIndexWordLabel.setTag(wordContent.getId());
            setQuestionToView(wordContent.getWordQuestionDataList());
            if (tipCount > 0) {
                mTipPanel.setVisibility(View.VISIBLE);
                setViewByTipCount();
            } else {
                mTipPanel.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the choices only when the list has exactly four entries; otherwise the tags and images
     * keep what they held before. Each choice's imgIndex goes on its Right view's tag for click to
     * send. Each image URL is the image host base plus that choice's imgUrl.
     */
    private void setQuestionToView(List<StudentStartStudyWordData.WordQuestion> wordQuestionDataList) {
        if (wordQuestionDataList != null && wordQuestionDataList.size() == 4) {
            // wordid, 意思，单词指定图片的排序id，这四张图片的连接
            mFirstRight.setTag(wordQuestionDataList.get(0).getImgIndex());
            mSecRight.setTag(wordQuestionDataList.get(1).getImgIndex());
            mThirdRight.setTag(wordQuestionDataList.get(2).getImgIndex());
            mFourthRight.setTag(wordQuestionDataList.get(3).getImgIndex());

            ImageLoadUtils.loadImg(this, "http://media.example:8888/" + wordQuestionDataList.get(0).getImgUrl(), mFirstIndex);
            ImageLoadUtils.loadImg(this, "http://media.example:8888/" + wordQuestionDataList.get(1).getImgUrl(), mSecIndex);
            ImageLoadUtils.loadImg(this, "http://media.example:8888/" + wordQuestionDataList.get(2).getImgUrl(), mThirdIndex);
            ImageLoadUtils.loadImg(this, "http://media.example:8888/" + wordQuestionDataList.get(3).getImgUrl(), mFourthIndex);
        }
    }

    /**
     * Level 1 shows only the meaning. Level 2 also shows the examples and hides the tip button, so
     * taps can't raise the level past 2. Other values change nothing.
     */
    private void setViewByTipCount() {
        //1 中文 2 中文和例句
        switch (tipCount) {
            case 1:
                mParaphrasePanel.setVisibility(View.VISIBLE);
                mDemoPanel.setVisibility(View.GONE);
                break;
            case 2:
                mParaphrasePanel.setVisibility(View.VISIBLE);
                mDemoPanel.setVisibility(View.VISIBLE);
                mTip.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * 获取用户完成学习的数据
     */
    private void getShareByUserIdFromServer() {
        // Fetches the user's study summary after the last word. Only a non-null result is kept,
        // and it starts the QR image download that leads to startMerge.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", TempData.ID);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<ShareWordResultData>(new HttpRequest.HttpCallback<ShareWordResultData>() {
            @Override
            public void onRequestSuccess(ShareWordResultData info, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    if (info.result != null) {
                        shareData = info;
                        downloadBitFile();
                    }
                });
            }

            @Override
            public void onRequestTokenError(ShareWordResultData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);
            }

            @Override
            public void onRequestSignError(ShareWordResultData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);

            }

            @Override
            public void onRequestParamsError(ShareWordResultData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);

            }

            @Override
            public void onRequestServiceError(ShareWordResultData info) {
                ToastUtils.showTextToas(WordChallengingActivity.this, info.message);

            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getShareByUserId(map));
        request.getData();
    }
    /**
     * 下载成功。开始合并
     *
     * @param file 返回的下载二维码文件
     */
    public void startMerge(File file) {
        // The target file is named from the current time in milliseconds, so each share writes a
        // new PNG.
        File targetFile = DownloadConfig.getConfig().getDownloadPngFile(System.currentTimeMillis() + ".png");
        // Combines the name, word count, days, today's date and the decoded QR bitmap into one
        // share image written to targetFile.
        ShareBitmap.share(this,
                shareData.result.getName(),
                shareData.result.getWordNum(),
                shareData.result.getDays(),
                DateUtil.getCurrentDate("yyyy-MM-dd"),
                BitmapFactory.decodeFile(file.getAbsolutePath()),
                targetFile,
                new ShareBitmap.OnFileListener() {
                    @Override
                    public void onSuccess(Bitmap shareBitmap, File file) {
                        // This local ShareData shadows the shareData field of the activity.
                        ShareData shareData = new ShareData(shareBitmap, file.getAbsolutePath(), "", "", "", 1);
                        ShareDialog shareDialog = ShareDialog.createNormalShareDialog(WordChallengingActivity.this, shareData, null);
                        shareDialog.show();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showTextToas(WordChallengingActivity.this, "图片合并失败");
                    }
                }
        );
    }

    /**
     * Downloads the summary's QR image under the name "QRCode", which the watcher matches. Any
     * existing entry with the same id is deleted before the new entry is added.
     */
    private void downloadBitFile() {
        DownloadEntry downloadEntry = new DownloadEntry("http://media.example:8888/" + shareData.result.getQRCode());
        downloadEntry.name = "QRCode";
        downloadEntry.isCache = 1;
        mDownloadManager.deleteDownloadEntry(false, downloadEntry.id);
        mDownloadManager.add(downloadEntry);
    }

    /**
     * Reacts only to completed downloads named "QRCode" and passes their file to startMerge; every
     * other update is ignored.
     */
    private DataWatcher watcher = new DataWatcher() {
        @Override
        public void notifyUpdate(DownloadEntry entry) {
            if (entry.status == DownloadEntry.DownloadStatus.completed && entry.name.equals("QRCode")) {
                startMerge(entry.getDownloadFile());
            }
        }
    };
    /**
     * 初始化
     */
    private void clearLabel() {
        // Sets every hint panel and answer mark to hidden and every label to empty text; called at
        // the start of each setWordDataToView.
        mTipPanel.setVisibility(View.GONE);
        mParaphrasePanel.setVisibility(View.GONE);
        mDemoPanel.setVisibility(View.GONE);
        mIndexWordLabel.setText("");
        mUsaPaLabel.setText("");
        mUkPaLabel.setText("");
        mChineseLabel.setText("");
        mEnglishDemoLabel.setText("");
        mChineseDemoLabel.setText("");
        mFirstRight.setVisibility(View.GONE);
        mFirstWrong.setVisibility(View.GONE);
        mSecRight.setVisibility(View.GONE);
        mSecWrong.setVisibility(View.GONE);
        mThirdRight.setVisibility(View.GONE);
        mThirdWrong.setVisibility(View.GONE);
        mFourthRight.setVisibility(View.GONE);
        mFourthWrong.setVisibility(View.GONE);
    }

    @Override
    protected boolean hasToolbar() {
        // Applies the transparent status bar as a side effect and reports to BaseActivity that
        // there is no toolbar.
        setStatusBar();
        return false;
    }
    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The watcher is removed while paused and added again in onResume.
        mDownloadManager.removeObserver(watcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before adding keeps a single registration, since onCreate has already added the
        // watcher before the first onResume.
        mDownloadManager.removeObserver(watcher);
        mDownloadManager.addObserver(watcher);
    }
}
