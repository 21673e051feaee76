/*
 * Parses lrc text into LrcLine entries sorted by time, each caching a StaticLayout of its text.
 * onDraw centres the current entry and stacks earlier entries above it and later ones below, up to
 * the view's edges. updateTime picks the current entry by scanning the sorted list, and
 * onSizeChanged drops the cached layouts so they are rebuilt for the new width.
 */
package com.dalralor.hiphop_english.widget.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lyrics view. loadLrc takes the text of an lrc file, lines like "[01:02.50]Hello", and
 * updateTime(ms) centres the line being sung and draws it in the highlight colour.
 */
public class LrcView extends View {
    /**
     * Matches [mm:ss], [mm:ss.xx] or [mm:ss:xx]; group 3, the fraction, is optional.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    private static final int NORMAL_COLOR = Color.parseColor("#ff999999");
    private static final int CURRENT_COLOR = Color.parseColor("#ff70baeb");

    private final List<LrcLine> mLines = new ArrayList<>();
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float mLineSpace;
    /**
     * Index into mLines of the highlighted entry; 0 when the list is empty or the time is before
     * the first entry.
     */
    private int mCurrentLine;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        mLineSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    /**
     * Replaces the lyrics. A line may carry several time tags; lines without one (title tags and
     * the like) are left out. Null clears the view.
     */
    public void loadLrc(String lrcText) {
        mLines.clear();
        mCurrentLine = 0;
        if (lrcText != null) {
            // A leading byte-order mark is dropped so the first tag still sits at the start of its
            // row. Rows split on both \n and \r\n.
            for (String row : lrcText.replace("\uFEFF", "").split("\\r?\\n")) {
                Matcher m = TIME_TAG.matcher(row);
                List<Long> times = new ArrayList<>();
                int textStart = 0;
                // Only tags packed together from the start of the row count.
                // "[00:10.00][00:20.00]Chorus" gives two entries, at 10000 and 20000 ms, both with
                // the text Chorus. A tag that comes after text ends the scan.
                while (m.find() && m.start() == textStart) {
                    times.add(toMillis(m));
                    textStart = m.end();
                }
                String text = row.substring(textStart).trim();
                for (long time : times) {
                    mLines.add(new LrcLine(time, text));
                }
            }
            // Sorting puts repeated lines in time order. The sort is stable, so entries with equal
            // times keep their file order.
            Collections.sort(mLines, (a, b) -> Long.compare(a.time, b.time));
        }
        invalidate();
    }

    /** Moves to the last line that starts at or before this time, in milliseconds. */
    public void updateTime(long time) {
        int line = 0;
        for (int i = 0; i < mLines.size(); i++) {
            // Entries are sorted, so the scan stops at the first one still ahead. With times 0,
            // 5000 and 9000, time 7000 gives index 1, and any time before the first entry gives 0.
            if (mLines.get(i).time <= time) {
                line = i;
            } else {
                break;
            }
        }
        // The view redraws only when the entry changes.
        if (line != mCurrentLine) {
            mCurrentLine = line;
            invalidate();
        }
    }

    private static long toMillis(Matcher m) {
        // For [01:02.50]: (1 × 60 + 2) × 1000 = 62000, plus 500 from the fraction, gives 62500.
        // Fractions longer than three digits are cut to three.
        long millis = (Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 1000;
        String fraction = m.group(3);
        if (fraction != null) {
            // ".5" is 500 ms, ".50" is 500 ms, ".500" is 500 ms
            millis += Long.parseLong((fraction + "00").substring(0, 3));
        }
        return millis;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (LrcLine line : mLines) {
            // The cached layouts were built for the old width; each is rebuilt on the next draw.
            line.layout = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mLines.isEmpty() || width <= 0) {
            return;
        }
        // The current line is centred; the others follow above and below it.
        float centreY = getHeight() / 2f;
        StaticLayout current = layout(mCurrentLine, width);
        float top = centreY - current.getHeight() / 2f;
        drawLine(canvas, mCurrentLine, top, width);
        float y = top;
        // Upward, each earlier entry goes one gap plus its own height higher, until an entry
        // starts above the top edge.
        for (int i = mCurrentLine - 1; i >= 0 && y > 0; i--) {
            y -= mLineSpace + layout(i, width).getHeight();
            drawLine(canvas, i, y, width);
        }
        y = top + current.getHeight() + mLineSpace;
        // Downward, entries follow one gap apart until one would start below the bottom edge.
        for (int i = mCurrentLine + 1; i < mLines.size() && y < getHeight(); i++) {
            drawLine(canvas, i, y, width);
            y += layout(i, width).getHeight() + mLineSpace;
        }
    }

    private void drawLine(Canvas canvas, int index, float top, int width) {
        // All cached layouts share mPaint, so the colour set just before drawing is the one this
        // entry gets.
        mPaint.setColor(index == mCurrentLine ? CURRENT_COLOR : NORMAL_COLOR);
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        layout(index, width).draw(canvas);
        canvas.restore();
    }

    private StaticLayout layout(int index, int width) {
        LrcLine line = mLines.get(index);
        if (line.layout == null) {
            // Built at most once per entry for a given width: centred, with no extra line spacing.
            line.layout = new StaticLayout(line.text, mPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        }
        return line.layout;
    }

    private static class LrcLine {
        final long time;
        final String text;
        StaticLayout layout;

        LrcLine(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }
}
