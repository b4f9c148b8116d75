/* Stand-in for the Qiyu customer-service SDK (stubs/, see README): the user the service talks to. */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** The user's details as JSON. */
    public String data;
}
