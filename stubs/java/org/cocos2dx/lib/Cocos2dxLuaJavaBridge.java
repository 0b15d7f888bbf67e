// Stand-in for the cocos2d-x Lua bridge: logs the Lua global function call the engine would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    /**
     * Only logs; no Lua function runs, unlike the engine's bridge.
     */
    public static void callLuaGlobalFunctionWithString(String functionName, String value) {
        Log.i("Cocos2dxLuaJavaBridge", functionName + " " + value);
    }
}
