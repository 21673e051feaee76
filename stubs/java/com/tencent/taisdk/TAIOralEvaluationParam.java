// Stand-in for the Tencent TAI oral-evaluation SDK (not served by any registry here): what to evaluate.
package com.tencent.taisdk;

import android.content.Context;

public class TAIOralEvaluationParam {
    public Context context;
    public String sessionId;
    /** The reference text the speaker reads. */
    public String refText;
}
