// Stand-in for easeui's EaseUserProfileProvider: looks up a user's profile by user name.
package com.hyphenate.easeui.provider;

import com.hyphenate.easeui.domain.EaseUser;

public interface EaseUserProfileProvider {
    EaseUser getUser(String username);
}
