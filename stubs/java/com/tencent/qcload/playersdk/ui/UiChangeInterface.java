/* Stand-in for the Tencent cloud player SDK (stubs/, see README): told when full screen toggles. */
package com.tencent.qcload.playersdk.ui;

public interface UiChangeInterface {
    void OnChange();
}
