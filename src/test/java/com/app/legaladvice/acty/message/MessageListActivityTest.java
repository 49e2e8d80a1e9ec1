/*
 * Robolectric tests of MessageListActivity: it hosts a conversation list in its container and
 * finishes on the back button, saves other users' IDs under "target_ids" in the "legaladvice"
 * preferences, still saves them when paused and stopped right after setup, and toasts the
 * expired-login message when the saved token is unknown.
 */
package com.app.legaladvice.acty.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.app.legaladvice.ApiTest;
import com.app.legaladvice.R;

import io.rong.imkit.conversationlist.ConversationListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MessageListActivityTest extends ApiTest {
    /**
     * Read directly so tests can plant a token and inspect what the activity saved.
     */
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("legaladvice", Context.MODE_PRIVATE);

    @Test
    public void showsConversationsAndGoesBack() throws Exception {
        logIn("13400000001");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ConversationListFragment);
        click(activity.findViewById(R.id.rl_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storesServedUserIds() throws Exception {
        logIn("13400000002");
        logIn("13400000003");
        Robolectric.buildActivity(MessageListActivity.class).setup();
        // The IDs are written after setup returns, so the test waits for the key instead of
        // reading it at once.
        await(() -> preferences.contains("target_ids"));
        String ids = preferences.getString("target_ids", null);
        assertTrue(ids.matches("\\[.*" + api.users.get("13400000002").get("user_id") + ".*]"));
        // The account logged in last must be absent, as the server's user-ID list leaves out the
        // user whose token made the request.
        assertFalse(ids.contains(String.valueOf(api.users.get("13400000003").get("user_id"))));
    }

    @Test
    public void answerAfterLeavingTheScreen() throws Exception {
        logIn("13400000004");
        Robolectric.buildActivity(MessageListActivity.class).setup().pause().stop().saveInstanceState(new Bundle());
        await(() -> preferences.contains("target_ids"));
    }

    @Test
    public void unknownTokenIsToasted() throws Exception {
        // No user holds this token, so the server would answer error 1007 with the message awaited
        // below.
        preferences.edit().putString("token", "unknown").commit();
        Robolectric.buildActivity(MessageListActivity.class).setup();
        await(() -> "登录信息已过期".equals(ShadowToast.getTextOfLatestToast()));
    }
}
