/* Stand-in for the Qiyu customer-service SDK (stubs/, see README): where a consultation comes from. */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String title;
    /** The staff group that takes the session. */
    public int groupId;
    public boolean robotFirst;

    public ConsultSource(String uri, String title, String custom) {
        this.title = title;
    }
}
