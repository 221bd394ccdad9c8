// Stand-in for the hyphenate chat SDK's EMOptions: chat client options recorded at init.
package com.hyphenate.chat;

import com.hyphenate.push.EMPushConfig;

public class EMOptions {
    /**
     * These are only stored and never read, so unlike the SDK they change nothing.
     */
    private boolean acceptInvitationAlways = true, autoTransferMessageAttachments, autoDownloadThumbnail;
    private EMPushConfig pushConfig;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoTransferMessageAttachments(boolean value) {
        autoTransferMessageAttachments = value;
    }

    public void setAutoDownloadThumbnail(boolean value) {
        autoDownloadThumbnail = value;
    }

    public void setPushConfig(EMPushConfig config) {
        pushConfig = config;
    }
}
