package com.dalralor.hiphop_english.data;

/**
 * Reply of itembank/insertMyQuestionByUserId and team/insertSystemMessageById: result is true on success.
 */
public class QuestionCommitData implements IBaseData {

    public int code;
    public String message;
    public boolean result;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }
}
