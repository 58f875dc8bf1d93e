/*
 * Exercises the chat module end to end: channel lists, joining, one-to-one chats, channel
 * creation, messages over the live socket and the actions of a channel's members screen.
 * chatModule brings the signed-in user to the main screen and waits until LiveSocket reports her
 * device registered before opening the chat list, so socket traffic in the tests reaches her. A
 * second participant is the inner Device, a WebSocketClient that logs in over HTTP, registers on
 * the socket and queues every message it receives for next() to take in order. Screens the app
 * opens are built from the intents nextStarted returns, and the members screen's result is handed
 * back to the chat by act, since nothing delivers it otherwise.
 */
package com.wellatia.main.view.chat;

import static com.wellatia.main.TestSupport.await;
import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.TestSupport;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.standin.LiveSocket;
import com.wellatia.v5.iwf2017.R;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** Ada on the main screen of event 1 with her device on the live socket; opens the chat module. */
    private static ChatListActivity chatModule() {
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        // The device registers again every 10 s until the server confirms; the clock runs ahead to it.
        await(() -> {
            // Each poll advances the main looper one simulated second, so a registration retried
            // every 10 s is reached within about ten polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The check passes the arguments 1 and 2, matching the instance id 1 the devices
            // register with and the user id 2 the tests check for the signed-in user.
            return LiveSocket.running().registered(1, 2);
        });
        return Robolectric.buildActivity(ChatListActivity.class, TestSupport.openModule(main, "Chat")).setup().get();
    }

    /** The names a list shows (text of each row's "name"), sorted. */
    private static String names(ListView list) {
        List<String> names = new ArrayList<>();
        // Every adapter row is built, not only the rows on screen, so the count matches the
        // adapter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        // Sorting makes the result independent of adapter order; rows "B" and "A" give "B,A"
        // before sorting and "A,B" after, and an empty list gives "".
        Collections.sort(names);
        return String.join(",", names);
    }

    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row from the adapter is clicked, so this works only where the row itself
            // carries the click listener.
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // An unmatched name fails the test with the missing name, rather than silently doing
        // nothing.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void sheSeesHerChannelsJoinsOneStartsAChatAndCreatesAChannel() throws Exception {
        EventServer server = TestSupport.server();
        ChatListActivity chat = chatModule();
        ListView channels = chat.findViewById(R.id.lv_chattabs_channels);
        assertEquals("Harbour lounge", names(channels));
        // The private tab reuses the same ListView, so the same reference now shows one-to-one
        // chats.
        chat.findViewById(R.id.button_chattabs_private).performClick();
        assertEquals("Noor Haddad", names(channels));

        chat.findViewById(R.id.button_chattabs_join).performClick();
        ChannelJoinActivity join = Robolectric.buildActivity(ChannelJoinActivity.class, nextStarted(chat)).setup().get();
        ListView open = join.findViewById(R.id.lv_dialog_addchannel);
        assertEquals("Night owls", names(open));
        tap(open, "Night owls");
        // Choosing an open channel joins it and closes the join screen at once.
        assertTrue(join.isFinishing());

        chat.findViewById(R.id.button_chattabs_newchat).performClick();
        ChannelJoinActivity people = Robolectric.buildActivity(ChannelJoinActivity.class, nextStarted(chat)).setup().get();
        ListView attendees = people.findViewById(R.id.lv_dialog_addchannel);
        assertEquals("Tomas Berg", names(attendees));
        tap(attendees, "Tomas Berg");
        // The new chat appears in the private list only after an asynchronous reload, hence the
        // wait.
        await(() -> names(channels).equals("Noor Haddad,Tomas Berg"));

        chat.findViewById(R.id.button_chattabs_create).performClick();
        ChannelCreateActivity create = Robolectric.buildActivity(ChannelCreateActivity.class, nextStarted(chat)).setup().get();
        ((EditText) create.findViewById(R.id.text_new_name)).setText("Stretch club");
        create.findViewById(R.id.button_ok).performClick();
        assertTrue(create.isFinishing());
        // Switching back to the channel tab reloads it, so the joined and the created channel both
        // show.
        chat.findViewById(R.id.button_chattabs_channels).performClick();
        await(() -> names(channels).equals("Harbour lounge,Night owls,Stretch club"));
        // The created channel is stored on the server with the creator's user id, 2.
        assertEquals(2, server.data.find("channels", "name", "Stretch club").getInt("userid"));
    }

    /** Another attendee's device on the live socket: logs in by PIN, picks event 1, registers. */
    private static class Device extends WebSocketClient {
        /**
         * Filled from the socket client's own thread by onMessage; next() takes from it on the
         * test thread, so a blocking queue joins the two.
         */
        final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
        final String apikey;

        /**
         * The order matters: login yields the apikey, the event is selected over HTTP, then the
         * socket connects and registers.
         */
        Device(String pin) throws Exception {
            super(URI.create(ApiEndpoints.websocketUrl));
            apikey = post("/api/login/pin", "password=" + pin).getString("apikey");
            post("/api/events/select", "apikey=" + apikey + "&instanceid=1");
            // connectBlocking waits up to 10 seconds for the socket to open.
            connectBlocking(10, TimeUnit.SECONDS);
            send(new JSONObject().put("module", "user").put("action", "register").put("apikey", apikey)
                    .put("instanceid", "1").toString());
            // The first reply, whatever it is, is consumed here, so later calls to next() see only
            // traffic that follows registration.
            next();
        }

        void chat(String action, JSONObject params) throws Exception {
            // Chat commands use the same envelope as registration, with module "chat" and the
            // command's fields under "params".
            send(new JSONObject().put("module", "chat").put("action", action).put("apikey", apikey)
                    .put("instanceid", "1").put("params", params).toString());
        }

        JSONObject next() throws Exception {
            // Waits up to 15 seconds; a null result means nothing arrived and fails the test with
            // "nothing came".
            JSONObject message = received.poll(15, TimeUnit.SECONDS);
            assertTrue("nothing came", message != null);
            return message;
        }

        private static JSONObject post(String path, String form) throws Exception {
            // A plain form POST to the REST base URL; the whole response body is parsed as one
            // JSON object.
            HttpURLConnection call = (HttpURLConnection) URI.create(ApiEndpoints.baseUrl + path).toURL().openConnection();
            call.setRequestMethod("POST");
            call.setDoOutput(true);
            try (OutputStream out = call.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // For an error status, HttpURLConnection throws from getInputStream instead of
            // returning a body.
            return new JSONObject(new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        }

        @Override
        public void onMessage(String message) {
            try {
                // A message that is not JSON is not queued; the exception is raised on the
                // client's thread, so the test only sees a later timeout in next().
                received.add(new JSONObject(message));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Open, close and error events need no handling here; a failed connection shows up as a
         * timeout in next().
         */
        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** The chat screen of the named channel, opened from the chat list. */
    private static ChatMainActivity open(ChatListActivity chat, String channel) {
        // Tapping the channel's row starts ChatMainActivity; it is built from the intent the chat
        // list started.
        tap(chat.findViewById(R.id.lv_chattabs_channels), channel);
        return Robolectric.buildActivity(ChatMainActivity.class, nextStarted(chat)).setup().get();
    }

    private static List<String> messages(ChatMainActivity screen) {
        ListView list = screen.findViewById(R.id.listChatMessage);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            // Each row reads "author: message", in adapter order and unsorted, so the list's own
            // order is checked.
            texts.add(((TextView) row.findViewById(R.id.txtAuthorName)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.txtChatMessage)).getText());
        }
        return texts;
    }

    @Test
    public void aMessageSheSendsReachesAnotherMemberAndHisReachesHer() throws Exception {
        EventServer server = TestSupport.server();
        ChatListActivity chat = chatModule();
        // The other member's device connects before the lounge opens, so it is already registered
        // when the first message is sent.
        Device sam = new Device("2468");
        ChatMainActivity lounge = open(chat, "Harbour lounge");
        assertEquals(List.of("Noor Haddad: Welcome to the forum, everyone!", "Sam Lee: Coffee is on level 2."), messages(lounge));

        ((EditText) lounge.findViewById(R.id.editMessage)).setText("See you at the keynote");
        lounge.findViewById(R.id.imgbtnSubmitChatMessage).performClick();
        // The sent message reaches the other device as an "incomingmessage" push, with the message
        // under params.chat_message.
        JSONObject arrived = sam.next();
        assertEquals("incomingmessage", arrived.getString("action"));
        JSONObject message = arrived.getJSONObject("params").getJSONObject("chat_message");
        assertEquals("See you at the keynote", message.getString("message"));
        assertEquals(2, message.getInt("userid"));
        assertEquals(1701, message.getInt("channelid"));
        await(() -> messages(lounge).size() == 3);
        // The sender's own message shows under "You", after the two earlier messages at indexes 0
        // and 1.
        assertEquals("You: See you at the keynote", messages(lounge).get(2));

        // The other device posts to channel 1701, the lounge, and the message must appear on her
        // screen as the fourth row.
        sam.chat("newmessage", new JSONObject().put("channelid", 1701).put("message", "Saving you a seat"));
        await(() -> messages(lounge).size() == 4);
        assertEquals("Sam Lee: Saving you a seat", messages(lounge).get(3));
        sam.close();
    }

    /** Taps the chat's title: the channel's members screen; returns it with the intent that opened it. */
    private static ChannelParticipantActivity members(ChatMainActivity screen, Intent[] opened) {
        screen.findViewById(R.id.ll_chatmain_title_wrapper).performClick();
        // opened is an out parameter: act needs the starting intent to route the members screen's
        // result back to the chat.
        opened[0] = nextStarted(screen);
        return Robolectric.buildActivity(ChannelParticipantActivity.class, opened[0]).setup().get();
    }

    /** Taps a members screen's button; waits until it closes and hands its result to the chat. */
    private static String act(ChatMainActivity screen, int button) {
        Intent[] opened = new Intent[1];
        ChannelParticipantActivity members = members(screen, opened);
        // The button makes the members screen finish with a result; the wait covers work done
        // before it closes.
        members.findViewById(button).performClick();
        await(members::isFinishing);
        Intent result = shadowOf(members).getResultIntent();
        // The result is forwarded by hand, with the intent that opened the screen, so the chat can
        // react to it.
        shadowOf(screen).receiveResult(opened[0], shadowOf(members).getResultCode(), result);
        // The "type" extra names the action taken; the block button, for example, gives
        // "blockchannel".
        return result.getStringExtra("type");
    }

    @Test
    public void sheInvitesBlocksUnblocksLeavesAndDeletesAChat() throws Exception {
        EventServer server = TestSupport.server();
        ChatListActivity chat = chatModule();
        ListView channels = chat.findViewById(R.id.lv_chattabs_channels);
        ChatMainActivity lounge = open(chat, "Harbour lounge");
        ChannelParticipantActivity members = members(lounge, new Intent[1]);
        ListView users = members.findViewById(R.id.listUsers);
        assertEquals("Ada Moss,Noor Haddad,Sam Lee", names(users));

        // Only its creator may delete a group channel: the server refuses, nothing changes.
        members.findViewById(R.id.imgbtnDelete).performClick();
        // The failed delete leaves the members screen open, so the same screen goes on to invite.
        members.findViewById(R.id.imgbtnInvite).performClick();
        ListView candidates = ShadowDialog.getLatestDialog().findViewById(R.id.listChannels);
        assertEquals("Tomas Berg", names(candidates));
        tap(candidates, "Tomas Berg");
        // The invited attendee joins the channel's member list after an asynchronous update.
        await(() -> names(users).equals("Ada Moss,Noor Haddad,Sam Lee,Tomas Berg"));
        assertFalse(members.isFinishing());
        // The refused delete left no "deleted" field on channel 1701 on the server.
        assertFalse(server.data.find("channels", "id", 1701).has("deleted"));

        assertEquals("blockchannel", act(lounge, R.id.imgbtnBlock));
        EditText input = lounge.findViewById(R.id.editMessage);
        // A blocked channel takes no posts: the input's hint says so and the title gains a
        // "(BLOCKED)" suffix.
        assertEquals("Please unblock the channel to post", input.getHint().toString());
        assertEquals("Harbour lounge (BLOCKED)", ((TextView) lounge.findViewById(R.id.tv_chatmain_title)).getText().toString());
        assertEquals("unblockchannel", act(lounge, R.id.imgbtnUnblock));
        // Unblocking restores the normal hint on the same input.
        assertEquals("Type your message", input.getHint().toString());

        assertEquals("leavechannel", act(lounge, R.id.imgbtnBack));
        assertTrue(lounge.isFinishing());
        // Leaving closes the chat screen and empties the channel list, since the lounge was the
        // only group channel left.
        await(() -> names(channels).isEmpty());
        // The server marks the user's participant row 1702 with status 0.
        assertEquals(0, server.data.find("chatparticipants", "id", 1702).getInt("status"));

        chat.findViewById(R.id.button_chattabs_private).performClick();
        ChatMainActivity noor = open(chat, "Noor Haddad");
        // Deleting a one-to-one chat goes through, unlike the group channel earlier, and closes
        // its screen.
        assertEquals("deletechannel", act(noor, R.id.imgbtnDelete));
        assertTrue(noor.isFinishing());
        await(() -> names(channels).isEmpty());
        // The server sets deleted to 1 on the chat's channel, 1703.
        assertEquals(1, server.data.find("channels", "id", 1703).getInt("deleted"));
    }
}
