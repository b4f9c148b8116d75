/* Stand-in for the Easemob chat SDK (stubs/, see README; the chat service is not rebuilt). */
package com.easemob.chat;

public abstract class MessageBody {
}
