package com.brimelin.common.utils;

import com.brimelin.common.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情: each key ("[微笑]") and its image
 */
public class FaceUtil {

    private static final Map<String, Integer> FACE_MAP = new LinkedHashMap<>();

    static {
        FACE_MAP.put("[微笑]", R.drawable.face_1);
        FACE_MAP.put("[大笑]", R.drawable.face_2);
        FACE_MAP.put("[流泪]", R.drawable.face_3);
        FACE_MAP.put("[生气]", R.drawable.face_4);
        FACE_MAP.put("[惊讶]", R.drawable.face_5);
        FACE_MAP.put("[害羞]", R.drawable.face_6);
        FACE_MAP.put("[爱心]", R.drawable.face_7);
        FACE_MAP.put("[点赞]", R.drawable.face_8);
    }

    /**
     * The keys in order, as a new list each time (the face pager pads it)
     */
    public static List<String> getFaceList() {
        return new ArrayList<>(FACE_MAP.keySet());
    }

    /**
     * 0 for a key that is no face
     */
    public static int getFaceImageRes(String key) {
        Integer res = FACE_MAP.get(key);
        return res == null ? 0 : res;
    }
}
