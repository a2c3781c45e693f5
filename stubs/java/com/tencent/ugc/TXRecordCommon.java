package com.tencent.ugc;

/** Plain stand-in for the Tencent UGC recorder's types: its listener and the result of a recording. */
public class TXRecordCommon {

    public static final int RECORD_RESULT_OK = 0;
    public static final int RECORD_RESULT_FAILED = -1;

    public interface ITXVideoRecordListener {
        void onRecordComplete(TXRecordResult result);
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        /** The video's length in ms. */
        public long duration;
    }
}
