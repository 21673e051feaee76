// Stand-in for the Tencent TAI oral-evaluation SDK (not served by any registry here): an error, code 0 = none.
package com.tencent.taisdk;

public class TAIError {
    public int code;
    public String desc;

    public TAIError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
