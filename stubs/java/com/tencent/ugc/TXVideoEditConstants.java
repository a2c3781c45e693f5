package com.tencent.ugc;

/** Plain stand-in for the Tencent UGC editor's types: the result of generating a video. */
public class TXVideoEditConstants {

    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_LICENCE_VERIFICATION_FAILED = -5;

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
