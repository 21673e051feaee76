// Stand-in for the Tencent TAI oral-evaluation SDK (not served by any registry here): an evaluation result.
package com.tencent.taisdk;

import java.util.ArrayList;

public class TAIOralEvaluationRet {
    public String sessionId;
    /** 0-100 for the whole sentence. */
    public double suggestedScore;
    public ArrayList<TAIOralEvaluationWord> words = new ArrayList<>();
    /** Where the recording was saved. */
    public String audioUrl;
}
