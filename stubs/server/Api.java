// Stand-in for the app's game server (not part of this project): the table of its HTTP API paths,
// each a small handler that answers from what it was sent and from the in-memory Store, in the
// shape the app's matching Response parses. Also the two outside calls (ad config, pay token).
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
            if (!c.p("location").isEmpty()) u.location = c.p("location");
            if (!c.p("signature").isEmpty()) u.signature = c.p("signature");
            return s.userJson(u, u);
        });
        user("/user/info-detail", c -> s.userJson(s.need(c.p("uid")), c.user));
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
        user("/user/pick", c -> list());
        user("/setup/info", c -> map("game_voice", c.user.gameVoice));
        user("/setup/update", c -> {
            if ("game_voice".equals(c.p("option"))) c.user.gameVoice = c.p("status");
            return map("game_voice", c.user.gameVoice);
        });
        open("/index/time", c -> map("time", Store.now()));
        open("/version/new", c -> {
            String code = System.getProperty("lgc.server.version", c.p("versionCode"));
            return map("version", code, "version_code", code, "content", "", "downloadurl", "", "enforce", "0");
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
        user("/share/url", c -> map("url", s.baseUrl + "/share/room/" + c.p("room_id") + "?from=" + c.user.uid));
        user("/share/cipher-text", c -> map("words", "Join me in the little game center, my id: " + c.user.uid));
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
            for (JsonElement g : s.seedList("games")) if ("2".equals(g.getAsJsonObject().get("game_type").getAsString())) rows.add(g);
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
        user("/wallet/earn", c -> map("withdrawable_cash", "0", "today_earnings", "0", "total_earnings", "0", "cash_tips", "",
                "cash_min", "0", "can_cash", 0, "bind_info", map("wetchat", map("bind", 0, "account_name", ""),
                        "alipay", map("bind", 0, "account_name", ""))));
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
            for (Map<String, Object> g : s.giftLog) {
                if (String.valueOf("2".equals(c.p("type")) ? g.get("from") : g.get("to")).equals(me)) rows.add(g);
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
            c.user.tasksDone.add(c.i("task_id"));
            return ok("task done");
        });
        user("/ad/reward", c -> {
            int[] st = c.user.stats.get(c.p("game_id"));
            return map("score", String.valueOf(st == null ? 0 : st[0]), "stage", 0, "rank_up", "0", "title", "",
                    "update_score", 0, "reach_limit", 0, "score_incr_times", 0, "show", 0);
        });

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
        user("/game/validate-logon", c -> ok("ok"));
        user("/game/online-users", c -> {
            List<Object> rows = new ArrayList<>();
            for (long uid : im.onlineUids()) {
                if (uid != c.user.uid && s.users.containsKey(uid)) rows.add(map("uid", String.valueOf(uid), "nickname", s.users.get(uid).nickname,
                        "profileImageUrl", s.users.get(uid).avatar));
            }
            return rows;
        });
        user("/game/score", c -> {
            JsonObject game = s.game(c.p("game_id"));
            int[] st = c.user.stats.computeIfAbsent(game.get("game_id").getAsString(), k -> new int[3]);
            st[0] = Math.max(st[0], c.i("score"));
            st[1]++;
            return rankState(c.user, c.p("game_id"));
        });
        user("/game/match", c -> {
            JsonObject g = s.game(c.p("game_id"));
            return map("game_id", g.get("game_id").getAsString(), "game_name", g.get("game_name").getAsString(),
                    "game_type", g.get("game_type").getAsString(), "is_log_score", "1", "exit_status", "0",
                    "and_screen_orientation", g.get("screen_orientation").getAsString(),
                    "and_game_engine_type", g.get("game_engine_type").getAsString(), "list", list());
        });
        user("/game/stage-info", c -> {
            List<Object> rows = new ArrayList<>();
            for (String uid : c.p("uid").split(",")) {
                User u = s.user(uid);
                int[] st = u == null ? null : u.stats.get(c.p("game_id"));
                if (u != null) rows.add(map("uid", uid, "stage", 0, "stage_name", "", "level", 0, "score", st == null ? 0 : st[0],
                        "update_score", 0, "level_need_score", 0, "stagePkScore", "0"));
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
        user("/rank/game-top", c -> map("week_top", weekTop(c.user, c.p("game_id")), "all_top", weekTop(c.user, c.p("game_id"))));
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
            List<Map<String, Object>> ranked = s.ranking(s.users.values(), u -> charm ? u.charm : u.contribution, c.user);
            return map("top_type", c.p("top_type"), "range_type", c.p("range_type"), "list", ranked,
                    "my_rank", Store.rankOf(ranked, c.user) == 0 ? -1 : Store.rankOf(ranked, c.user), "my_score", charm ? c.user.charm : c.user.contribution);
        });
        user("/rank/honour-top", c -> map("rankData", map("pronvinceRankBean", map("list", list()), "nationalRank", map("list", list()))));
        user("/rank/worship", c -> {
            s.need(c.p("to_uid")).love++;
            return map("to_uid", c.p("to_uid"));
        });
        user("/battle/list", c -> list());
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
            return map("rankInfo", map("all_top", map("state", 0, "my_rank", 0), "week_top", map("state", 0, "my_rank", 0)));
        });
        user("/single/log-begin", c -> map("bid", "B" + s.nextId()));
        user("/single/log-end", c -> map("bid", c.p("bid")));

        // ---- honour (no honour seasons run here: the lists are empty)
        open("/honour/last-week-star", c -> map("top_title", list(), "star_data", list()));
        user("/honour/award-list", c -> map("list", list()));
        user("/honour/award-unlock", c -> {
            throw new Fail(404, "no such award bag");
        });
        user("/honour/award-use", c -> {
            throw new Fail(404, "no such award");
        });
        user("/honour/game-list", c -> {
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, int[]> e : c.user.stats.entrySet()) {
                JsonObject g = s.game(e.getKey());
                rows.add(map("gamename", g.get("game_name").getAsString(), "img_url", g.get("img_url").getAsString(), "play_cnt", e.getValue()[1],
                        "win_cnt", e.getValue()[2], "history_best_score", e.getValue()[0], "stage_score", 0, "national_rank", 0,
                        "province_rank", 0, "province", "", "stageInfo", map("stage", 0, "stage_name", "", "level", 0)));
            }
            return map("share_url", "", "list", rows);
        });
        user("/honour/star-list", c -> map("share_url", "", "charm_val", c.user.charm, "be_star_cnt", 0, "worship_charm_val", c.user.love,
                "props", map("text_flag", c.user.announcement), "list", list()));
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
            return map("room_id", room.id, "type", room.dc ? "390" : "1", "name", room.name, "owner", String.valueOf(room.owner),
                    "ownerInfo", s.userJson(owner, c.user), "private", "0", "in_room", room.members.contains(c.user.uid) ? 1 : 0,
                    "enter_room_cnt", room.members.size(), "on_voice_cnt", onMic, "create_time_desc", "");
        });
        user("/voice-room/uids", c -> {
            Store.Room r = s.rooms.get(c.p("room_id"));
            if (r == null) throw new Fail(404, "no such room");
            return map("room_id", r.id, "uids", new ArrayList<>(r.members));
        });
        user("/voice-room/history", c -> map("create_require_coin", s.seed.get("room_create_coin").getAsInt()));
        user("/voice-room/update-ticket", c -> ok("saved"));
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
            s.need(c.p("to_uid")).love += Math.max(1, c.i("count"));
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

    private Map<String, Object> rankState(User u, String gameId) {
        int rank = Store.rankOf(s.ranking(s.users.values(), o -> best(o, gameId), u), u);
        return map("all_top", map("state", rank > 0 ? 1 : 0, "my_rank", rank), "week_top", map("state", rank > 0 ? 1 : 0, "my_rank", rank));
    }

    /** modle.WeekTopWeb: the players of a game by best score. */
    private Map<String, Object> weekTop(User u, String gameId) {
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> ranked = s.ranking(s.users.values(), o -> best(o, gameId), u);
        for (Map<String, Object> r : ranked) {
            rows.add(map("uid", String.valueOf(r.get("uid")), "nickname", r.get("nickname"), "profileImageUrl", r.get("profileImageUrl"),
                    "rank", String.valueOf(r.get("rank")), "score", String.valueOf(r.get("val")), "is_follow", String.valueOf(r.get("is_follow"))));
        }
        int rank = Store.rankOf(ranked, u);
        return map("state", flag(rank > 0), "my_rank", String.valueOf(rank), "my_score", String.valueOf(best(u, gameId)),
                "my_profile_image_url", u.avatar, "nickname", u.nickname, "list", rows);
    }
}
