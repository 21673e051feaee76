// Stand-in for the Tencent TAI SDK (not served by any registry here): the score of one word of an oral evaluation.
package com.tencent.taisdk;

public class TAIOralEvaluationWord {
    public String word;
    public float pronAccuracy;
}
