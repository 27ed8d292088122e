// Stand-in for the Cocos engine, which is not rebuilt here: there is no JS engine, so evalString
// logs the script it was handed.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString " + script);
    }
}
