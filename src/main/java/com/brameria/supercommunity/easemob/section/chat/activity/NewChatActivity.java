/*
 * Opens one conversation: the chat fragment is created only on the first onCreate. It gets the
 * intent's conversation id and chat type 1 and is placed directly in the content root.
 */
package com.brameria.supercommunity.easemob.section.chat.activity;

import android.os.Bundle;

import com.brameria.supercommunity.easemob.section.base.BaseActivity;
import com.brameria.supercommunity.easemob.section.chat.fragment.NewChatFragment;

/**
 * Chat screen: hosts NewChatFragment for the "conversationId" extra, titled with "username" in its action bar, whose up arrow goes back.
 */
public class NewChatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("username"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            NewChatFragment fragment = new NewChatFragment();
            Bundle args = new Bundle();
            args.putString("conversationId", getIntent().getStringExtra("conversationId"));
            args.putInt("chatType", 1);
            fragment.setArguments(args);
            // Placed in android.R.id.content, so this screen needs no layout file.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() returns to whatever screen started this one.
        finish();
        return true;
    }
}
