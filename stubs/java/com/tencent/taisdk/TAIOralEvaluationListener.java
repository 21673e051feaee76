// Stand-in for the Tencent TAI oral-evaluation SDK (not served by any registry here): receives the evaluation.
package com.tencent.taisdk;

public interface TAIOralEvaluationListener {
    void onEvaluationData(TAIOralEvaluationRet result, TAIError error);
}
