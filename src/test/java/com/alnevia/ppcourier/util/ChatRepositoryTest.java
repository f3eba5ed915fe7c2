/*
 * Exercises ChatRepository under Robolectric against a real LitePal database. The first test saves
 * messages and a contact, then checks paging, the query for rows after a given id, usage counting
 * and the removal of every chat. The second test feeds a refusal to RefreshContactCmd and checks
 * that it leaves the chat list untouched. Each test opens the database and sets the session user
 * to "me" before it saves anything, because saved rows and repository queries use that id.
 */
package com.alnevia.ppcourier.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnevia.ppcourier.command.RefreshContactCmd;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.litepal.tablemanager.Connector;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.model.TypeIconModel;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat rows stored, paged, updated and deleted through ChatRepository on the app's LitePal database. */
@RunWith(RobolectricTestRunner.class)
public class ChatRepositoryTest {

    /**
     * Saves one message from the current session user to peer, so UserSession must be set first.
     * The model is returned after the save, which gives it its id, and the tests use that id.
     */
    private static MsgModel message(String peer, String text) {
        MsgModel m = new MsgModel();
        m.setMyId(UserSession.getUserId());
        m.setMsgeeid(peer);
        m.setMsgText(text);
        m.save();
        return m;
    }

    @Test
    public void storesQueriesUpdatesAndDeletes() {
        Connector.getDatabase();
        UserSession.setUserId("me");
        // Seventeen messages to bob, m0 to m16, plus one to ann, so paging and the filtering by
        // peer can both be checked.
        for (int i = 0; i < 17; i++) message("bob", "m" + i);
        MsgModel other = message("ann", "hi");

        // Page 0 holds 15 rows with the newest first, m16. Page 1 holds the other 17 - 15 = 2.
        List first = ChatRepository.loadMessages("bob", 0);
        assertEquals(15, first.size());
        assertEquals("m16", ((MsgModel) first.get(0)).getMsgText());
        assertEquals(2, ChatRepository.loadMessages("bob", 1).size());
        assertEquals(1, ChatRepository.loadMessages("ann", 0).size());
        // first.get(2) is m14, so the rows after its id are m15 and m16, which gives 2.
        assertEquals(2, ChatRepository.loadMessagesAfter("bob", ((MsgModel) first.get(2)).getId()).size());
        assertTrue(other.getId() > 0);

        // Two uses of type 201 by "me" add up to a count of 2 on the most frequent type.
        ChatRepository.recordUsage("me", 201);
        ChatRepository.recordUsage("me", 201);
        TypeIconModel used = (TypeIconModel) ChatRepository.loadFrequentTypes("me").get(0);
        assertEquals(2, used.getCount());

        ChatListItem contact = new ChatListItem();
        contact.setMyId("me");
        contact.setUserId("bob");
        contact.save();
        assertTrue(ChatRepository.isContact("bob"));
        // Removing all chats also removes the contact row saved above, so isContact becomes false.
        ChatRepository.deleteAllChats();
        assertFalse(ChatRepository.isContact("bob"));
    }

    @Test
    public void aRefusedContactRefreshKeepsTheChatList() throws Exception {
        Connector.getDatabase();
        UserSession.setUserId("me");
        ChatListItem contact = new ChatListItem();
        contact.setMyId("me");
        contact.setUserId("bob");
        contact.save();
        RefreshContactCmd refresh = new RefreshContactCmd();
        // A status of 1 with an error message is the refusal. processResponse gets null, and the
        // saved contact must still be there afterwards.
        refresh.setResponse(new JSONObject("{\"status\":1,\"errormsg\":\"Not logged in\"}"));
        refresh.processResponse(null);
        assertTrue(ChatRepository.isContact("bob"));
    }
}
