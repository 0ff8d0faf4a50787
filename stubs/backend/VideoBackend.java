/*
 * Stand-in for the video backend behind AppConfig.URL_HOST, which can't be had here. A small HTTP
 * server on 127.0.0.1 serving the eight endpoints the feed and the comment sheet call, with its
 * state in memory, loaded from a JSON data file (example/data.json).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Started with {@link #start(File)}; {@link #url()} is the value for AppConfig.URL_HOST. The viewer
 * of a request is the user whose token equals the user-token header: lists and details work without
 * one (every yi* flag is then 0), likes, collects, follows and new comments answer code 0.
 */
public class VideoBackend {

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Data data;
    private final HttpServer server;

    private VideoBackend(Data data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static VideoBackend start(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            return new VideoBackend(new Gson().fromJson(reader, Data.class));
        }
    }

    /**
     * "http://127.0.0.1:PORT", without a trailing slash.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        User viewer = null;
        String token = exchange.getRequestHeaders().getFirst("user-token");
        for (User u : data.users) {
            if (u.token.equals(token)) {
                viewer = u;
            }
        }
        JsonObject answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/m2677/651e7df56c2f3":
                answer = videoList(p, viewer);
                break;
            case "/api/m2677/651e8448357f8":
                answer = videoDetail(p, viewer);
                break;
            case "/api/m2677/6526185595f65":
                answer = toggleVideo(p, viewer, true);
                break;
            case "/api/m2677/651e85f755063":
                answer = toggleVideo(p, viewer, false);
                break;
            case "/api/m2677/651e8db44b3f4":
                answer = follow(p, viewer);
                break;
            case "/api/m2677/65261cdd28be8":
                answer = playAdd(p);
                break;
            case "/api/m2677/651e905f07d33":
                answer = p.containsKey("pid") ? replyList(p) : commentList(p);
                break;
            case "/api/m2677/65261631d30ef":
                answer = sendComment(p, viewer);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The query string and a form-urlencoded body; empty values count as absent.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String form : new String[]{query, body}) {
            if (form == null || form.isEmpty()) {
                continue;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                if (!value.isEmpty()) {
                    p.put(key, value);
                }
            }
        }
        return p;
    }

    private JsonObject videoList(Map<String, String> p, User viewer) {
        List<JsonElement> found = new ArrayList<>();
        for (Video v : data.videos) {
            if ((!p.containsKey("user_id") || v.user_id.equals(p.get("user_id")))
                    && (!p.containsKey("freeshipinfenlei_id") || v.freeshipinfenlei_id.equals(p.get("freeshipinfenlei_id")))) {
                found.add(videoJson(v, viewer));
            }
        }
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        int perPage = data.per_page.video;
        int from = Math.min((page - 1) * perPage, found.size());
        return ok(page(found.subList(from, Math.min(from + perPage, found.size())), found.size(), perPage, page));
    }

    private JsonObject videoDetail(Map<String, String> p, User viewer) {
        Video v = video(p.get("freeshipinliebiao_id"));
        return v == null ? fail("视频不存在") : ok(videoJson(v, viewer));
    }

    /**
     * Likes (like = true) or collects: the viewer's mark on the video is set or taken away. The
     * user_id sent must be the viewer's.
     */
    private JsonObject toggleVideo(Map<String, String> p, User viewer, boolean like) {
        Video v = video(p.get("freeshipinliebiao_id"));
        if (viewer == null) {
            return fail("请先登录");
        }
        if (!viewer.id.equals(p.get("user_id"))) {
            return fail("用户不符");
        }
        if (v == null) {
            return fail("视频不存在");
        }
        Set<String> marks = like ? v.likes : v.collects;
        if (!marks.remove(viewer.id)) {
            marks.add(viewer.id);
        }
        return ok(null);
    }

    private JsonObject follow(Map<String, String> p, User viewer) {
        User author = user(p.get("shuzi"));
        if (viewer == null) {
            return fail("请先登录");
        }
        if (author == null) {
            return fail("用户不存在");
        }
        if (!viewer.follows.remove(author.id)) {
            viewer.follows.add(author.id);
        }
        return ok(null);
    }

    private JsonObject playAdd(Map<String, String> p) {
        Video v = video(p.get("aid"));
        if (v == null) {
            return fail("视频不存在");
        }
        v.look_sum++;
        return ok(null);
    }

    private JsonObject commentList(Map<String, String> p) {
        List<JsonElement> found = new ArrayList<>();
        for (Comment c : data.comments) {
            if (c.freeshipinliebiao_id.equals(p.get("freeshipinliebiao_id")) && "0".equals(c.pid)) {
                JsonObject json = commentJson(c);
                int childen = 0;
                for (Comment r : data.comments) {
                    if (r.pid.equals(c.aid)) {
                        childen++;
                    }
                }
                json.addProperty("childen", childen);
                json.add("child", new JsonArray());
                found.add(json);
            }
        }
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        int perPage = data.per_page.comment;
        int from = Math.min((page - 1) * perPage, found.size());
        return ok(page(found.subList(from, Math.min(from + perPage, found.size())), found.size(), perPage, page));
    }

    /**
     * Replies to comment pid, oldest first; a page starts after the reply whose aid is shuzi (from
     * the first without one, empty for an unknown one).
     */
    private JsonObject replyList(Map<String, String> p) {
        Comment parent = comment(p.get("pid"));
        List<JsonElement> found = new ArrayList<>();
        int from = p.containsKey("shuzi") ? -1 : 0;
        for (Comment r : data.comments) {
            if (parent != null && r.pid.equals(parent.aid)
                    && r.freeshipinliebiao_id.equals(p.get("freeshipinliebiao_id"))) {
                JsonObject json = commentJson(r);
                json.addProperty("pid", r.pid);
                if (!r.to_user_id.equals(parent.user_id) && user(r.to_user_id) != null) {
                    JsonObject replyUser = new JsonObject();
                    replyUser.addProperty("user_nickname", user(r.to_user_id).nickname);
                    json.add("reply_user", replyUser);
                }
                found.add(json);
                if (r.aid.equals(p.get("shuzi"))) {
                    from = found.size();
                }
            }
        }
        int perPage = data.per_page.reply;
        List<JsonElement> items = from < 0 ? new ArrayList<>() : found.subList(from, Math.min(from + perPage, found.size()));
        return ok(page(items, found.size(), perPage, Math.max(from, 0) / perPage + 1));
    }

    /**
     * pid "0" adds a top-level comment in front of the others; any other pid must be a top-level
     * comment of the video, and the reply goes after its replies.
     */
    private JsonObject sendComment(Map<String, String> p, User viewer) {
        Video v = video(p.get("freeshipinliebiao_id"));
        Comment parent = comment(p.get("pid"));
        if (viewer == null) {
            return fail("请先登录");
        }
        if (v == null) {
            return fail("视频不存在");
        }
        if (p.getOrDefault("duoxingwenben", "").trim().isEmpty()) {
            return fail("内容不能为空");
        }
        boolean top = "0".equals(p.getOrDefault("pid", "0"));
        if (!top && (parent == null || !"0".equals(parent.pid) || !parent.freeshipinliebiao_id.equals(v.aid))) {
            return fail("评论不存在");
        }
        Comment c = new Comment();
        int aid = 0;
        for (Comment other : data.comments) {
            aid = Math.max(aid, Integer.parseInt(other.aid));
        }
        c.aid = String.valueOf(aid + 1);
        c.freeshipinliebiao_id = v.aid;
        c.pid = top ? "0" : parent.aid;
        c.user_id = viewer.id;
        c.to_user_id = p.getOrDefault("to_user_id", top ? v.user_id : parent.user_id);
        c.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        c.province = p.get("province");
        c.duoxingwenben = p.get("duoxingwenben");
        if (top) {
            data.comments.add(0, c);
        } else {
            data.comments.add(c);
        }
        return ok(null);
    }

    private JsonObject videoJson(Video v, User viewer) {
        JsonObject json = gson.toJsonTree(v).getAsJsonObject();
        json.remove("likes");
        json.remove("collects");
        User author = user(v.user_id);
        json.addProperty("user_user_nickname", author.nickname);
        json.addProperty("head_img", author.head_img);
        json.addProperty("yiguanzhu", viewer != null && viewer.follows.contains(v.user_id) ? 1 : 0);
        json.addProperty("yishoucang", viewer != null && v.collects.contains(viewer.id) ? 1 : 0);
        json.addProperty("yilike", viewer != null && v.likes.contains(viewer.id) ? 1 : 0);
        int comments = 0;
        for (Comment c : data.comments) {
            if (c.freeshipinliebiao_id.equals(v.aid)) {
                comments++;
            }
        }
        json.addProperty("comment_num", comments);
        json.addProperty("shoucang_num", v.collects.size());
        json.addProperty("like_num", v.likes.size());
        return json;
    }

    /**
     * The fields a comment and a reply share.
     */
    private JsonObject commentJson(Comment c) {
        User author = user(c.user_id);
        JsonObject json = new JsonObject();
        json.addProperty("aid", c.aid);
        json.addProperty("user_id", c.user_id);
        json.addProperty("user_user_nickname", author.nickname);
        json.addProperty("head_img", author.head_img);
        json.addProperty("create_time", c.create_time);
        json.addProperty("province", c.province);
        json.addProperty("duoxingwenben", c.duoxingwenben);
        return json;
    }

    private static JsonObject page(List<JsonElement> items, int total, int perPage, int currentPage) {
        JsonObject page = new JsonObject();
        page.addProperty("total", total);
        page.addProperty("per_page", perPage);
        page.addProperty("current_page", currentPage);
        page.addProperty("last_page", Math.max(1, (total + perPage - 1) / perPage));
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        page.add("data", array);
        return page;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "成功");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", msg);
        answer.add("data", null);
        return answer;
    }

    private Video video(String aid) {
        for (Video v : data.videos) {
            if (v.aid.equals(aid)) {
                return v;
            }
        }
        return null;
    }

    private User user(String id) {
        for (User u : data.users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    private Comment comment(String aid) {
        for (Comment c : data.comments) {
            if (c.aid.equals(aid)) {
                return c;
            }
        }
        return null;
    }

    /**
     * The data file: per_page {video, comment, reply}, users, videos, comments (replies included).
     */
    private static class Data {
        PerPage per_page;
        List<User> users = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
    }

    private static class PerPage {
        int video;
        int comment;
        int reply;
    }

    /**
     * follows: the ids of the authors this user follows.
     */
    private static class User {
        String id;
        String token;
        String nickname;
        String head_img;
        Set<String> follows = new LinkedHashSet<>();
    }

    /**
     * Served as is, less likes and collects (the ids of the users who marked it), plus the author's
     * name and avatar, the viewer's flags and the counts.
     */
    private static class Video {
        String aid;
        String user_id;
        String freeshipinfenlei_id;
        String wenben;
        String shipinfengmian;
        Shipin shipin;
        String dituxuandian;
        String kaiguan_15492;
        String goods_id;
        String goods_name;
        String width;
        String height;
        int look_sum;
        Set<String> likes = new LinkedHashSet<>();
        Set<String> collects = new LinkedHashSet<>();
    }

    private static class Shipin {
        String path;
        String thumb;
    }

    /**
     * pid "0" for a top-level comment, else the aid of the comment it replies to; to_user_id is
     * the user it answers.
     */
    private static class Comment {
        String aid;
        String freeshipinliebiao_id;
        String pid;
        String user_id;
        String to_user_id;
        String create_time;
        String province;
        String duoxingwenben;
    }
}
