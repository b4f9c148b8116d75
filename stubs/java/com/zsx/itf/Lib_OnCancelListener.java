/* Stand-in for the author's older utility library, com.zsx (stubs/, see README). */
package com.zsx.itf;

public interface Lib_OnCancelListener {
    void onCancel();
}
