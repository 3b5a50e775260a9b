// Stand-in for the app's game server (not part of this project): the table of its HTTP API paths,
// each a small handler that answers from what it was sent and from the in-memory Store, in the
// shape the app's matching Response parses. Also the two outside calls (ad config, pay token) and the
// honour card page, which answer without the envelope.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.StandInServer.Call;
import server.StandInServer.Fail;
import server.Store.User;

import static server.Store.flag;
import static server.Store.map;

class Api {
    static final String AD_CONFIG = "/sgads/getMultiAdvConfig";
    static final String PAY_TOKEN = "/xsolla/token";
    static final String HONOUR_PAGE = "/honour/share";

    interface Handler {
        Object run(Call c);
    }

    static class Route {
        final boolean open;
        final boolean outside;
        final Handler handler;

        Route(boolean open, boolean outside, Handler handler) {
            this.open = open;
            this.outside = outside;
            this.handler = handler;
        }
    }

    /** An answer with its own msg (and the envelope's url) besides the data. */
    static class Reply {
        final String msg;
        final Object data;
        final String url;

        Reply(String msg, Object data, String url) {
            this.msg = msg;
            this.data = data;
            this.url = url;
        }
    }

    final Map<String, Route> routes = new HashMap<>();
    private final Store s;
    private final ImServer im;

    /** Needs a login. */
    private void user(String path, Handler h) {
        routes.put(path, new Route(false, false, h));
    }

    /** Answers without a login too. */
    private void open(String path, Handler h) {
        routes.put(path, new Route(true, false, h));
    }

    private static Reply ok(String msg) {
        return new Reply(msg, "", null);
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    Api(Store store, ImServer imServer) {
        s = store;
        im = imServer;

        // ---- accounts
        open("/user/login", c -> {
            boolean first = !s.logins.containsKey(c.p("loginType") + ":" + c.p("open_wid"));
            if (c.p("open_wid").isEmpty()) throw new Fail(402, "open_wid missing");
            if ("3".equals(c.p("loginType"))) checkCode(c.p("open_wid"), c.p("token"));
            User u = s.login(c.p("loginType") + ":" + c.p("open_wid"), c.p("nickname"), c.p("profileImageUrl"));
            if ("3".equals(c.p("loginType"))) u.phone = c.p("open_wid");
            return map("userInfo", s.userJson(u, u), "token", map("access_token", u.token), "isFirst", flag(first), "time", Store.now());
        });
        user("/user/logout", c -> {
            c.user.token = "";
            return ok("logged out");
        });
        open("/user/send-code", c -> {
            if (c.p("phone").isEmpty()) throw new Fail(402, "phone missing");
            String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
            s.codes.put(c.p("phone"), code);
            System.out.println("stand-in server: code for " + c.p("phone") + " is " + code);
            return ok("code sent");
        });
        user("/user/bind", c -> {
            String key = c.p("loginType") + ":" + c.p("open_wid");
            Long owner = s.logins.get(key);
            if (owner != null) throw owner == c.user.uid ? new Fail(406, "already bound to you") : new Fail(405, "bound to another account");
            if ("3".equals(c.p("loginType"))) {
                checkCode(c.p("open_wid"), c.p("token"));
                c.user.phone = c.p("open_wid");
                // a new phone replaces the old phone login
                for (String old : c.user.logins) if (old.startsWith("3:")) s.logins.remove(old);
                c.user.logins.removeIf(old -> old.startsWith("3:"));
            }
            c.user.logins.add(key);
            s.logins.put(key, c.user.uid);
            return bindData(c.user, "");
        });
        user("/user/bind-info", c -> bindData(c.user, c.p("type")));
        user("/user/update-info", c -> {
            User u = c.user;
            if (!c.p("nickname").isEmpty()) u.nickname = c.p("nickname");
            if (!c.p("avatar").isEmpty()) u.avatar = c.p("avatar");
            if (!c.p("sex").isEmpty()) u.gender = c.p("sex");
            if (!c.p("age").isEmpty()) u.age = c.p("age");
            // "null" is what UserEditActivity sends to clear the location.
            if (!c.p("location").isEmpty()) u.location = "null".equals(c.p("location")) ? "" : c.p("location");
            if (!c.p("signature").isEmpty()) u.signature = c.p("signature");
            return s.userJson(u, u);
        });
        user("/user/info-detail", c -> {
            User u = s.need(c.p("uid"));
            Map<String, Object> m = s.userJson(u, c.user);
            List<Map<String, Object>> calls = calls(u);
            m.put("calls", calls);
            m.put("rankTop3", calls.isEmpty() ? map("rank", -1, "pronvince", u.location, "game_name", "") : calls.get(0));
            return m;
        });
        user("/user/search", c -> {
            for (User u : s.users.values()) {
                if (String.valueOf(u.uid).equals(c.p("keyword").trim()) || u.nickname.equals(c.p("keyword").trim())) return String.valueOf(u.uid);
            }
            throw new Fail(404, "no such user");
        });
        user("/user/album-list", c -> s.need(c.p("uid")).album);
        user("/user/album-delete", c -> {
            List<String> ids = Arrays.asList(c.p("photo_id").split(","));
            c.user.album.removeIf(p -> ids.contains(p.get("id")));
            return ok("deleted");
        });
        user("/user/album-order", c -> {
            List<Map<String, Object>> ordered = new ArrayList<>();
            // The app sends the ids as "[4,9,2]".
            for (String id : c.p("album_order").replaceAll("[\\[\\] ]", "").split(",")) {
                for (Map<String, Object> p : c.user.album) if (p.get("id").equals(id)) ordered.add(p);
            }
            for (Map<String, Object> p : c.user.album) if (!ordered.contains(p)) ordered.add(p);
            c.user.album.clear();
            c.user.album.addAll(ordered);
            return ok("saved");
        });
        user("/upload/files", c -> {
            List<Object> saved = new ArrayList<>();
            for (StandInServer.Upload f : c.files) {
                String url = s.saveFile(f.filename, f.bytes);
                saved.add(map("origin_url", url));
                if ("1".equals(c.p("type"))) {
                    c.user.avatar = url;
                    if (c.user.album.isEmpty()) c.user.album.add(map("id", String.valueOf(s.nextId()), "origin_url", url));
                } else if ("2".equals(c.p("type"))) {
                    Map<String, Object> old = null;
                    for (Map<String, Object> p : c.user.album) if (p.get("id").equals(c.p("id"))) old = p;
                    if (old != null) old.put("origin_url", url);
                    else c.user.album.add(map("id", String.valueOf(s.nextId()), "origin_url", url));
                }
            }
            return saved;
        });
        user("/user/like", c -> {
            User to = s.need(c.p("to_uid"));
            // type is the liked state the app shows before the tap: 0 likes, 1 takes the like back.
            if (c.i("type") == 0) to.likedBy.add(c.user.uid);
            else to.likedBy.remove(c.user.uid);
            return map("num", to.likedBy.size());
        });
        user("/user/default-avatar", c -> s.defaultAvatars());
        user("/user/set-default-avatar", c -> {
            for (JsonElement a : s.defaultAvatars()) {
                if (a.getAsJsonObject().get("gender").getAsInt() == c.i("sex")) {
                    c.user.avatar = a.getAsJsonObject().get("origin_url").getAsString();
                    return list(map("origin_url", c.user.avatar));
                }
            }
            return list();
        });
        user("/user/pick", c -> {
            c.user.pick = c.p("cno");
            return calls(c.user);
        });
        user("/setup/info", c -> map("game_voice", c.user.gameVoice));
        user("/setup/update", c -> {
            if ("game_voice".equals(c.p("option"))) c.user.gameVoice = c.p("status");
            return map("game_voice", c.user.gameVoice);
        });
        open("/index/time", c -> map("time", Store.now()));
        open("/version/new", c -> {
            String code = System.getProperty("lgc.server.version", c.p("versionCode"));
            return map("version", code, "version_code", code, "content", "Version " + code + " is out.", "downloadurl", s.appPackage(code), "enforce", "0");
        });
        open("/geo/new-report", c -> {
            if (c.user != null) c.user.country = c.p("country");
            return ok("saved");
        });
        user("/geo/location", c -> {
            c.user.latitude = c.p("latitude");
            c.user.longitude = c.p("longitude");
            return ok("saved");
        });
        user("/feedback/add", c -> {
            s.feedback.add(map("uid", c.user.uid, "content", c.p("content"), "type", c.p("type"), "to_uid", c.p("to_uid"),
                    "room_id", c.p("room_id"), "time", Store.now()));
            return ok("thank you, your report is kept");
        });

        // ---- friends
        user("/friend/follow", c -> {
            User to = s.need(c.p("to_uid"));
            if ("3".equals(c.p("type"))) {
                if (to.blocks.contains(c.user.uid)) throw new Fail(403, "this user blocked you");
                c.user.follows.add(to.uid);
                im.follow(to.uid, c.user);
                to.interactive.add(0, map("msg_id", String.valueOf(s.nextId()), "from_uid", String.valueOf(c.user.uid),
                        "from_avatar", c.user.avatar, "from_gender", c.user.gender, "content", c.user.nickname + " followed you",
                        "interact_type", "1", "create_time", String.valueOf(Store.now())));
                return ok("followed");
            }
            if ("2".equals(c.p("type"))) to.follows.remove(c.user.uid);
            else c.user.follows.remove(to.uid);
            return ok("done");
        });
        user("/friend/black", c -> {
            User to = s.need(c.p("to_uid"));
            if ("1".equals(c.p("type"))) {
                c.user.blocks.add(to.uid);
                c.user.follows.remove(to.uid);
                to.follows.remove(c.user.uid);
                return ok("blocked");
            }
            c.user.blocks.remove(to.uid);
            return ok("unblocked");
        });
        user("/friend/black-list", c -> {
            List<Object> rows = new ArrayList<>();
            for (long id : c.user.blocks) rows.add(s.userJson(s.users.get(id), c.user));
            return rows;
        });
        user("/friend/remark", c -> {
            c.user.remarks.put(s.need(c.p("to_uid")).uid, c.p("remark_name"));
            return ok("saved");
        });
        user("/friend/list", c -> {
            String type = c.p("type");
            List<User> who = "2".equals(type) ? s.follows(c.user) : "3".equals(type) ? s.fans(c.user) : s.friends(c.user);
            List<Object> rows = new ArrayList<>();
            for (User u : Store.page(who, c.i("page"))) rows.add(s.friendRow(u, c.user));
            return map("list", rows);
        });
        user("/friend/recommend-list", c -> {
            List<Object> rows = new ArrayList<>();
            for (User u : s.users.values()) {
                if (u != c.user && !c.user.follows.contains(u.uid) && !c.user.blocks.contains(u.uid)) rows.add(s.userJson(u, c.user));
            }
            return map("list", Store.page(rows, c.i("page")));
        });
        user("/friend/address-list", c -> list());
        user("/friend/upload-address", c -> ok("saved"));
        user("/friend/follow-state", c -> {
            List<Object> rows = new ArrayList<>();
            for (String uid : c.p("uids").split(",")) {
                User u = s.user(uid);
                if (u != null) rows.add(map("uid", uid, "is_follow", flag(c.user.follows.contains(u.uid))));
            }
            return rows;
        });
        user("/friend/to-game", c -> {
            List<Object> rows = new ArrayList<>();
            for (User u : s.friends(c.user)) {
                if (u.uid > c.i("last_uid")) rows.add(map("friend_uid", String.valueOf(u.uid), "friend_name", u.nickname, "img_url", u.avatar));
            }
            return map("list", Store.page(rows, 1));
        });
        user("/interactive/list", c -> {
            List<Object> rows = list();
            for (Map<String, Object> n : Store.page(c.user.interactive, c.i("page"))) {
                Map<String, Object> row = new LinkedHashMap<>(n);
                row.put("is_follow", flag(c.user.follows.contains(Long.parseLong((String) n.get("from_uid")))));
                rows.add(row);
            }
            return map("list", rows);
        });
        user("/interactive/clear", c -> {
            c.user.interactive.clear();
            return ok("cleared");
        });
        user("/interactive/delete", c -> {
            c.user.interactive.removeIf(n -> n.get("msg_id").equals(c.p("id")));
            return ok("deleted");
        });
        user("/share/url", c -> map("url", s.shareImage() + "?room_id=" + c.p("room_id") + "&from=" + c.user.uid));
        // a game's share (type 1) carries the marker after which the app writes "#group~room"
        user("/share/cipher-text", c -> map("words", "Join me in the little game center, my id: " + c.user.uid + (c.i("type") == 1 ? " 长按复制本消息" : "")));
        user("/share/invite-success", c -> ok("saved"));
        user("/chat/status", c -> {
            User to = s.need(c.p("to_uid"));
            boolean online = im.online(to.uid);
            return map("on_status", flag(online), "status_desc", online ? "online" : "offline",
                    "remark", c.user.remarks.getOrDefault(to.uid, ""), "is_been_blacks", flag(to.blocks.contains(c.user.uid)),
                    "is_friend", flag(c.user.follows.contains(to.uid) && to.follows.contains(c.user.uid)),
                    "is_follow", flag(c.user.follows.contains(to.uid)), "magic_coin", c.user.coins);
        });
        user("/chat/sticker", c -> map("list", s.seedList("stickers")));
        user("/chat/game-list", c -> {
            List<Object> rows = new ArrayList<>();
            for (JsonElement g : s.seedList("games")) if ("2".equals(g.getAsJsonObject().get("game_type").getAsString())) rows.add(s.gameFor(g.getAsJsonObject(), c.user));
            return rows;
        });
        user("/voice/lianmai-token", c -> map("token", StandInServer.md5(c.p("channel_name") + ":" + c.p("uid") + ":" + c.user.token)));

        // ---- coins, gifts, pay
        user("/pay/coin-list", c -> s.seed.get("coin_packs"));
        user("/pay/order", c -> {
            Map<String, Object> order = map("order_sn", "SO" + s.nextId(), "uid", c.user.uid, "platform", c.p("platform"),
                    "amount", c.p("amount"), "pay_channel", c.p("pay_channel"), "status", "unpaid", "time", Store.now());
            s.orders.add(order);
            return map("order_sn", order.get("order_sn"));
        });
        user("/pay/third", c -> {
            Map<String, Object> order = map("order_sn", "SO" + s.nextId(), "uid", c.user.uid, "platform", c.p("channel"),
                    "amount", c.p("coin_amount"), "status", "unpaid", "time", Store.now());
            s.orders.add(order);
            return map("order_sn", order.get("order_sn"));
        });
        // The purchase cannot be verified with the store here, so it is never credited.
        user("/pay/gl-callback", c -> {
            throw new Fail(470, "purchase not verified");
        });
        user("/wallet/charge-log", c -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> o : s.orders) if (o.get("uid").equals(c.user.uid)) rows.add(o);
            return map("list", Store.page(rows, c.i("page")));
        });
        // Earnings: the coins of the gifts the user received, in money at the coin packs' rate; none are withdrawn here.
        user("/wallet/earn", c -> {
            int total = 0, today = 0;
            for (Map<String, Object> g : s.giftLog) {
                if (!g.get("to").equals(c.user.uid)) continue;
                total += (Integer) g.get("coins");
                if (Store.time((Integer) g.get("time")).startsWith(Store.time(Store.now()).substring(0, 10))) today += (Integer) g.get("coins");
            }
            float rate = s.seed.getAsJsonObject("coin_packs").get("rmb_coin_rate").getAsFloat();
            String cash = String.format(java.util.Locale.ROOT, "%.2f", total / rate);
            return map("withdrawable_cash", cash, "today_earnings", String.format(java.util.Locale.ROOT, "%.2f", today / rate), "total_earnings", cash,
                    "cash_tips", "", "cash_min", "0", "can_cash", total > 0 ? 1 : 0, "bind_info", map("wetchat", map("bind", 0, "account_name", ""),
                            "alipay", map("bind", 0, "account_name", "")));
        });
        user("/wallet/withdrawal", c -> {
            throw new Fail(471, "nothing to withdraw");
        });
        user("/gift/list", c -> s.seedList("gifts"));
        user("/gift/num-list", c -> s.seedList("gift_nums"));
        user("/gift/send", c -> {
            JsonObject gift = s.gift(c.i("gift_id"));
            List<User> to = new ArrayList<>();
            for (String uid : c.p("to_uids").split(",")) to.add(s.need(uid));
            String limit = System.getProperty("lgc.server.gift.limit");
            if (limit != null && c.i("count") > Integer.parseInt(limit)) throw new Fail(469, "gift limit reached");
            if (c.i("count") <= 0) throw new Fail(402, "count missing");
            int cost = gift.get("price").getAsInt() * c.i("count") * to.size();
            if (c.user.coins < cost) throw new Fail(466, "not enough coins");
            c.user.coins -= cost;
            c.user.contribution += cost;
            for (User u : to) {
                u.charm += cost / to.size();
                s.giftLog.add(map("from", c.user.uid, "to", u.uid, "gift_id", c.i("gift_id"), "gift_name", gift.get("name").getAsString(),
                        "count", c.i("count"), "coins", cost / to.size(), "room_id", c.p("room_id"), "scene", c.p("scene"), "time", Store.now()));
            }
            im.balance(c.user);
            return map("magic_coin", c.user.coins);
        });
        user("/gift/show-log", c -> {
            String me = String.valueOf(c.user.uid);
            List<Object> rows = new ArrayList<>();
            boolean sent = "2".equals(c.p("type"));
            for (Map<String, Object> g : s.giftLog) {
                String time = Store.time((Integer) g.get("time"));
                if (!String.valueOf(sent ? g.get("from") : g.get("to")).equals(me) || !time.startsWith(c.p("ym"))) continue;
                // the other side's name, the gift's image and the time, as modle.GiftRecordsList reads them
                Map<String, Object> row = new LinkedHashMap<>(g);
                row.put("nickname", s.users.get((Long) (sent ? g.get("to") : g.get("from"))).nickname);
                row.put("gift_img", s.gift((Integer) g.get("gift_id")).get("gift_image").getAsString());
                row.put("create_time", time);
                rows.add(row);
            }
            return map("list", Store.page(rows, c.i("page")));
        });
        user("/room/contribution-list", c -> {
            Map<Long, Integer> sums = new LinkedHashMap<>();
            int total = 0;
            for (Map<String, Object> g : s.giftLog) {
                if (g.get("room_id").equals(c.p("room_id"))) {
                    sums.merge((Long) g.get("from"), (Integer) g.get("coins"), Integer::sum);
                    total += (Integer) g.get("coins");
                }
            }
            List<Map<String, Object>> ranked = s.ranking(s.users.values(), u -> sums.getOrDefault(u.uid, 0), c.user);
            Map<String, Object> my = map("uid", (int) c.user.uid, "nickname", c.user.nickname, "profileImageUrl", c.user.avatar,
                    "rank", Store.rankOf(ranked, c.user), "val", sums.getOrDefault(c.user.uid, 0));
            return map("total_contributes", total, "my", my, "list", ranked);
        });
        user("/task/list", c -> {
            JsonArray tasks = new JsonArray();
            for (JsonElement t : s.seedList("tasks")) {
                JsonObject task = t.getAsJsonObject().deepCopy();
                task.addProperty("status", c.user.tasksDone.contains(task.get("id").getAsInt()) ? 1 : 0);
                tasks.add(task);
            }
            return map("finished", c.user.tasksDone.size(), "list", tasks);
        });
        user("/task/notify", c -> {
            if (c.user.tasksDone.add(c.i("task_id"))) {
                // the task's hearts, on its first completion
                for (JsonElement t : s.seedList("tasks")) {
                    if (t.getAsJsonObject().get("id").getAsInt() == c.i("task_id")) c.user.love += t.getAsJsonObject().get("heart").getAsInt();
                }
            }
            return ok("task done");
        });
        user("/ad/reward", c -> adReward(c.user, c.p("game_id")));

        // ---- games
        open("/game/list", c -> {
            JsonArray games = new JsonArray();
            for (JsonElement g : s.seedList("games")) games.add(s.gameFor(g.getAsJsonObject(), c.user));
            return games;
        });
        open("/recent-game/battle-off-rec", c -> {
            JsonArray games = new JsonArray();
            for (JsonElement g : s.seedList("games")) games.add(s.gameFor(g.getAsJsonObject(), c.user));
            return map("total", games.size(), "list", games);
        });
        user("/game/info", c -> map("config", s.gameFor(s.game(c.p("game_id")), c.user)));
        user("/game/new-pop", c -> {
            // The newest game (highest sort) is offered once to each user.
            JsonObject newest = null;
            for (JsonElement g : s.seedList("games")) {
                if (newest == null || g.getAsJsonObject().get("sort").getAsInt() > newest.get("sort").getAsInt()) newest = g.getAsJsonObject();
            }
            if (newest == null || !c.user.popped.add(newest.get("game_id").getAsString())) return map("isPop", 0);
            JsonObject pop = s.gameFor(newest, c.user);
            pop.addProperty("isPop", 1);
            pop.addProperty("banner_url", s.banner());
            return pop;
        });
        user("/game/buy-package-list", c -> {
            List<Object> rows = new ArrayList<>();
            for (JsonElement g : s.seedList("games")) {
                JsonObject o = g.getAsJsonObject();
                rows.add(map("game", o.get("game_id").getAsInt(), "name", o.get("game_name").getAsString(), "bg", "",
                        "bullet_screen", list(map("content", o.get("desc").getAsString()))));
            }
            return map("list", rows, "common_bullet_screen", list(map("content", "Good game!")));
        });
        user("/game/third-web", c -> new Reply("ok", "", c.p("url")));
        // The H5 game hands over the user's access token (X5WebOutsideGameActivity.validateLogon).
        user("/game/validate-logon", c -> {
            if (!c.user.token.equals(c.p("token"))) throw new Fail(401, "token invalid");
            return ok("ok");
        });
        user("/game/online-users", c -> {
            List<Object> rows = new ArrayList<>();
            for (long uid : im.onlineUids()) {
                if (uid != c.user.uid && s.users.containsKey(uid)) rows.add(map("uid", String.valueOf(uid), "nickname", s.users.get(uid).nickname,
                        "profileImageUrl", s.users.get(uid).avatar));
            }
            return rows;
        });
        user("/game/score", c -> {
            String id = s.game(c.p("game_id")).get("game_id").getAsString();
            int all = rank(c.user, o -> best(o, id)), week = rank(c.user, o -> weekBest(o, id));
            int[] st = c.user.stats.computeIfAbsent(id, k -> new int[3]);
            st[0] = Math.max(st[0], c.i("score"));
            st[1]++;
            c.user.plays.add(0, map("game_id", id, "nickname", "", "score", c.i("score"), "time", Store.now()));
            c.user.weekBest.put(id, new int[]{Store.week(), Math.max(weekBest(c.user, id), c.i("score"))});
            return map("all_top", rankState(all, rank(c.user, o -> best(o, id))), "week_top", rankState(week, rank(c.user, o -> weekBest(o, id))));
        });
        user("/game/match", c -> {
            JsonObject g = s.game(c.p("game_id"));
            String id = g.get("game_id").getAsString();
            List<Object> rows = list(matchRow(c.user, c.user, id));
            User other = s.users.get(im.opponent(c.user.uid));
            if (other != null) rows.add(matchRow(other, c.user, id));
            return map("game_id", id, "game_name", g.get("game_name").getAsString(),
                    "game_type", g.get("game_type").getAsString(), "is_log_score", "1", "exit_status", "0",
                    "and_screen_orientation", g.get("screen_orientation").getAsString(),
                    "and_game_engine_type", g.get("game_engine_type").getAsString(), "list", rows);
        });
        user("/game/stage-info", c -> {
            List<Object> rows = new ArrayList<>();
            for (String uid : c.p("uid").split(",")) {
                User u = s.user(uid);
                if (u != null) rows.add(stageInfo(u, c.p("game_id")));
            }
            return rows;
        });
        user("/rank/game-ranking", c -> {
            List<Object> rows = new ArrayList<>();
            for (String id : c.user.stats.keySet()) {
                JsonObject g = s.game(id);
                rows.add(map("gameid", Integer.parseInt(id), "gamename", g.get("game_name").getAsString(), "img_url", g.get("img_url").getAsString()));
            }
            return map("gameList", rows);
        });
        user("/rank/game-top", c -> map("week_top", weekTop(c.user, o -> weekBest(o, c.p("game_id"))), "all_top", weekTop(c.user, o -> best(o, c.p("game_id")))));
        user("/rank/new-top", c -> {
            List<Map<String, Object>> ranked = s.ranking(s.users.values(), u -> best(u, c.p("game_id")), c.user);
            int mine = Store.rankOf(ranked, c.user);
            // -1: the viewer is not on the list
            Map<String, Object> global = map("mineRank", mine > 0 ? mine : -1, "mineVal", best(c.user, c.p("game_id")), "list", ranked);
            List<Object> games = new ArrayList<>();
            for (JsonElement g : s.seedList("games")) {
                games.add(map("gameid", g.getAsJsonObject().get("game_id").getAsInt(), "gamename", g.getAsJsonObject().get("game_name").getAsString(),
                        "img_url", g.getAsJsonObject().get("img_url").getAsString()));
            }
            return map("gameid", c.i("game_id"), "country", c.user.country, "matchType", 0,
                    "rankData", map("globalRank", global, "countryRank", global), "gameList", games);
        });
        user("/rank/charm-top", c -> {
            boolean charm = !"contribute".equals(c.p("top_type"));
            // the week's board counts this week's gifts: charm by receiver, contribution by giver
            Map<Long, Integer> week = new HashMap<>();
            for (Map<String, Object> g : s.giftLog) {
                if (Store.week((Integer) g.get("time")) == Store.week()) week.merge((Long) g.get(charm ? "to" : "from"), (Integer) g.get("coins"), Integer::sum);
            }
            java.util.function.ToIntFunction<User> value = "all".equals(c.p("range_type")) ? u -> charm ? u.charm : u.contribution : u -> week.getOrDefault(u.uid, 0);
            List<Map<String, Object>> ranked = s.ranking(s.users.values(), value, c.user);
            return map("top_type", c.p("top_type"), "range_type", c.p("range_type"), "list", ranked,
                    "my_rank", Store.rankOf(ranked, c.user) == 0 ? -1 : Store.rankOf(ranked, c.user), "my_score", value.applyAsInt(c.user));
        });
        user("/rank/honour-top", c -> map("rankData", map("pronvinceRankBean", map("list", list()), "nationalRank", map("list", list()))));
        user("/rank/worship", c -> {
            s.need(c.p("to_uid")).love++;
            return map("to_uid", c.p("to_uid"));
        });
        // The games the user played; the stand-in learns no battle's result, so rows carry none (the app shows a draw).
        user("/battle/list", c -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : Store.page(c.user.plays, c.i("page"))) {
                JsonObject g = s.game((String) p.get("game_id"));
                rows.add(map("game_name", g.get("game_name").getAsString(), "img_url", g.get("img_url").getAsString(), "nickname", p.get("nickname"),
                        "score", p.get("score"), "create_time", Store.time((Integer) p.get("time"))));
            }
            return rows;
        });
        user("/battle/recent-list", c -> {
            User u = s.need(c.p("uid"));
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, int[]> e : u.stats.entrySet()) {
                JsonObject g = s.game(e.getKey());
                rows.add(map("game_id", e.getKey(), "game_name", g.get("game_name").getAsString(), "img_url", g.get("img_url").getAsString(),
                        "win_cnt", String.valueOf(e.getValue()[2]), "play_cnt", String.valueOf(e.getValue()[1])));
            }
            return rows;
        });
        user("/single/get", c -> c.user.singleGames.getOrDefault(c.p("game_name"), ""));
        user("/single/set", c -> {
            c.user.singleGames.put(c.p("game_name"), c.p("game_json"));
            return c.p("game_json");
        });
        user("/single/log-begin", c -> map("bid", "B" + s.nextId()));
        user("/single/log-end", c -> map("bid", c.p("bid")));

        // ---- honour: the honours a user holds are top-3 places on the game boards (Store.honours); no honour seasons
        // run here, so last week's stars are empty
        open("/honour/last-week-star", c -> map("top_title", list(), "star_data", list()));
        user("/honour/award-list", c -> {
            // one bag for each honour held, granted once
            for (Map<String, Object> h : s.honours(c.user, s.users.values())) {
                boolean granted = false;
                for (Map<String, Object> b : c.user.bags) granted |= b.get("bag_id").equals(Integer.parseInt((String) h.get("game_id"))) && b.get("rank").equals(h.get("rank"));
                if (!granted) c.user.bags.add(0, map("act_id", s.nextId(), "bag_id", Integer.parseInt((String) h.get("game_id")), "rank", h.get("rank"),
                        "time", Store.now(), "unlock", 0, "use", new java.util.LinkedHashSet<Integer>()));
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> b : c.user.bags) rows.add(bagJson(b));
            return map("list", rows);
        });
        user("/honour/award-unlock", c -> {
            Map<String, Object> b = bag(c.user, c.i("act_id"));
            b.put("unlock", 1);
            return bagJson(b);
        });
        user("/honour/award-use", c -> {
            @SuppressWarnings("unchecked")
            java.util.Set<Integer> use = (java.util.Set<Integer>) bag(c.user, c.i("act_id")).get("use");
            boolean known = false;
            for (JsonElement a : s.seedList("honour_awards")) known |= a.getAsJsonObject().get("id").getAsInt() == c.i("award_id");
            if (!known) throw new Fail(404, "no such award");
            if (c.i("act") == 1) use.add(c.i("award_id"));
            else use.remove(c.i("award_id"));
            return ok(c.i("act") == 1 ? "dressed" : "removed");
        });
        user("/honour/game-list", c -> {
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, int[]> e : c.user.stats.entrySet()) {
                JsonObject g = s.game(e.getKey());
                rows.add(map("gamename", g.get("game_name").getAsString(), "img_url", g.get("img_url").getAsString(), "play_cnt", e.getValue()[1],
                        "win_cnt", e.getValue()[2], "history_best_score", e.getValue()[0], "stage_score", 0, "national_rank", 0,
                        "province_rank", 0, "province", "", "stageInfo", map("stage", 0, "stage_name", "", "level", 0)));
            }
            return map("share_url", s.baseUrl + HONOUR_PAGE + "?uid=" + c.user.uid, "list", rows);
        });
        user("/honour/star-list", c -> {
            List<Object> stars = new ArrayList<>();
            for (Map<String, Object> h : s.honours(c.user, s.users.values())) {
                JsonObject g = s.game((String) h.get("game_id"));
                stars.add(map("rank", String.valueOf(h.get("rank")), "gameInfo", map("game_name", g.get("game_name").getAsString(), "img_url", g.get("img_url").getAsString())));
            }
            // the honours held now, as one group dated today
            return map("share_url", s.baseUrl + HONOUR_PAGE + "?uid=" + c.user.uid, "charm_val", c.user.charm, "be_star_cnt", stars.size(),
                    "worship_charm_val", c.user.love, "props", map("text_flag", c.user.announcement),
                    "list", stars.isEmpty() ? list() : list(map("act_date_desc", Store.time(Store.now()).substring(0, 10), "list", stars)));
        });
        user("/honour/fighting-announcement", c -> {
            c.user.announcement = c.p("content");
            return ok("saved");
        });

        // ---- voice rooms (the rooms themselves are made over the IM socket)
        open("/voice-room/page-data", c -> map("category", s.seedList("voice_categories")));
        user("/voice-room/game-list", c -> {
            List<Object> rows = new ArrayList<>();
            for (JsonElement g : s.seedList("games")) {
                JsonObject o = g.getAsJsonObject();
                rows.add(map("game_id", o.get("game_id").getAsString(), "game_name", o.get("game_name").getAsString(), "img_url", o.get("img_url").getAsString()));
            }
            return rows;
        });
        user("/voice-room/new-list", c -> {
            List<String> shown = Arrays.asList(c.p("ids").split(","));
            for (Store.Room r : s.rooms.values()) {
                if (!r.dc && !shown.contains(r.id)) {
                    return map("room_id", Integer.parseInt(r.id), "owner", String.valueOf(r.owner), "name", r.name, "players_num", r.members.size());
                }
            }
            return list();
        });
        // The room the user is in, else the room the user owns.
        user("/voice-room/my-info", c -> {
            Store.Room room = null;
            for (Store.Room r : s.rooms.values()) {
                if (r.members.contains(c.user.uid) || room == null && r.owner == c.user.uid) room = r;
            }
            if (room == null) return list();
            int onMic = 0;
            for (long seat : room.seats) if (seat != 0) onMic++;
            User owner = s.users.get(room.owner);
            return map("room_id", room.id, "type", room.dc ? "390" : "270", "name", room.name, "owner", String.valueOf(room.owner),
                    "ownerInfo", s.userJson(owner, c.user), "private", String.valueOf(room.isPrivate), "in_room", room.members.contains(c.user.uid) ? 1 : 0,
                    "enter_room_cnt", room.members.size(), "on_voice_cnt", onMic, "create_time_desc", "");
        });
        user("/voice-room/uids", c -> {
            Store.Room r = s.rooms.get(c.p("room_id"));
            if (r == null) throw new Fail(404, "no such room");
            return map("room_id", r.id, "uids", new ArrayList<>(r.members));
        });
        user("/voice-room/history", c -> map("create_require_coin", s.seed.get("room_create_coin").getAsInt()));
        // type 1 buys mic tickets, 1 coin each; type 2 uses one
        user("/voice-room/update-ticket", c -> {
            int n = Math.max(1, c.i("count"));
            if (c.i("type") == 1) {
                if (c.user.coins < n) throw new Fail(466, "not enough coins");
                c.user.coins -= n;
                c.user.tickets += n;
                im.balance(c.user);
                return ok("ticket bought");
            }
            if (c.user.tickets < n) throw new Fail(468, "no ticket to use");
            c.user.tickets -= n;
            return ok("ticket used");
        });
        user("/voice-room/notice", c -> {
            Store.Room r = s.rooms.get(c.p("room_id"));
            return r == null ? "" : s.users.get(r.owner).notice;
        });
        user("/voice-room/notice-send", c -> {
            Store.Room r = s.rooms.get(c.p("room_id"));
            if (r == null || r.owner != c.user.uid) throw new Fail(403, "only the owner sets the notice");
            c.user.notice = c.p("notice");
            return ok("saved");
        });
        user("/voice-room/send-love", c -> {
            User to = s.need(c.p("to_uid"));
            int n = Math.max(1, c.i("count"));
            if (c.user.love < n) throw new Fail(467, "not enough hearts");
            c.user.love -= n;
            to.love += n;
            return ok("sent");
        });

        // ---- the two outside services: ad config (SGAdsConfigWrap) and pay token (XsollaPayTokenHelper)
        routes.put(AD_CONFIG, new Route(true, true, c -> map("result", "2000", "error_message", "",
                "request_interval_ttime", 3600, "sences", s.seedList("ad_scenes"))));
        // A token the billing stand-in takes and then leaves unpaid.
        routes.put(PAY_TOKEN, new Route(true, true, c -> {
            JsonObject sent = c.body.isEmpty() ? new JsonObject() : JsonParser.parseString(c.body).getAsJsonObject();
            return map("token", "standin-" + UUID.randomUUID(), "order", sent.has("settings") ? sent.getAsJsonObject("settings").get("external_id") : null);
        }));
        // The honour card page that share_url names (WebViewHonorActivity), a plain page: the user's name, charm and
        // honours, and buttons to the page's share bridge (honer_game.listener.WebViewJsInterface, as window.android).
        routes.put(HONOUR_PAGE, new Route(true, true, c -> {
            User u = s.need(c.p("uid"));
            StringBuilder page = new StringBuilder("<html><body><h3>").append(html(u.nickname)).append("</h3><p>Charm ").append(u.charm).append("</p><ul>");
            for (Map<String, Object> h : s.honours(u, s.users.values())) {
                page.append("<li>").append(html(s.game((String) h.get("game_id")).get("game_name").getAsString())).append(" #").append(h.get("rank")).append("</li>");
            }
            return page.append("</ul><button onclick=\"android.shareWeixin('', true)\">Moments</button>")
                    .append("<button onclick=\"android.shareQQ('')\">QQ</button></body></html>").toString();
        }));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The user's titles (modle.Call): top-3 places among the players of the user's location, the picked one marked. */
    private List<Map<String, Object>> calls(User u) {
        List<User> region = new ArrayList<>();
        for (User o : s.users.values()) if (o.location.equals(u.location)) region.add(o);
        List<Map<String, Object>> calls = new ArrayList<>();
        for (Map<String, Object> h : s.honours(u, region)) {
            JsonObject g = s.game((String) h.get("game_id"));
            calls.add(map("cno", h.get("game_id"), "rank", h.get("rank"), "pronvince", u.location, "game_name", g.get("game_name").getAsString(),
                    "img_url", g.get("img_url").getAsString(), "pick", h.get("game_id").equals(u.pick) ? 1 : 0));
        }
        return calls;
    }

    private static Map<String, Object> bag(User u, int actId) {
        for (Map<String, Object> b : u.bags) if (b.get("act_id").equals(actId)) return b;
        throw new Fail(404, "no such award bag");
    }

    /** An award bag as modle.HonorAwardList reads it: the seed's honour awards, valid for the seed's days from the grant. */
    private Map<String, Object> bagJson(Map<String, Object> b) {
        int days = s.seed.get("honour_award_days").getAsInt();
        int end = (Integer) b.get("time") + days * 86400;
        JsonArray awards = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement a : s.seedList("honour_awards")) {
            JsonObject award = a.getAsJsonObject().deepCopy();
            award.addProperty("use", ((java.util.Set<?>) b.get("use")).contains(award.get("id").getAsInt()) ? 1 : 0);
            awards.add(award);
            names.add(award.get("name").getAsString());
        }
        return map("act_id", b.get("act_id"), "bag_id", b.get("bag_id"), "title", s.game(String.valueOf(b.get("bag_id"))).get("game_name").getAsString() + " #" + b.get("rank"),
                "award_name", String.join(", ", names), "unlock_image", "", "unlock", b.get("unlock"), "is_expire", Store.now() > end ? 1 : 0,
                "expire_date", Store.time(end).substring(0, 10), "expire_day", days, "awards", awards);
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(s.codes.get(phone))) throw new Fail(407, "wrong code");
        s.codes.remove(phone);
    }

    private static List<Object> bindData(User u, String type) {
        List<Object> rows = new ArrayList<>();
        for (String key : u.logins) {
            String t = key.substring(0, key.indexOf(':'));
            if (type.isEmpty() || type.equals(t)) rows.add(map("type", t, "open_wid", key.substring(key.indexOf(':') + 1)));
        }
        return rows;
    }

    private static int best(User u, String gameId) {
        int[] st = u.stats.get(gameId);
        return st == null ? 0 : st[0];
    }

    /** The user's best score in the game this week. */
    private static int weekBest(User u, String gameId) {
        int[] w = u.weekBest.get(gameId);
        return w == null || w[0] != Store.week() ? 0 : w[1];
    }

    /** u's place on the board that score ranks, 0 when not on it. */
    private int rank(User u, java.util.function.ToIntFunction<User> score) {
        return Store.rankOf(s.ranking(s.users.values(), score, u), u);
    }

    /**
     * SingleGameRank.RankState from the user's place before and after a score, as updateRankTtf reads
     * it: 0 not on the board, 1 on it as before, 2 newly on it, 3 up to my_rank.
     */
    private static Map<String, Object> rankState(int before, int after) {
        return map("state", after == 0 ? 0 : before == 0 ? 2 : after < before ? 3 : 1, "my_rank", after);
    }

    /** modle.StageInfo of a player in a game (no stages run here: stage 0 and the best score). */
    private static Map<String, Object> stageInfo(User u, String gameId) {
        return map("uid", String.valueOf(u.uid), "stage", 0, "stage_name", "", "level", 0, "score", best(u, gameId),
                "update_score", 0, "level_need_score", 0, "stagePkScore", "0");
    }

    /** modle.ADReward: the user's best score; no score bonus is offered here. */
    private static Map<String, Object> adReward(User u, String gameId) {
        return map("score", String.valueOf(best(u, gameId)), "stage", 0, "rank_up", "0", "title", "",
                "update_score", 0, "reach_limit", 0, "score_incr_times", 0, "show", 0);
    }

    /** modle.BattleEndingList: a player of a match with their record in the game, seen by viewer. */
    private static Map<String, Object> matchRow(User p, User viewer, String gameId) {
        int[] st = p.stats.getOrDefault(gameId, new int[3]);
        return map("uid", String.valueOf(p.uid), "nickname", p.nickname, "profileImageUrl", p.avatar, "gender", p.gender, "robot", 0,
                "score", String.valueOf(st[0]), "history_hightest_score", String.valueOf(st[0]), "pk_result_type", "", "title", "",
                "stageInfo", stageInfo(p, gameId), "stagePkScore", "0", "stageState", 0, "AD", adReward(p, gameId),
                "info", list(map("win_cnt", String.valueOf(st[2]), "play_cnt", String.valueOf(st[1]), "is_follow", flag(viewer.follows.contains(p.uid)))));
    }

    /** modle.WeekTopWeb: the players of a game on the board that score ranks (the week's or the all-time best). */
    private Map<String, Object> weekTop(User u, java.util.function.ToIntFunction<User> score) {
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> ranked = s.ranking(s.users.values(), score, u);
        for (Map<String, Object> r : ranked) {
            rows.add(map("uid", String.valueOf(r.get("uid")), "nickname", r.get("nickname"), "profileImageUrl", r.get("profileImageUrl"),
                    "rank", String.valueOf(r.get("rank")), "score", String.valueOf(r.get("val")), "is_follow", String.valueOf(r.get("is_follow"))));
        }
        int rank = Store.rankOf(ranked, u);
        return map("state", flag(rank > 0), "my_rank", String.valueOf(rank), "my_score", String.valueOf(score.applyAsInt(u)),
                "my_profile_image_url", u.avatar, "nickname", u.nickname, "list", rows);
    }
}
