// Plain stand-in for the Hyphenate IM SDK (com.hyphenate), written for this app: only the chat type the
// app passes to its chat screen.
package com.hyphenate.chat;

public class EMMessage {
    public enum ChatType {
        Chat
    }
}
