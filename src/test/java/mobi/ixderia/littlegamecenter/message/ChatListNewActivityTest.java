/*
 * Robolectric tests of the one-to-one chat screen, where the other user is a live client (ImPeer
 * or Im) connected to the test server. That client reads the notifications the app's sends produce
 * and sends chat requests of its own. Most tests log both users in, start the app's IM service,
 * open ChatListNewActivity on the other user's uid, and act through views reached by child index.
 * They then parse the client's next CMD_PLF_CHAT_NTF or PK match notification with the Platform
 * protobufs. The static helpers open, bubble, game, invitedBy, duelOnTheDevice and savePicture are
 * shared; the list must be measured and laid out at 800x1600 before bubble reads it, because only
 * a laid-out list has view holders.
 */
package mobi.ixderia.littlegamecenter.message;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.widget.ImageViewerActivity;
import com.zhy.http.okhttp.widget.ImageViewerPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.game.GameGridTest;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.Calls;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.message.manager.ChatCommonMgr;
import mobi.ixderia.littlegamecenter.modle.DefaultAvatarInfo;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.service.ImPeer;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.view.ChatView;
import mobi.ixderia.littlegamecenter.voiceroom.Im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 39: one-to-one chat; text typed and sent reaches the other user through the server. */
@RunWith(AppTestRunner.class)
public class ChatListNewActivityTest {

    @Test
    public void sentTextArrivesAtTheOtherUserAndIsStoredAsRead() throws Exception {
        // b logs in first, so the app ends up signed in as a, the last login.
        LoginData b = TestApp.login("13938000011");
        Thread.sleep(1100); // the login refuses a second tap within a second
        String a = TestApp.login("13938000012").getUserInfo().getUid();
        // Starts the app's IM service; the finally block destroys it even when an assertion fails.
        ServiceController<IMService> app = ImPeer.startApp();
        // The client connects as b with b's token, and the try-with-resources closes it.
        try (ImPeer peer = new ImPeer(Long.parseLong(b.getUserInfo().getUid()), b.getToken().getAccess_token())) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatListNewActivity.class)
                    .putExtra(ChatListNewActivity.KEY_USER_ID, b.getUserInfo().getUid())
                    .putExtra(ChatListNewActivity.KEY_USER_NAME, "Bee").putExtra(ChatListNewActivity.KEY_TYPE, "4");
            Activity chat = Robolectric.buildActivity(ChatListNewActivity.class, intent).setup().get();
            Launch.idle();
            EditText input = ((ChatView) chat.findViewById(R.id.chat_view)).getChatInputView().getInputView();
            input.setText("hi Bee");
            ViewGroup bar = (ViewGroup) input.getParent();
            // The send key is the last child of the bar that holds the text input.
            bar.getChildAt(bar.getChildCount() - 1).performClick();

            // Returns b's next chat notification, or null if none came, which the assertion
            // catches.
            byte[] ntf = peer.next(PLATFORM_CMD.CMD_PLF_CHAT_NTF);
            assertNotNull("the text reached the other user", ntf);
            ChatLog.ChatMsg info = Platform.MsgPlfChatNtf.parseFrom(ntf).getInfo();
            assertEquals("hi Bee", info.getContent());
            // The sender in the notification must be a, the app's user.
            assertEquals(a, String.valueOf(info.getSend().getUid()));
            // The wait holds until the session with b is stored with a timestamp, so the unread
            // count below reads the saved message.
            Launch.waitFor(() -> SessionDBService.getInstance().getSessionTimestamp(b.getUserInfo().getUid(), 104, a) > 0);
            assertEquals("a sent message is not unread", 0, SessionDBService.getInstance().getAllUnReadCount(a));
        } finally {
            app.destroy();
        }
    }

    /** An image picked in the chat is compressed (decoded as the start decodes it, with native graphics), uploaded and reaches the other user. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedImageReachesTheOtherUser() throws Exception {
        // b is the other user as an Im client; Im.login makes the app's user the second number,
        // and Im.app starts the app side.
        try (Im b = new Im("13300016011")) {
            Im.login("13300016012");
            Im.app();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatListNewActivity.class)
                    .putExtra(ChatListNewActivity.KEY_USER_ID, String.valueOf(b.uid))
                    .putExtra(ChatListNewActivity.KEY_USER_NAME, "Bee").putExtra(ChatListNewActivity.KEY_TYPE, "4");
            Activity chat = Robolectric.buildActivity(ChatListNewActivity.class, intent).setup().get();
            // A real 4x4 JPEG is written, because the native graphics mode decodes it as the app
            // would.
            File photo = File.createTempFile("chat", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Hands the chat the picker's result, with the file path under Matisse's selection
            // key, as the picker would on return.
            shadowOf(chat).callOnActivityResult(8, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                    Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(photo.getPath()))));

            ChatLog.ChatMsg info = Platform.MsgPlfChatNtf.parseFrom(b.next(PLATFORM_CMD.CMD_PLF_CHAT_NTF)).getInfo();
            assertEquals(ChatLog.MsgType.IMAGE, info.getMsgType());
            // The content of the image message is the upload's URL, and it must decode to a
            // bitmap.
            try (InputStream in = new URL(info.getContent()).openStream()) {
                assertNotNull("the other user loads the upload from the server", BitmapFactory.decodeStream(in));
            }
        }
    }

    /** The chat with b as ChatListNewActivity opens it from a ranking (it sends nothing by itself). */
    static Activity open(String b) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatListNewActivity.class)
                .putExtra(ChatListNewActivity.KEY_USER_ID, b)
                .putExtra(ChatListNewActivity.KEY_USER_NAME, "Bee").putExtra(ChatListNewActivity.KEY_USER_AVATAR, "")
                .putExtra(ChatListNewActivity.KEY_TYPE, "2");
        // Unlike the send tests, this passes an empty avatar and type "2".
        Activity chat = Robolectric.buildActivity(ChatListNewActivity.class, intent).setup().get();
        // Idling lets the screen finish its start-up work before the caller uses it.
        Launch.idle();
        return chat;
    }

    /** The bubble of the message at position: the second view of its row. */
    static ViewGroup bubble(RecyclerView list, int position) {
        // Takes child 1 of the row's item view, then that view's child 1.
        // findViewHolderForAdapterPosition is null for a row that is not laid out, so the caller
        // must lay the list out first.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(1)).getChildAt(1);
    }

    @Test
    public void recordedVoiceIsUploadedAndTheOtherUserGetsItsUrl() throws Exception {
        try (Im b = new Im("13318050001")) {
            Im.login("13318050002");
            Im.app();
            // Without RECORD_AUDIO the hold-to-talk key would not record.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            ChatInputView input = ((ChatView) open(String.valueOf(b.uid)).findViewById(R.id.chat_view)).getChatInputView();
            ViewGroup bar = (ViewGroup) input.getInputView().getParent();
            bar.getChildAt(0).performClick(); // the voice key shows the hold-to-talk key
            View talk = bar.getChildAt(2);
            // Pressing the hold-to-talk key starts the recording and names its file.
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // Robolectric's MediaRecorder writes nothing: the recording's bytes go to the file the app named
            Field file = ChatInputView.class.getDeclaredField("mVoiceFile");
            file.setAccessible(true);
            byte[] voice = "recorded voice".getBytes(StandardCharsets.UTF_8);
            Files.write(((File) file.get(input)).toPath(), voice);
            // About 1.1 s between press and release gives the 1-second duration checked below.
            Thread.sleep(1100); // a recording of a second
            // Releasing the key ends the recording and sends it.
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

            ChatLog.ChatMsg info = Platform.MsgPlfChatNtf.parseFrom(b.next(PLATFORM_CMD.CMD_PLF_CHAT_NTF)).getInfo();
            assertEquals(ChatLog.MsgType.VOICE, info.getMsgType());
            assertEquals(1, info.getDuration());
            try (InputStream in = new URL(info.getContent()).openStream()) {
                // The bytes fetched from the message's URL must equal the bytes written into the
                // recording file.
                assertArrayEquals("the other user plays the upload from the server", voice, in.readAllBytes());
            }
        }
    }

    @Test
    public void reopenedChatShowsTheStickerAndTheVoiceLength() throws Exception {
        LoginData b = TestApp.login("13318060001");
        Thread.sleep(1100);
        String a = TestApp.login("13318060002").getUserInfo().getUid();
        ServiceController<IMService> app = ImPeer.startApp();
        // The sticker URL points at a file on the test server; the viewer check below expects this
        // same string.
        String sticker = AppTestRunner.SERVER.httpUrl() + "/files/sticker-7.gif";
        try (ImPeer peer = new ImPeer(Long.parseLong(b.getUserInfo().getUid()), b.getToken().getAccess_token())) {
            // b sends a sticker (s1, time 1000) and then a 7-second voice message (v1, time 1001).
            for (ChatLog.ChatMsg.Builder msg : new ChatLog.ChatMsg.Builder[]{
                    ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.EMOJI).setMsgId("s1").setSendTime(1000)
                            .setEmoji(ChatLog.Emoji.newBuilder().setEmojiId(7).setEmojiUrl(sticker).setIsGif(true)),
                    ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.VOICE).setMsgId("v1").setSendTime(1001)
                            .setContent(AppTestRunner.SERVER.httpUrl() + "/files/voice.m4a").setDuration(7)}) {
                peer.send(PLATFORM_CMD.CMD_PLF_CHAT_REQ, Long.parseLong(a), Platform.MsgPlfChatReq.newBuilder().setInfo(msg
                        .setTargetUid(Long.parseLong(a))
                        .setSend(ChatLog.User.newBuilder().setUid(Long.parseLong(b.getUserInfo().getUid())).setName("Bee"))).build());
                // Waiting for the server's reply before the next send keeps the two messages in
                // order.
                peer.next(PLATFORM_CMD.CMD_PLF_CHAT_REP);
            }
            // Both messages are stored unread for a before the chat opens.
            Launch.waitFor(() -> SessionDBService.getInstance().getAllUnReadCount(a) == 2);

            Activity chat = open(b.getUserInfo().getUid());
            RecyclerView list = chat.findViewById(R.id.msg_list);
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1600);
            // The voice message is newest, at 1001, so it sits at position 0.
            int voice = 0; // the newest at the bottom (position 0)
            assertEquals(IMessage.MessageType.RECEIVE_VOICE.ordinal(), list.getAdapter().getItemViewType(voice));
            // The label must carry the 7-second duration set on the voice message.
            assertEquals("the voice's length", "\u25B6 7\u2033", ((TextView) bubble(list, voice).getChildAt(0)).getText().toString());
            // Position 1 holds the sticker; tapping its bubble starts the picture viewer.
            bubble(list, 1 - voice).performClick(); // the sticker opens in the picture viewer
            Intent viewer = shadowOf(chat).getNextStartedActivity();
            // The viewer gets a list that holds only the sticker's URL.
            assertEquals(Collections.singletonList(sticker), viewer.getStringArrayListExtra(ImageViewerActivity.KEY_PIC_LIST));
        } finally {
            app.destroy();
        }
    }

    /** A game on the chat's invite card (the server's chat game list) is downloaded from its package URL and sent as an invite. */
    @Test
    public void inviteCardGameIsDownloadedAndSent() throws Exception {
        try (Im b = new Im("13300019401")) {
            Im.login("13300019402");
            AtomicBoolean listed = new AtomicBoolean(); // the games as the Game tab keeps them (Realm)
            // Loading the game list stores the games that the invite card reads. Errors are
            // ignored, so a failed load ends in the wait timing out.
            GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
                public void onRequestSuccess(List<GameList> games) { listed.set(true); }
                public void onRequestError(int code, String msg) { }
            });
            Launch.waitFor(listed::get);
            Im.app();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatListNewActivity.class)
                    .putExtra(ChatListNewActivity.KEY_USER_ID, String.valueOf(b.uid))
                    .putExtra(ChatListNewActivity.KEY_USER_NAME, "Bee").putExtra(ChatListNewActivity.KEY_TYPE, "4");
            Activity chat = Robolectric.buildActivity(ChatListNewActivity.class, intent).setup().get();
            RecyclerView list = chat.findViewById(R.id.msg_list);
            // The chat's first item is the invite card, which holds the gview_game_list row of
            // games.
            Launch.waitFor(() -> list.getAdapter().getItemCount() > 0);
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1600);
            RecyclerView games = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gview_game_list);
            // Tapping the first game starts its download before the invite goes out.
            games.getChildAt(0).performClick();

            // FileDownloader's service runs when the app starts it (Robolectric starts none by itself)
            byte[] ntf = null;
            // Within a 15 s deadline, each round idles the main looper for 100 ms and starts any
            // FileDownloader shared service the app asked for. It then waits up to 100 ms for b's
            // notification.
            for (long end = System.currentTimeMillis() + 15000; ntf == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (service != null && service.getComponent() != null
                        && FileDownloadService.SharedMainProcessService.class.getName().equals(service.getComponent().getClassName())) {
                    // startCommand gets flags 0 and start id 1, as a first start of the service.
                    Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
                }
                ntf = b.next(PLATFORM_CMD.CMD_PLF_CHAT_NTF, 100);
            }
            assertNotNull("the invite reached the other user", ntf);
            ChatLog.ChatMsg info = Platform.MsgPlfChatNtf.parseFrom(ntf).getInfo();
            assertEquals(ChatLog.MsgType.GAME, info.getMsgType());
            // The invite names game 102, the Duel game.
            assertEquals("102", info.getGame().getGameId());
        }
    }

    /** The Duel game's package as already unpacked on the device (no download before an invite or an accept). */
    static void duelOnTheDevice() {
        // Saves the files folder as game 102's path and sets the mac102 key, so the app treats the
        // game as installed.
        SpApi.putStringByGameKey(RuntimeEnvironment.getApplication(), "102", RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath());
        SpApi.putStringByKey(RuntimeEnvironment.getApplication(), "mac102", "1");
    }

    /** b's game invite g (status 0) or b's answer to the invite g (1 accept, 2 refuse, 3 cancel), to a. */
    static void game(Im b, long a, String g, int status) throws Exception {
        // Sends from b to a, through the server, a GAME chat request for game 102 with message id
        // g, status status and a fixed send time of 1000.
        b.send(PLATFORM_CMD.CMD_PLF_CHAT_REQ, a, Platform.MsgPlfChatReq.newBuilder().setInfo(ChatLog.ChatMsg.newBuilder()
                .setMsgType(ChatLog.MsgType.GAME).setMsgId(g).setSendTime(1000).setTargetUid(a)
                .setSend(ChatLog.User.newBuilder().setUid(b.uid).setName("Bee"))
                .setGame(ChatLog.Game.newBuilder().setGameId("102").setGameName("Duel Placeholder").setStatus(status))).build());
    }

    /**
     * User b's game invite is a card with the game's name and Accept; Accept starts the match for both.
     * An invite that b cancels (b left the chat) keeps its one card, which loses Accept; a cancel of
     * an accepted invite leaves its card as it is.
     */
    @Test
    public void receivedInviteShowsTheGameAndAcceptStartsTheMatch() throws Exception {
        try (Im b = new Im("13300023701")) {
            long a = Long.parseLong(Im.login("13300023702").getUserInfo().getUid());
            AtomicBoolean listed = new AtomicBoolean(); // the games as the Game tab keeps them (Realm)
            GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
                public void onRequestSuccess(List<GameList> games) { listed.set(true); }
                public void onRequestError(int code, String msg) { }
            });
            Launch.waitFor(listed::get);
            duelOnTheDevice();
            Im.app();
            Activity chat = Robolectric.buildActivity(ChatListNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatListNewActivity.class)
                    .putExtra(ChatListNewActivity.KEY_USER_ID, String.valueOf(b.uid)).putExtra(ChatListNewActivity.KEY_USER_NAME, "Bee")
                    .putExtra(ChatListNewActivity.KEY_USER_AVATAR, "").putExtra(ChatListNewActivity.KEY_TYPE, "2")).setup().get();
            // Invite g0 and then its cancel both arrive; the cancel must update g0's card, not add
            // one.
            game(b, a, "g0", 0);
            game(b, a, "g0", 3);
            RecyclerView list = chat.findViewById(R.id.msg_list);
            MsgListAdapter<?> cards = (MsgListAdapter<?>) list.getAdapter();
            // The wait ends once the first card has a status, that is, once the cancel has been
            // applied.
            Launch.waitFor(() -> cards.getItemCount() > 0 && cards.getMessageList().get(0).getGameStatus() != null);
            assertEquals("the cancel adds no card", 1, cards.getItemCount());
            game(b, a, "g1", 0);
            Launch.waitFor(() -> cards.getItemCount() == 2);
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1600);
            // The newest card is at position 0, so position 1 is the cancelled g0.
            ViewGroup cancelled = bubble(list, 1);
            // A cancelled card shows the game name, a newline and invitation_has_expired.
            assertEquals("Duel Placeholder\n" + chat.getString(R.string.invitation_has_expired), ((TextView) cancelled.getChildAt(0)).getText().toString());
            // Child 2 of the bubble holds the Accept and Refuse keys, which a cancelled card
            // hides.
            assertEquals(View.GONE, cancelled.getChildAt(2).getVisibility());
            ViewGroup card = bubble(list, 0);
            assertEquals("Duel Placeholder", ((TextView) card.getChildAt(0)).getText().toString());
            ViewGroup keys = (ViewGroup) card.getChildAt(2);
            assertEquals(View.VISIBLE, keys.getVisibility());
            keys.getChildAt(0).performClick(); // Accept

            // After Accept, b gets the PK match notification for game 102.
            Platform.MsgPlfPkMatchNtf match = Platform.MsgPlfPkMatchNtf.parseFrom(b.next(PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF));
            assertEquals(102, match.getGameId());
            // A one-element array lets the lambda hand back the intent it read.
            Intent[] game = new Intent[1];
            Launch.waitFor(() -> (game[0] = shadowOf(chat).getNextStartedActivity()) != null);
            // The started activity is the game screen.
            assertEquals(CocosAcvity.class.getName(), game[0].getComponent().getClassName());
            // Cancelling the accepted g1, then sending g2, gives three cards with g1 at position
            // 1.
            game(b, a, "g1", 3); // b leaves the chat: its open invites are cancelled, the answered one too
            game(b, a, "g2", 0);
            Launch.waitFor(() -> cards.getItemCount() == 3);
            // The accepted card's status stays null, so the cancel leaves it unchanged.
            assertNull("the accepted card keeps its answer", cards.getMessageList().get(1).getGameStatus());
        }
    }

    /** Accepting an invite to a game on the device that the stored game list does not hold (the Game tab never loaded it) starts the match. */
    @Test
    public void acceptingAnInviteToAGameMissingFromTheStoredListStartsTheMatch() throws Exception {
        // No game list is requested here, so the stored list lacks game 102 and only
        // duelOnTheDevice marks it as present.
        try (Im b = new Im("13300023901")) {
            long a = Long.parseLong(Im.login("13300023902").getUserInfo().getUid());
            duelOnTheDevice();
            Im.app();
            ((ViewGroup) bubble(invitedBy(b, a), 0).getChildAt(2)).getChildAt(0).performClick(); // Accept

            // Accept still starts the match, and b gets game 102.
            assertEquals(102, Platform.MsgPlfPkMatchNtf.parseFrom(b.next(PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF)).getGameId());
        }
    }

    /** Refusing b's invite tells b, and the card shows the refusal (no new round is offered on it). */
    @Test
    public void refusingAnInviteTellsTheInviterAndTheCardShowsTheRefusal() throws Exception {
        try (Im b = new Im("13300039201")) {
            long a = Long.parseLong(Im.login("13300039202").getUserInfo().getUid());
            Im.app();
            RecyclerView list = invitedBy(b, a);
            ((ViewGroup) bubble(list, 0).getChildAt(2)).getChildAt(1).performClick(); // Refuse

            // Refuse is the second key; b's notification carries status 2.
            assertEquals(2, Platform.MsgPlfChatNtf.parseFrom(b.next(PLATFORM_CMD.CMD_PLF_CHAT_NTF)).getInfo().getGame().getStatus());
            // The card's status becomes the game_invite_refused text.
            assertEquals(list.getContext().getString(R.string.game_invite_refused), ((MsgListAdapter<?>) list.getAdapter()).getMessageList().get(0).getGameStatus());
        }
    }

    /** The app user a's chat with b, once b's invite g0 has come; the list is laid out. */
    static RecyclerView invitedBy(Im b, long a) throws Exception {
        // The helper opens the chat, then b's invite g0 arrives; it waits for that single card and
        // lays the list out.
        Activity chat = open(String.valueOf(b.uid));
        game(b, a, "g0", 0);
        RecyclerView list = chat.findViewById(R.id.msg_list);
        Launch.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list;
    }

    /**
     * The input's game panel lists the two-player games, and the one tapped goes to b as an invite.
     * User b's refusal shows on that card and adds none.
     */
    @Test
    public void gamePanelListsTheTwoPlayerGamesAndSendsTheInvite() throws Exception {
        try (Im b = new Im("13300023801")) {
            Im.login("13300023802");
            // Prepares the device the way GameGridTest does for the home screen.
            GameGridTest.deviceForHome();
            duelOnTheDevice();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The home screen must log in over the socket and list its games before the chat's
            // game panel can offer them.
            Launch.waitFor(() -> SocketLoginStatus.getInstance().isSocketLoginStatus() && !Launch.games(Launch.gameList(home)).isEmpty());
            Activity chat = open(String.valueOf(b.uid));
            ChatInputView input = ((ChatView) chat.findViewById(R.id.chat_view)).getChatInputView();
            ((ViewGroup) input.getInputView().getParent()).getChildAt(4).performClick(); // the tools
            // Child 1 of the input is the tools menu; child 1 of the menu holds the tool keys.
            ViewGroup menu = (ViewGroup) input.getChildAt(1);
            ((ViewGroup) menu.getChildAt(1)).getChildAt(2).performClick(); // the games
            // Child 3 of the menu is the game grid, laid out at 800x800 so its rows exist.
            RecyclerView games = (RecyclerView) menu.getChildAt(3);
            games.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            games.layout(0, 0, 800, 800);
            // Two games are expected, with Duel first.
            assertEquals(2, games.getChildCount());
            assertEquals("Duel Placeholder", ((TextView) ((ViewGroup) games.getChildAt(0)).getChildAt(1)).getText().toString());
            games.getChildAt(0).performClick();

            ChatLog.ChatMsg info = Platform.MsgPlfChatNtf.parseFrom(b.next(PLATFORM_CMD.CMD_PLF_CHAT_NTF)).getInfo();
            assertEquals(ChatLog.MsgType.GAME, info.getMsgType());
            assertEquals("102", info.getGame().getGameId());

            MsgListAdapter<?> cards = (MsgListAdapter<?>) ((RecyclerView) chat.findViewById(R.id.msg_list)).getAdapter();
            // The card count is kept so the test can check that the refusal adds no card.
            int shown = cards.getItemCount();
            // b refuses the invite using its own message id, sent back to the inviter's uid.
            game(b, info.getSend().getUid(), info.getMsgId(), 2);
            Launch.waitFor(() -> chat.getString(R.string.game_invite_refused).equals(cards.getMessageList().get(0).getGameStatus()));
            assertEquals(shown, cards.getItemCount());
        }
    }

    /** A picture on the device (as a sent picture's bubble shows it) is saved from the viewer's long press. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void localPictureIsSavedFromTheViewer() throws Exception {
        // A real 4x4 JPEG on disk is the local picture.
        File photo = File.createTempFile("chat", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity viewer = savePicture(photo.getPath());
        Launch.waitFor(() -> viewer.getString(R.string.picture_saved_successfully).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A picture from the server is saved from the viewer's long press, and the saving thread ends. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void serverPictureIsSavedFromTheViewerAndTheSaveEnds() throws Exception {
        // A login is needed to ask the server for its default avatars.
        TestApp.login("13300023951");
        @SuppressWarnings("unchecked")
        List<DefaultAvatarInfo> avatars = (List<DefaultAvatarInfo>) Calls.<List<DefaultAvatarInfo>>await(cb -> AccountManager.newInstance().getDefaultAvatar(cb));
        // The first avatar's original URL serves as the server picture.
        Activity viewer = savePicture(avatars.get(0).getOrigin_url());
        Launch.waitFor(() -> viewer.getString(R.string.picture_saved_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // The wait ends once no thread has a stack frame in ImageViewerPagerAdapter or its inner
        // classes, which shows the saving thread has ended.
        Launch.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(ImageViewerPagerAdapter.class.getName())));
    }

    /** Opens the viewer as a tapped picture bubble does, long-presses the picture and confirms the save. */
    static Activity savePicture(String picture) {
        // A plain activity stands in for the chat as the viewer's starter.
        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A received image message that carries only the picture's path.
        MyMessage message = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
        message.setMediaFilePath(picture);
        // Starts the viewer the way a tapped picture bubble does, and the next line builds it from
        // that intent.
        ChatCommonMgr.getInstance().toImageSlide(chat, message, null);
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        View page = ((ViewGroup) viewer.findViewById(R.id.image_viewer_viewpager)).getChildAt(0);
        // A press, idling past the long-press timeout plus 100 ms, then a release make a long
        // press on the first page.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picture viewer is returned so the caller can wait for the save toast against its
        // strings.
        return viewer;
    }
}
