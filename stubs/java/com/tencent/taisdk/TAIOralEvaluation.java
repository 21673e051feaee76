// Stand-in for the Tencent TAI oral-evaluation SDK (not served by any registry here; the scoring service
// can't be had): it records the speaker with MediaRecorder and scores each word of the reference text from
// how long the recording took against the time the text needs (about 400 ms a word), so the flow runs.
package com.tencent.taisdk;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class TAIOralEvaluation {
    private static final long MS_PER_WORD = 400;

    private TAIOralEvaluationListener listener;
    private TAIOralEvaluationParam param;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return param != null;
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        TAIError error = new TAIError(0, "");
        try {
            file = new File(param.context.getCacheDir(), "tai_" + param.sessionId + ".m4a");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            this.param = param;
            startedAt = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            release();
            error = new TAIError(1, "录音失败");
        }
        if (callback != null) callback.onResult(error);
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        if (param == null) {
            if (callback != null) callback.onResult(new TAIError(2, "未开始录音"));
            return;
        }
        long took = SystemClock.elapsedRealtime() - startedAt;
        TAIOralEvaluationParam done = param;
        release();
        if (callback != null) callback.onResult(new TAIError(0, ""));

        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.sessionId = done.sessionId;
        ret.audioUrl = file.getAbsolutePath();
        String[] words = done.refText == null ? new String[0] : done.refText.trim().split("[^A-Za-z']+");
        int n = 0;
        double sum = 0;
        for (String w : words) {
            if (w.isEmpty()) continue;
            n++;
        }
        double ratio = n == 0 ? 0 : (double) took / (n * MS_PER_WORD);
        double base = ratio == 0 ? 0 : 100 * Math.min(ratio, 1 / ratio);
        for (String w : words) {
            if (w.isEmpty()) continue;
            TAIOralEvaluationWord word = new TAIOralEvaluationWord();
            word.word = w;
            // Long words need more care: they lose a little.
            word.pronAccuracy = (float) Math.max(0, base - Math.max(0, w.length() - 6) * 2);
            sum += word.pronAccuracy;
            ret.words.add(word);
        }
        ret.suggestedScore = n == 0 ? 0 : sum / n;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onEvaluationData(ret, new TAIError(0, "")));
        }
    }

    private void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stop() throws when nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
        param = null;
    }
}
