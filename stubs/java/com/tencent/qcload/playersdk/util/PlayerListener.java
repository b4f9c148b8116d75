/* Stand-in for the Tencent cloud player SDK (stubs/, see README): the player's state and errors. */
package com.tencent.qcload.playersdk.util;

public interface PlayerListener {
    void onStateChanged(int state);

    void onError(Exception exception);
}
