/*
 * Maps numeric scene ids 1 to 4 to scene name strings; SparseArray.get returns null for any other
 * id.
 */
package com.ss.union.game.sdk.v.ad.constant;

import android.util.SparseArray;

public class SceneNames {
    public static final SparseArray<String> SCENE_NAMES = new SparseArray<>();

    static {

        SCENE_NAMES.put(1, "item");
        SCENE_NAMES.put(2, "section");
        SCENE_NAMES.put(3, "combat");
        SCENE_NAMES.put(4, "others");
    }
}
