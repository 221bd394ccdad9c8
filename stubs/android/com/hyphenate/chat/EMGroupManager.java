// Stand-in for the hyphenate chat SDK's EMGroupManager: no groups are kept locally.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
