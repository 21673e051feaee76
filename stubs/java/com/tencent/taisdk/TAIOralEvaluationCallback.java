// Stand-in for the Tencent TAI oral-evaluation SDK (not served by any registry here): the result of a start/stop call.
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
