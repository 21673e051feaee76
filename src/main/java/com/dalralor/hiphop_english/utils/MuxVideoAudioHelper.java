package com.dalralor.hiphop_english.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 配音录制与合成。Records the voice with MediaRecorder while the video plays, one segment per
 * startRecord/stopRecord pair, and muxes the video's own track with the recorded segments, played
 * one after another, into an mp4 (MediaExtractor/MediaMuxer). All callbacks come on the main
 * thread.
 */
public class MuxVideoAudioHelper {

    private static final String TAG = "MuxVideoAudioHelper";

    public interface TaskListener {
        void onStartRecord();

        void onPauseRecord();

        void onMuxing();

        void onMuxFinish(String path);

        void onMuxFail();
    }

    private final Context context;
    private File workDir;
    private String videoPath;
    private TaskListener listener;
    private TaskListener musicListener;

    private MediaRecorder recorder;
    private File recordingFile;
    private final List<File> segments = new ArrayList<>();
    private int fileIndex;

    public MuxVideoAudioHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Prepares the working folder for recordings and results.
     */
    public void initHelper() {
        workDir = new File(context.getCacheDir(), "dubbing");
        if (!workDir.exists()) workDir.mkdirs();
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Hears the recording and the video mux.
     */
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * Hears the voice-only result: a mux() with no video set joins the recorded segments into one
     * audio file (m4a) and reports it here.
     */
    public void setMusicListener(TaskListener musicListener) {
        this.musicListener = musicListener;
    }

    /**
     * Starts a new segment. Does nothing while a segment is already being recorded.
     */
    public void startRecord() {
        if (recorder != null) return;
        if (workDir == null) initHelper();
        recordingFile = new File(workDir, "record_" + (fileIndex++) + ".m4a");
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setAudioSamplingRate(44100);
            r.setAudioEncodingBitRate(96000);
            r.setOutputFile(recordingFile.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (Exception e) {
            Logger.e(TAG, "record failed: " + e.getMessage());
            r.release();
            recordingFile.delete();
            recordingFile = null;
            return;
        }
        recorder = r;
        post(listener, TaskListener::onStartRecord);
    }

    /**
     * Ends the current segment, which is kept for the next mux().
     */
    public void stopRecord() {
        if (recorder == null) return;
        try {
            recorder.stop();
            segments.add(recordingFile);
        } catch (RuntimeException e) {
            // stop() right after start() has no data: the segment is dropped.
            Logger.e(TAG, "stop failed: " + e.getMessage());
            recordingFile.delete();
        }
        recorder.release();
        recorder = null;
        recordingFile = null;
        post(listener, TaskListener::onPauseRecord);
    }

    /**
     * Drops everything recorded so far and starts recording from the beginning.
     */
    public void reStartRecord() {
        stopRecord();
        deleteSegments();
        startRecord();
    }

    /**
     * Ends a running segment, then muxes on a worker thread. With a video set, the result is the
     * video with the recording as its sound, reported to the listener; without one, the recording
     * alone, reported to the music listener.
     */
    public void mux() {
        stopRecord();
        final boolean withVideo = TextUtils.isValidate(videoPath) && new File(videoPath).exists();
        final TaskListener target = withVideo ? listener : musicListener;
        final List<File> parts = new ArrayList<>(segments);
        if (workDir == null) initHelper();
        final File out = new File(workDir, (withVideo ? "mux_" : "voice_") + System.currentTimeMillis()
                + (withVideo ? ".mp4" : ".m4a"));
        post(target, TaskListener::onMuxing);
        new Thread(() -> {
            boolean ok = !parts.isEmpty() && writeMux(withVideo ? videoPath : null, parts, out);
            if (ok) {
                post(target, l -> l.onMuxFinish(out.getAbsolutePath()));
            } else {
                out.delete();
                post(target, TaskListener::onMuxFail);
            }
        }, TAG).start();
    }

    /**
     * Stops a running recording and deletes every recording and mux result of this helper.
     */
    public void clearFile() {
        stopRecord();
        deleteSegments();
        if (workDir != null) {
            File[] files = workDir.listFiles();
            if (files != null) {
                for (File f : files) f.delete();
            }
        }
    }

    private void deleteSegments() {
        for (File f : segments) f.delete();
        segments.clear();
    }

    /**
     * Copies the video track of videoPath (if given) and the audio of each part, shifted to
     * follow the previous part, into out. The audio is cut at the video's length.
     */
    private static boolean writeMux(String videoPath, List<File> parts, File out) {
        MediaMuxer muxer = null;
        MediaExtractor video = null;
        boolean started = false;
        try {
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoTrack = -1;
            long videoDurationUs = Long.MAX_VALUE;
            if (videoPath != null) {
                video = new MediaExtractor();
                video.setDataSource(videoPath);
                int index = selectTrack(video, "video/");
                if (index < 0) return false;
                video.selectTrack(index);
                MediaFormat format = video.getTrackFormat(index);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    videoDurationUs = format.getLong(MediaFormat.KEY_DURATION);
                }
                videoTrack = muxer.addTrack(format);
            }
            MediaExtractor first = new MediaExtractor();
            int audioTrack;
            try {
                first.setDataSource(parts.get(0).getAbsolutePath());
                int index = selectTrack(first, "audio/");
                if (index < 0) return false;
                audioTrack = muxer.addTrack(first.getTrackFormat(index));
            } finally {
                first.release();
            }
            muxer.start();
            started = true;

            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            if (video != null) {
                copySamples(video, muxer, videoTrack, buffer, info, 0, Long.MAX_VALUE);
            }
            long offsetUs = 0;
            for (File part : parts) {
                if (offsetUs >= videoDurationUs) break;
                MediaExtractor audio = new MediaExtractor();
                try {
                    audio.setDataSource(part.getAbsolutePath());
                    int index = selectTrack(audio, "audio/");
                    if (index < 0) continue;
                    audio.selectTrack(index);
                    long end = copySamples(audio, muxer, audioTrack, buffer, info, offsetUs, videoDurationUs);
                    if (end >= 0) offsetUs = end;
                } finally {
                    audio.release();
                }
            }
            muxer.stop();
            started = false;
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "mux failed: " + e.getMessage());
            return false;
        } finally {
            if (video != null) video.release();
            if (muxer != null) {
                try {
                    if (started) muxer.stop();
                } catch (Exception ignored) {
                }
                muxer.release();
            }
        }
    }

    /**
     * Writes the extractor's samples shifted by offsetUs until endUs. Returns where the written
     * samples end (last sample time plus one sample step), or -1 when nothing was written.
     */
    private static long copySamples(MediaExtractor extractor, MediaMuxer muxer, int track, ByteBuffer buffer,
                                    MediaCodec.BufferInfo info, long offsetUs, long endUs) {
        long last = -1;
        long step = 0;
        while (true) {
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) break;
            long time = extractor.getSampleTime() + offsetUs;
            if (time > endUs) break;
            info.set(0, size, time, extractor.getSampleFlags());
            muxer.writeSampleData(track, buffer, info);
            if (last >= 0) step = time - last;
            last = time;
            extractor.advance();
        }
        return last < 0 ? -1 : last + step;
    }

    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) return i;
        }
        return -1;
    }

    private interface Call {
        void on(TaskListener listener);
    }

    private static void post(TaskListener listener, Call call) {
        if (listener == null) return;
        ThreadUtils.runOnUiThread(() -> call.on(listener));
    }
}
