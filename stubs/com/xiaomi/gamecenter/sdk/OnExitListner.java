// Stand-in for the Xiaomi game-center SDK, which is not rebuilt here: the exit dialog callback.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
