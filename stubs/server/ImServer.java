// Stand-in for the app's game server (not part of this project): its IM socket. Frames are a
// 22-byte header (body length int, command short, source uid long, target uid long, big-endian)
// and a protobuf body. It logs users in, answers heartbeats, delivers chat, pairs players for a
// match, relays game frames, invites and mic requests, and runs the voice rooms.
package server;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * Accepts connections on a loopback port chosen by the system, and gives each accepted socket a
 * daemon thread that reads a frame's header and body and handles it while holding the lock on the
 * Store. The plain maps for queues, battles, teams and pending chat are therefore touched only
 * under that lock, while the sessions map is concurrent. A frame other than a login is dropped
 * until a login with a matching non-empty token sets the session's uid. A command number the enum
 * does not know is relayed to the frame's online target, or else to the sender's battle opponent.
 * When a link ends, the session is removed only if it is still the one registered for its uid, so
 * a newer login's session survives, and the user then leaves its match queues, its battle and its
 * rooms.
 */
class ImServer {
    private static final int AC_SEATS = 8;
    private static final int DC_SEATS = 2;
    private static final int TEAM_SIZE = 4;

    private final Store s;
    private final ServerSocket server;
    private final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    /** Chat for users who were not connected, delivered when they log in. */
    private final Map<Long, List<ChatLog.ChatMsg>> pending = new HashMap<>();
    /** game id -> the uid waiting for a match of that game. */
    private final Map<Integer, Long> waiting = new HashMap<>();
    /** party-room game type -> the uid waiting for a "play together" match. */
    private final Map<Integer, Long> roomWaiting = new HashMap<>();
    /** uid -> the battle the user is in. */
    private final Map<Long, Battle> battles = new HashMap<>();
    /** team game room id -> the game and its players. */
    private final Map<Integer, Team> teams = new HashMap<>();

    private static class Battle {
        final int id;
        final int gameId;
        final long[] players;
        final Set<Long> ready = new LinkedHashSet<>();

        Battle(int id, int gameId, long a, long b) {
            this.id = id;
            this.gameId = gameId;
            this.players = new long[]{a, b};
        }

        long other(long uid) {
            return players[0] == uid ? players[1] : players[0];
        }
    }

    private static class Team {
        final int gameId;
        final Set<Long> players = new LinkedHashSet<>();

        Team(int gameId) {
            this.gameId = gameId;
        }
    }

    private class Session implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        long uid;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int length = in.readInt();
                    short cmd = in.readShort();
                    long src = in.readLong();
                    long des = in.readLong();
                    byte[] body = new byte[length];
                    in.readFully(body);
                    synchronized (s) {
                        handle(this, cmd, src, des, body);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the link is gone (or sent a frame that does not parse): the user is offline
            } finally {
                close();
                synchronized (s) {
                    if (uid != 0 && sessions.get(uid) == this) {
                        sessions.remove(uid);
                        leaveAll(uid);
                    }
                }
            }
        }
    }

    ImServer(Store store, InetAddress loopback) throws IOException {
        s = store;
        server = new ServerSocket();
        server.bind(new InetSocketAddress(loopback, 0));
    }

    int port() {
        return server.getLocalPort();
    }

    void start() {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Thread t = new Thread(new Session(server.accept()), "stand-in IM session");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "stand-in IM accept");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Session session : sessions.values()) session.close();
    }

    boolean online(long uid) {
        return sessions.containsKey(uid);
    }

    List<Long> onlineUids() {
        return new ArrayList<>(sessions.keySet());
    }

    /** The other player of uid's battle, 0 when uid is in none. */
    long opponent(long uid) {
        Battle b = battles.get(uid);
        return b == null ? 0 : b.other(uid);
    }

    /** After a gift: the sender's new balance, if connected. */
    void balance(Store.User u) {
        send(u.uid, PLATFORM_CMD.CMD_PLF_USER_BAG_NTF, Platform.MsgUserBagChange.newBuilder().setMagicCoin(u.coins).build());
    }

    void follow(long to, Store.User from) {
        send(to, PLATFORM_CMD.CMD_PLF_FOLLOW_NTF, ChatLog.MsgFollowNotify.newBuilder().setUid(to).setFromUid(from.uid)
                .setMsg(from.nickname + " followed you").build());
    }

    static byte[] frame(int cmd, long src, long des, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(22 + body.length);
        b.putInt(body.length).putShort((short) cmd).putLong(src).putLong(des).put(body);
        return b.array();
    }

    private void send(long uid, PLATFORM_CMD cmd, MessageLite body) {
        Session session = sessions.get(uid);
        if (session != null) session.send(frame(cmd.getNumber(), 0, uid, body.toByteArray()));
    }

    private void reply(Session session, PLATFORM_CMD cmd, MessageLite body) {
        session.send(frame(cmd.getNumber(), 0, session.uid, body.toByteArray()));
    }

    private Common.PkPlayerInfo player(long uid) {
        Store.User u = s.users.get(uid);
        Common.PkPlayerInfo.Builder b = Common.PkPlayerInfo.newBuilder().setUid((int) uid).setMid(1);
        if (u != null) {
            b.setName(u.nickname).setHeadImage(u.avatar).setLocaltion(u.location).setPopularity(u.charm);
            try {
                b.setSex(Integer.parseInt(u.gender));
                b.setAge(u.age.isEmpty() ? 0 : Integer.parseInt(Store.age(u.age))).setConstellation(Store.constellation(u.age));
            } catch (NumberFormatException ignored) {
            }
        }
        return b.build();
    }

    private void handle(Session me, short cmd, long src, long des, byte[] body) throws InvalidProtocolBufferException {
        PLATFORM_CMD c = PLATFORM_CMD.forNumber(cmd);
        if (c == PLATFORM_CMD.CMD_PLF_LOGIN_REQ) {
            login(me, Platform.MsgPlfLoginReq.parseFrom(body));
            return;
        }
        if (me.uid == 0) return; // nothing but a login counts before the login
        if (c == null) { // a game's own frame: to its target, or else to the opponent
            Battle battle = battles.get(me.uid);
            long to = sessions.containsKey(des) && des != me.uid ? des : battle == null ? 0 : battle.other(me.uid);
            Session target = sessions.get(to);
            if (target != null) target.send(frame(cmd, src, des, body));
            return;
        }
        switch (c) {
            case CMD_PLF_HEART_REQ:
                me.send(frame(PLATFORM_CMD.CMD_PLF_HEART_REP_VALUE, 0, me.uid, new byte[0]));
                break;
            case CMD_PLF_CHAT_REQ:
                chat(me, Platform.MsgPlfChatReq.parseFrom(body).getInfo(), des);
                break;
            case CMD_PLF_PK_MATCH_REQ: {
                int game = Platform.MsgPlfPkMatchReq.parseFrom(body).getGameId();
                Long other = waiting.get(game);
                if (other != null && other != me.uid && online(other)) {
                    waiting.remove(game);
                    startBattle(game, other, me.uid);
                } else {
                    waiting.put(game, me.uid);
                }
                reply(me, PLATFORM_CMD.CMD_PLF_PK_MATCH_REP, Platform.MsgPlfPkMatchRep.newBuilder().setRcode(0).build());
                break;
            }
            case CMD_PLF_PK_CANCEL_REQ:
                waiting.values().remove(me.uid);
                reply(me, PLATFORM_CMD.CMD_PLF_PK_CANCEL_REP, Platform.MsgPlfPkCancelRep.newBuilder().setRcode(0).build());
                break;
            case CMD_PLF_PK_READY_REQ: {
                Battle b = battles.get(me.uid);
                if (b == null) break;
                b.ready.add(me.uid);
                boolean both = b.ready.size() == 2;
                Platform.MsgPlfPkReadyNtf ntf = Platform.MsgPlfPkReadyNtf.newBuilder().setUid(me.uid).setState(both ? 2 : 1).build();
                for (long p : b.players) send(p, PLATFORM_CMD.CMD_PLF_PK_READY_NTF, ntf);
                if (both) b.ready.clear();
                break;
            }
            case CMD_PLF_PK_EXIT_REQ:
                leaveBattle(me.uid);
                break;
            case CMD_PLF_PK_EMOJI_REQ:
            case CMD_PLF_PK_MORE_EMOJI_REQ: {
                Platform.MsgPlfPkEmojiReq req = Platform.MsgPlfPkEmojiReq.parseFrom(body);
                send(req.getTargetUid(), PLATFORM_CMD.forNumber(cmd + 1),
                        Platform.MsgPlfPkEmojiNtf.newBuilder().setUid(me.uid).setEmoji(req.getEmoji()).build());
                break;
            }
            case CMD_PLF_GP_ENTER_REQ: {
                Platform.MsgPlfGpEnterReq req = Platform.MsgPlfGpEnterReq.parseFrom(body);
                Team team = teams.get(req.getId());
                int rcode = team == null ? 2 : team.players.size() >= TEAM_SIZE && !team.players.contains(me.uid) ? 1 : 0;
                Platform.MsgPlfGpEnterRep.Builder rep = Platform.MsgPlfGpEnterRep.newBuilder().setRcode(rcode).setId(req.getId());
                if (rcode == 0) {
                    team.players.add(me.uid);
                    rep.setType(team.gameId);
                    for (long p : team.players) rep.addInfo(player(p));
                }
                reply(me, PLATFORM_CMD.CMD_PLF_GP_ENTER_REP, rep.build());
                break;
            }
            case CMD_PLF_MIKE_INVITE_REQ:
            case CMD_PLF_MIKE_ACCEPT_REQ:
            case CMD_PLF_MIKE_QUIT_REQ: {
                Platform.MsgPlfMikeReq req = Platform.MsgPlfMikeReq.parseFrom(body);
                send(req.getTargetUid(), PLATFORM_CMD.CMD_PLF_MIKE_NTF, Platform.MsgPlfMikeNtf.newBuilder().setCmd(cmd)
                        .setUid(me.uid).setRoomId(req.getRoomId()).setStatus(req.getStatus()).build());
                break;
            }
            case CMD_PLF_MIKE_QUERY_REQ: {
                Platform.MsgPlfMikeReq req = Platform.MsgPlfMikeReq.parseFrom(body);
                int rcode = !online(req.getTargetUid()) ? 1 : battles.containsKey(req.getTargetUid()) ? 2 : 0;
                reply(me, PLATFORM_CMD.CMD_PLF_MIKE_NTF, Platform.MsgPlfMikeNtf.newBuilder().setCmd(cmd)
                        .setUid(req.getTargetUid()).setRoomId(req.getRoomId()).setStatus(rcode).build());
                break;
            }
            case CMD_PLF_AC_CREATE_REQ:
                createRoom(me, Platform.MsgPlfAcCreateReq.parseFrom(body));
                break;
            case CMD_PLF_AC_ENTER_REQ:
            case CMD_PLF_DC_ENTER_REQ:
                enter(me, Platform.MsgPlfAcEnterReq.parseFrom(body).getRoomId(), c == PLATFORM_CMD.CMD_PLF_DC_ENTER_REQ);
                break;
            case CMD_PLF_AC_EXIT_REQ:
            case CMD_PLF_DC_EXIT_REQ: {
                Store.Room r = s.rooms.get(Platform.MsgPlfAcExitReq.parseFrom(body).getRoomId());
                if (r != null) leave(r, me.uid, "type_event_room_exit");
                break;
            }
            case CMD_PLF_AC_CHAT_REQ:
            case CMD_PLF_DC_CHAT_REQ: {
                Platform.MsgPlfAcChatReq req = Platform.MsgPlfAcChatReq.parseFrom(body);
                Store.Room r = s.rooms.get(req.getRoomId());
                if (r != null && r.members.contains(me.uid)) roomChat(r, req.getUser(), req.getInfo());
                break;
            }
            case CMD_PLF_AC_MIKE_REQ:
            case CMD_PLF_DC_MIKE_REQ:
            case CMD_PLF_AC_MIKE_ACCEPT_REQ:
            case CMD_PLF_AC_MIKE_OPT_REQ:
            case CMD_PLF_AC_MIKE_INVITE_REQ:
            case CMD_PLF_AC_CHANGE_GAME_REQ:
            case CMD_PLF_DC_CHANGE_GAME_REQ:
            case CMD_PLF_AC_GAME_EXIT_REQ:
            case CMD_PLF_AC_SET_PRIVATE_REQ:
                mike(me, c, Platform.MsgPlfAcMikeReq.parseFrom(body));
                break;
            case CMD_PLF_AC_KILLED_REQ: {
                Platform.MsgPlfAcKilledReq req = Platform.MsgPlfAcKilledReq.parseFrom(body);
                Store.Room r = s.rooms.get(req.getRoomId());
                if (r == null || r.owner != me.uid || !r.members.contains(req.getUid())) break;
                Platform.MsgPlfAcKilledNtf ntf = Platform.MsgPlfAcKilledNtf.newBuilder().setRoomId(r.id).setUid(req.getUid()).setType(req.getType()).build();
                for (long m : r.members) send(m, PLATFORM_CMD.CMD_PLF_AC_KILLED_NTF, ntf);
                if (req.getType() == 1) {
                    leave(r, req.getUid(), "type_event_room_force_exit");
                } else {
                    seatOff(r, req.getUid());
                    notify(r, req.getUid(), "type_event_mai_force_leave");
                    roomState(r);
                }
                break;
            }
            case CMD_PLF_AC_MATCH_REQ:
                matchRoom(me, Platform.MsgPlfAcMatchReq.parseFrom(body).getType());
                break;
            case CMD_PLF_AC_MATCH_CANCEL_REQ:
                roomWaiting.values().remove(me.uid);
                break;
            default:
                break;
        }
    }

    private void login(Session me, Platform.MsgPlfLoginReq req) {
        Store.User u = s.users.get(req.getUid());
        boolean ok = u != null && !u.token.isEmpty() && u.token.equals(req.getToken());
        me.uid = ok ? u.uid : 0;
        if (ok) {
            Session old = sessions.put(u.uid, me);
            if (old != null && old != me) {
                old.send(frame(PLATFORM_CMD.CMD_PLF_LOGOUT_REQ_VALUE, 0, u.uid,
                        ChatLog.MsgLoginNtf.newBuilder().setUid(u.uid).setMsg("logged in on another device").build().toByteArray()));
                old.close();
            }
        }
        me.send(frame(PLATFORM_CMD.CMD_PLF_LOGIN_REP_VALUE, 0, req.getUid(),
                Platform.MsgPlfLoginRep.newBuilder().setRcode(ok ? 0 : 1).setMsg(ok ? "ok" : "bad uid or token").build().toByteArray()));
        List<ChatLog.ChatMsg> queued = ok ? pending.remove(u.uid) : null;
        if (queued != null) {
            for (ChatLog.ChatMsg info : queued) reply(me, PLATFORM_CMD.CMD_PLF_CHAT_NTF, Platform.MsgPlfChatNtf.newBuilder().setInfo(info).build());
        }
    }

    /** A private message: to its target (now, or at the target's next login), acknowledged to the sender. */
    private void chat(Session me, ChatLog.ChatMsg info, long des) {
        long to = info.getTargetUid() != 0 ? info.getTargetUid() : des;
        Store.User target = s.users.get(to);
        boolean ok = target != null && !target.blocks.contains(me.uid);
        if (ok) {
            if (online(to)) send(to, PLATFORM_CMD.CMD_PLF_CHAT_NTF, Platform.MsgPlfChatNtf.newBuilder().setInfo(info).build());
            else pending.computeIfAbsent(to, k -> new ArrayList<>()).add(info);
            if (info.getMsgType() == ChatLog.MsgType.TEAM_GAME && !info.getGame().getRoomId().isEmpty()) {
                try {
                    int id = Integer.parseInt(info.getGame().getRoomId());
                    teams.computeIfAbsent(id, k -> new Team(Integer.parseInt(info.getGame().getGameId()))).players.add(me.uid);
                } catch (NumberFormatException ignored) {
                    // not a team room id
                }
            }
            // an accepted game invite starts the battle of the two
            if (info.getMsgType() == ChatLog.MsgType.GAME && info.getGame().getStatus() == 1 && online(to)) {
                try {
                    startBattle(Integer.parseInt(info.getGame().getGameId()), to, me.uid);
                } catch (NumberFormatException ignored) {
                    // no game id: nothing to start
                }
            }
        }
        reply(me, PLATFORM_CMD.CMD_PLF_CHAT_REP, Platform.MsgPlfChatRep.newBuilder().setRcode(ok ? 0 : 1).setMsgId(info.getMsgId()).build());
    }

    private void startBattle(int gameId, long host, long guest) {
        leaveBattle(host);
        leaveBattle(guest);
        Battle b = new Battle(s.nextId(), gameId, host, guest);
        battles.put(host, b);
        battles.put(guest, b);
        Platform.MsgPlfPkMatchNtf ntf = Platform.MsgPlfPkMatchNtf.newBuilder().setId(b.id).setHost("127.0.0.1:" + port())
                .setGameId(gameId).addInfo(player(host)).addInfo(player(guest)).build();
        send(host, PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF, ntf);
        send(guest, PLATFORM_CMD.CMD_PLF_PK_MATCH_NTF, ntf);
        for (long p : b.players) {
            int[] st = s.users.get(p).stats.computeIfAbsent(String.valueOf(gameId), k -> new int[3]);
            st[1]++;
            s.users.get(p).plays.add(0, Store.map("game_id", String.valueOf(gameId), "nickname", s.users.get(b.other(p)).nickname, "time", Store.now()));
        }
    }

    private void leaveBattle(long uid) {
        Battle b = battles.remove(uid);
        if (b == null) return;
        long other = b.other(uid);
        battles.remove(other);
        send(other, PLATFORM_CMD.CMD_PLF_PK_EXIT_NTF, Platform.MsgPlfPkExitNtf.newBuilder().setUid(uid).build());
    }

    /** A lost link: out of the match queues, the battle and the rooms. */
    private void leaveAll(long uid) {
        waiting.values().remove(uid);
        roomWaiting.values().remove(uid);
        leaveBattle(uid);
        for (Store.Room r : new ArrayList<>(s.rooms.values())) {
            if (r.members.contains(uid)) leave(r, uid, "type_event_room_exit");
        }
    }

    private void createRoom(Session me, Platform.MsgPlfAcCreateReq req) {
        Store.User u = s.users.get(me.uid);
        Platform.MsgPlfAcCreateRep.Builder rep = Platform.MsgPlfAcCreateRep.newBuilder();
        for (Store.Room r : s.rooms.values()) {
            if (r.owner == me.uid && !r.dc) {
                reply(me, PLATFORM_CMD.CMD_PLF_AC_CREATE_REP, rep.setStatus(Common.RSP_STATUS.RSP_OK).setRoomId(Integer.parseInt(r.id)).build());
                return;
            }
        }
        int cost = s.seed.get("room_create_coin").getAsInt();
        if (u.coins < cost) {
            reply(me, PLATFORM_CMD.CMD_PLF_AC_CREATE_REP, rep.setStatus(Common.RSP_STATUS.RSP_NO_MAGIC_COIN).setMsg("not enough coins").build());
            return;
        }
        u.coins -= cost;
        if (cost > 0) balance(u);
        Store.Room r = newRoom(me.uid, false, req.getName().isEmpty() ? u.nickname : req.getName(), req.getGameId());
        reply(me, PLATFORM_CMD.CMD_PLF_AC_CREATE_REP, rep.setStatus(Common.RSP_STATUS.RSP_OK).setRoomId(Integer.parseInt(r.id)).build());
    }

    private Store.Room newRoom(long owner, boolean dc, String name, int gameId) {
        Store.Room r = new Store.Room(String.valueOf(10000 + s.nextId()), dc, dc ? DC_SEATS : AC_SEATS);
        r.owner = owner;
        r.name = name;
        r.gameId = gameId;
        s.rooms.put(r.id, r);
        return r;
    }

    /** "Play together": into an open party room of that game, or with the next one who asks. */
    private void matchRoom(Session me, int type) {
        for (Store.Room r : s.rooms.values()) {
            if (!r.dc && r.gameId == type && !r.members.isEmpty() && r.members.size() < AC_SEATS) {
                reply(me, PLATFORM_CMD.CMD_PLF_AC_MATCH_NTF, Platform.MsgPlfAcMatchNtf.newBuilder().setResult(1).setRoomId(r.id).build());
                return;
            }
        }
        Long other = roomWaiting.get(type);
        if (other == null || other == me.uid || !online(other)) {
            roomWaiting.put(type, me.uid);
            return;
        }
        roomWaiting.remove(type);
        Store.Room r = newRoom(other, false, s.users.get(other).nickname, type);
        Platform.MsgPlfAcMatchNtf ntf = Platform.MsgPlfAcMatchNtf.newBuilder().setResult(1).setRoomId(r.id).build();
        send(other, PLATFORM_CMD.CMD_PLF_AC_MATCH_NTF, ntf);
        reply(me, PLATFORM_CMD.CMD_PLF_AC_MATCH_NTF, ntf);
    }

    private void enter(Session me, String roomId, boolean dc) {
        Store.Room r = s.rooms.get(roomId);
        if (r == null && dc && !roomId.isEmpty()) {
            // a double room is opened by its first visitor
            r = new Store.Room(roomId, true, DC_SEATS);
            r.owner = me.uid;
            r.name = s.users.get(me.uid).nickname;
            s.rooms.put(roomId, r);
        }
        Common.RSP_STATUS status = r == null || r.dc != dc ? Common.RSP_STATUS.RSP_ROOM_CLOSED : Common.RSP_STATUS.RSP_OK;
        List<Common.PkPlayerInfo> info = new ArrayList<>();
        if (status == Common.RSP_STATUS.RSP_OK) {
            r.members.add(me.uid);
            for (long m : r.members) info.add(player(m));
        }
        if (dc) {
            reply(me, PLATFORM_CMD.CMD_PLF_DC_ENTER_REP, Platform.MsgPlfDcEnterRep.newBuilder().setStatus(status).setRoomId(roomId)
                    .setMsg(status == Common.RSP_STATUS.RSP_OK ? "ok" : "room closed").addAllInfo(info).build());
        } else {
            reply(me, PLATFORM_CMD.CMD_PLF_AC_ENTER_REP, Platform.MsgPlfAcEnterRep.newBuilder().setStatus(status).setRoomId(roomId)
                    .setMsg(status == Common.RSP_STATUS.RSP_OK ? "ok" : "room closed").addAllInfo(info).build());
        }
        if (status == Common.RSP_STATUS.RSP_OK) {
            notify(r, me.uid, "type_event_room_enter");
            roomState(r);
        }
    }

    private void leave(Store.Room r, long uid, String event) {
        notify(r, uid, event);
        seatOff(r, uid);
        r.members.remove(uid);
        if (r.members.isEmpty()) s.rooms.remove(r.id);
        else roomState(r);
    }

    private void seatOff(Store.Room r, long uid) {
        for (int i = 0; i < r.seats.length; i++) {
            if (r.seats[i] == uid) {
                r.seats[i] = 0;
                r.seatState[i] = 0;
                r.seatMute[i] = 0;
            }
        }
    }

    /** Seat uid at pos, or at the first free seat when pos is taken; false when the room is full. */
    private boolean seatOn(Store.Room r, long uid, int pos) {
        seatOff(r, uid);
        int at = pos >= 0 && pos < r.seats.length && r.seats[pos] == 0 ? pos : -1;
        for (int i = 0; at < 0 && i < r.seats.length; i++) if (r.seats[i] == 0) at = i;
        if (at >= 0) r.seats[at] = uid;
        return at >= 0;
    }

    private void mike(Session me, PLATFORM_CMD c, Platform.MsgPlfAcMikeReq req) {
        Store.Room r = s.rooms.get(req.getRoomId());
        if (r == null || !r.members.contains(me.uid)) return;
        long uid = req.getUid() != 0 ? req.getUid() : me.uid;
        boolean owner = r.owner == me.uid;
        switch (c) {
            case CMD_PLF_AC_MIKE_REQ:
            case CMD_PLF_DC_MIKE_REQ:
                if (req.getOp() == 0 && seatOn(r, me.uid, req.getPos())) { // op 0 up, 1 down
                    notify(r, me.uid, "type_event_mai_success");
                } else if (req.getOp() != 0) {
                    seatOff(r, me.uid);
                    notify(r, me.uid, "type_event_mai_leave");
                }
                if (c == PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ) {
                    Platform.MsgPlfDcMikeNtf ntf = Platform.MsgPlfDcMikeNtf.newBuilder().setRoomId(r.id).setUid(me.uid).setMike(req.getOp() == 0 ? 1 : 0).build();
                    for (long m : r.members) send(m, PLATFORM_CMD.CMD_PLF_DC_MIKE_NTF, ntf);
                }
                break;
            case CMD_PLF_AC_MIKE_ACCEPT_REQ:
                if (owner && r.members.contains(uid) && seatOn(r, uid, req.getPos())) notify(r, uid, "type_event_mai_success");
                break;
            case CMD_PLF_AC_MIKE_INVITE_REQ:
                if (owner && r.members.contains(uid)) {
                    roomChat(r, player(me.uid), ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.NOTIFY).setContent("type_event_mai_invite")
                            .setTargetUid(uid).setSend(user(me.uid)).setSendTime(Store.now()).build());
                }
                return;
            case CMD_PLF_AC_MIKE_OPT_REQ:
                for (int i = 0; i < r.seats.length; i++) if (r.seats[i] == me.uid) r.seatMute[i] = req.getOp();
                break;
            case CMD_PLF_AC_CHANGE_GAME_REQ:
            case CMD_PLF_DC_CHANGE_GAME_REQ:
                if (owner || r.dc) r.gameId = req.getOp();
                break;
            case CMD_PLF_AC_SET_PRIVATE_REQ:
                if (!owner) return;
                r.isPrivate = req.getOp();
                if (r.isPrivate == 1) notify(r, me.uid, "type_event_room_setting_private"); // only a lock is told to the room
                break;
            default: // CMD_PLF_AC_GAME_EXIT_REQ: the room's game ended; its state goes round again
                break;
        }
        roomState(r);
    }

    private ChatLog.User user(long uid) {
        Store.User u = s.users.get(uid);
        return ChatLog.User.newBuilder().setUid(uid).setName(u == null ? "" : u.nickname).setAvatar(u == null ? "" : u.avatar).build();
    }

    /** A room event (enter, exit, mic...) as a NOTIFY room chat about uid. */
    private void notify(Store.Room r, long uid, String event) {
        roomChat(r, player(uid), ChatLog.ChatMsg.newBuilder().setMsgType(ChatLog.MsgType.NOTIFY).setContent(event)
                .setSend(user(uid)).setSendTime(Store.now()).build());
    }

    private void roomChat(Store.Room r, Common.PkPlayerInfo user, ChatLog.ChatMsg info) {
        MessageLite ntf = r.dc
                ? Platform.MsgPlfDcMatchChatNtf.newBuilder().setRoomId(r.id).setUser(user).setInfo(info).build()
                : Platform.MsgPlfAcChatNtf.newBuilder().setRoomId(r.id).setUser(user).setInfo(info).build();
        for (long m : r.members) send(m, r.dc ? PLATFORM_CMD.CMD_PLF_DC_CHAT_NTF : PLATFORM_CMD.CMD_PLF_AC_CHAT_NTF, ntf);
    }

    /** The room's state (owner, name, game, members, seats) to everyone in it. */
    private void roomState(Store.Room r) {
        Platform.MsgPlfAcRoomNtf.Builder ntf = Platform.MsgPlfAcRoomNtf.newBuilder().setRoomId(r.id).setOwner((int) r.owner)
                .setName(r.name).setGameId(r.gameId);
        for (long m : r.members) ntf.addMember(player(m));
        for (int i = 0; i < r.seats.length; i++) {
            ntf.addMike(r.seats[i] == 0 ? Common.PkPlayerInfo.getDefaultInstance() : player(r.seats[i]));
            ntf.addMikeState(r.seatState[i]);
            ntf.addMikeMute(r.seatMute[i]);
        }
        Platform.MsgPlfAcRoomNtf built = ntf.build();
        for (long m : r.members) send(m, PLATFORM_CMD.CMD_PLF_AC_ROOM_NTF, built);
    }
}
