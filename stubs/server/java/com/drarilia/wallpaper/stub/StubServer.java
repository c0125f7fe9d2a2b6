/*
 * Stand-in for the app's HTTP server (the real one is not part of this project). It answers every
 * endpoint the app calls, on its own in-memory store seeded from seed.json on the class path, and
 * serves the wallpaper images, uploaded files and the 用户协议 / 隐私政策 / 积分商城 pages.
 * Listens on 127.0.0.1 only. Run alone: main [port] (18090 by default) runs until killed.
 */
package com.drarilia.wallpaper.stub;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final int SIGNIN_POINTS = 10;
    private static final int AD_POINTS = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Pattern FILE = Pattern.compile("/(images|uploads)/(\\d+)\\.png");

    private static class Img {
        int id, categoryId, like;
        String title, keywords;
    }

    private static class User {
        int id, points, streak;
        String telephone, password, nickname, phone, image = "";
        LocalDate lastSignin;
        Set<Integer> favorites = new LinkedHashSet<>();
        List<JSONObject> statuses = new ArrayList<>();
    }

    private static class Post {
        int id, userId;
        String image, content, createdAt;
        Set<Integer> likes = new HashSet<>(), dislikes = new HashSet<>();
    }

    private final HttpServer server;
    private final String base;

    // Seed data.
    private final JSONArray categories = new JSONArray();
    private final Map<Integer, Img> images = new LinkedHashMap<>();
    private final JSONArray hotWords;
    private final JSONObject advert;
    private final JSONObject version;

    // Store. Requests are handled one at a time on the server's dispatcher thread.
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private int nextUserId = 1, nextPostId = 1;

    private StubServer(int port) throws IOException {
        JSONObject seed;
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            seed = JSONUtil.parseObj(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Object o : seed.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            categories.add(new JSONObject().set("id", c.getInt("id")).set("title", c.getStr("title")));
            for (Object o2 : c.getJSONArray("images")) {
                JSONObject i = (JSONObject) o2;
                Img img = new Img();
                img.id = i.getInt("id");
                img.categoryId = c.getInt("id");
                img.title = i.getStr("title");
                img.keywords = i.getStr("keywords");
                img.like = i.getInt("like");
                images.put(img.id, img);
            }
        }
        hotWords = seed.getJSONArray("hot_words");
        advert = seed.getJSONObject("advert");
        version = seed.getJSONObject("version");

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
        System.out.println("StubServer listening on " + s.base);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher m = FILE.matcher(path);
            if (path.startsWith("/api/")) {
                JSONObject res = api(path.substring(5), params(ex));
                if (res == null) send(ex, 404, null, new byte[0]);
                else send(ex, 200, "application/json; charset=utf-8", res.toString().getBytes(StandardCharsets.UTF_8));
            } else if (m.matches()) {
                int n = Integer.parseInt(m.group(2));
                byte[] png = m.group(1).equals("images")
                        ? (images.containsKey(n) ? wallpaper(n) : null)
                        : (n >= 1 && n <= uploads.size() ? uploads.get(n - 1) : null);
                if (png == null) send(ex, 404, null, new byte[0]);
                else send(ex, 200, "image/png", png);
            } else if (path.equals("/page/user.html")) {
                send(ex, 200, "text/html; charset=utf-8", html("用户协议",
                        "欢迎使用本壁纸应用。注册或登录即表示您同意本协议。请勿上传违法或侵权的内容；您发布的动态由您本人负责。"));
            } else if (path.equals("/page/privacy.html")) {
                send(ex, 200, "text/html; charset=utf-8", html("隐私政策",
                        "我们仅收集提供服务所需的信息：手机号、昵称、头像以及您发布的内容，不会向第三方出售您的个人信息。"));
            } else if (path.equals("/page/mall.html")) {
                send(ex, 200, "text/html; charset=utf-8", html("积分商城",
                        "签到和观看广告可获得积分。</p><ul><li>高清壁纸包 —— 100 积分</li><li>去广告一天 —— 200 积分</li><li>会员一周 —— 500 积分</li></ul><p>更多商品敬请期待。"));
            } else {
                send(ex, 404, null, new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, null, new byte[0]);
        } finally {
            ex.close();
        }
    }

    /** The query string and the JSON body merged; the body wins. */
    private static JSONObject params(HttpExchange ex) throws IOException {
        JSONObject p = new JSONObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.set(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.isBlank()) p.putAll(JSONUtil.parseObj(body));
        return p;
    }

    private JSONObject api(String name, JSONObject p) {
        return switch (name) {
            case "appUser/register" -> register(p);
            case "appUser/login" -> login(p);
            case "appUser/getUserInfo" -> getUserInfo(p);
            case "appUser/updateUserInfo" -> updateUserInfo(p);
            case "appUser/logout" -> logout(p);
            case "appUser/updatePassword" -> updatePassword(p);
            case "appUser/feedback" -> feedback(p);
            case "appUser/signin" -> signin(p);
            case "appUser/getSigninInfo" -> getSigninInfo(p);
            case "appUser/addFavorite" -> favorite(p, true);
            case "appUser/removeFavorite" -> favorite(p, false);
            case "appUser/getFavoriteList" -> getFavoriteList(p);
            case "appUser/wallpaperSearch" -> wallpaperSearch(p);
            case "appUser/wallpaperHotSearch" -> ok().set("data", hotWords);
            case "appUser/userStatus" -> userStatus(p);
            case "appUser/getUserStatus" -> getUserStatus(p);
            case "appUser/appVersion" -> ok().set("data", new JSONObject()
                    .set("version", version.getInt("version")).set("file", base + version.getStr("file")));
            case "image/getCategoryList" -> ok().set("data", categories);
            case "image/getImageByCategory" -> ok().set("data", images(p, images.values().stream()
                    .filter(i -> p.getInt("category_id", 0) == i.categoryId).toList()));
            case "image/getImageListByType", "image/getCatImage" ->
                    ok().set("data", images(p, new ArrayList<>(images.values())));
            case "appUserSquare/addSquare" -> addSquare(p);
            case "appUserSquare/get" -> getSquare(p);
            case "appUserSquare/likeOrCancelLike" -> toggle(p, true);
            case "appUserSquare/dislikeOrCancelDislike" -> toggle(p, false);
            case "appUserSquare/uploadFile" -> uploadFile(p);
            case "advert/list" -> ok().set("data", advert);
            case "advert/canFetchAd" -> ok().set("can_fetch", false);
            case "advert/addInocme" -> addIncome(p);
            default -> null;
        };
    }

    // ---- users ----

    private JSONObject register(JSONObject p) {
        String telephone = p.getStr("telephone", ""), password = p.getStr("password", "");
        if (telephone.isEmpty() || password.isEmpty()) return fail("info", "手机号和密码不能为空");
        if (byTelephone(telephone) != null) return fail("info", "该手机号已注册");
        User u = new User();
        u.id = nextUserId++;
        u.telephone = telephone;
        u.password = password;
        u.nickname = "用户" + u.id;
        u.phone = telephone;
        users.put(u.id, u);
        return ok().set("info", "注册成功");
    }

    private JSONObject login(JSONObject p) {
        User u = byTelephone(p.getStr("telephone", ""));
        if (u == null) return fail("info", "用户不存在");
        if (!u.password.equals(p.getStr("password"))) return fail("info", "密码错误");
        return ok().set("data", new JSONObject().set("id", u.id).set("telephone", u.telephone));
    }

    private JSONObject getUserInfo(JSONObject p) {
        User u = user(p);
        if (u == null) return fail("info", "用户不存在");
        return ok().set("data", new JSONObject().set("nickname", u.nickname).set("phone", u.phone).set("image", u.image));
    }

    private JSONObject updateUserInfo(JSONObject p) {
        User u = user(p);
        if (u == null) return fail("info", "用户不存在");
        if (p.getStr("nickname") != null) u.nickname = p.getStr("nickname");
        if (p.getStr("phone") != null) u.phone = p.getStr("phone");
        if (p.getStr("image") != null) u.image = p.getStr("image");
        return ok().set("info", "修改成功");
    }

    /** 注销: the account goes, with its favourites, statuses, posts and its likes on others' posts. */
    private JSONObject logout(JSONObject p) {
        User u = user(p);
        if (u == null) return fail("info", "用户不存在");
        users.remove(u.id);
        posts.values().removeIf(post -> post.userId == u.id);
        for (Post post : posts.values()) {
            post.likes.remove(u.id);
            post.dislikes.remove(u.id);
        }
        return ok().set("info", "注销成功");
    }

    private JSONObject updatePassword(JSONObject p) {
        User u = user(p);
        if (u == null) return fail("info", "用户不存在");
        if (!u.password.equals(p.getStr("old_password"))) return fail("info", "原密码错误");
        u.password = p.getStr("new_password");
        return ok().set("info", "修改成功");
    }

    private JSONObject feedback(JSONObject p) {
        if (p.getStr("content", "").isBlank()) return fail("info", "反馈内容不能为空");
        feedbacks.add(new JSONObject().set("user_id", p.getStr("user_id")).set("content", p.getStr("content")));
        return ok().set("info", "提交成功");
    }

    // ---- sign-in and points ----

    private JSONObject signin(JSONObject p) {
        User u = user(p);
        if (u == null) return fail("message", "用户不存在");
        LocalDate today = LocalDate.now();
        if (today.equals(u.lastSignin)) return fail("message", "今日已签到");
        u.streak = today.minusDays(1).equals(u.lastSignin) ? u.streak + 1 : 1;
        u.lastSignin = today;
        u.points += SIGNIN_POINTS;
        return ok().set("points_today", SIGNIN_POINTS).set("signin_streak", u.streak);
    }

    private JSONObject getSigninInfo(JSONObject p) {
        User u = user(p);
        if (u == null) return fail("message", "用户不存在");
        // A streak whose last day is before yesterday is already broken.
        boolean alive = u.lastSignin != null && !u.lastSignin.isBefore(LocalDate.now().minusDays(1));
        return ok().set("signin_streak", alive ? u.streak : 0)
                .set("totalAdPoints", u.points)
                .set("last_signin_date", u.lastSignin == null ? "" : u.lastSignin.toString());
    }

    private JSONObject addIncome(JSONObject p) {
        User u = user(p);
        if (u != null) u.points += AD_POINTS;
        return ok().set("data", new JSONObject().set("points", AD_POINTS));
    }

    // ---- images and favourites ----

    private JSONObject favorite(JSONObject p, boolean add) {
        User u = user(p);
        if (u == null) return fail("message", "请先登录");
        Integer imageId = p.getInt("image_id");
        if (imageId == null || !images.containsKey(imageId)) return fail("message", "壁纸不存在");
        if (add) u.favorites.add(imageId);
        else u.favorites.remove(imageId);
        return ok().set("message", add ? "收藏成功" : "取消收藏");
    }

    private JSONObject getFavoriteList(JSONObject p) {
        User u = user(p);
        if (u == null) return fail("info", "用户不存在").set("message", "用户不存在");
        JSONArray data = new JSONArray();
        for (int id : u.favorites) data.add(image(images.get(id)));
        return ok().set("data", data);
    }

    private JSONObject wallpaperSearch(JSONObject p) {
        String keyword = p.getStr("keyword", "").trim();
        JSONArray data = new JSONArray();
        if (!keyword.isEmpty()) {
            for (Img i : images.values()) {
                if (i.title.contains(keyword) || i.keywords.contains(keyword)) data.add(image(i));
            }
        }
        return ok().set("data", data);
    }

    private JSONArray images(JSONObject p, List<Img> list) {
        JSONArray data = new JSONArray();
        for (Img i : page(p, list)) data.add(image(i));
        return data;
    }

    /** One page of the list; page below 1 counts as 1, a missing or zero page_size as 12. */
    private static <T> List<T> page(JSONObject p, List<T> list) {
        int page = Math.max(1, p.getInt("page", 1));
        int size = p.getInt("page_size", 12);
        if (size < 1) size = 12;
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private JSONObject image(Img i) {
        return new JSONObject().set("image", base + "images/" + i.id + ".png").set("image_id", i.id).set("like", i.like);
    }

    // ---- statuses and plaza ----

    private JSONObject userStatus(JSONObject p) {
        User u = user(p);
        if (u == null) return fail("info", "请先登录");
        u.statuses.add(new JSONObject().set("content", p.getStr("content", "")).set("image", p.getStr("image", ""))
                .set("created_at", LocalDateTime.now().format(TIME)));
        return ok().set("info", "发布成功");
    }

    private JSONObject getUserStatus(JSONObject p) {
        User u = user(p);
        if (u == null) return fail("message", "用户不存在");
        JSONArray data = new JSONArray();
        for (int i = u.statuses.size() - 1; i >= 0; i--) data.add(u.statuses.get(i));
        return ok().set("data", data);
    }

    private JSONObject addSquare(JSONObject p) {
        User u = user(p);
        if (u == null) return fail("info", "请先登录");
        Post post = new Post();
        post.id = nextPostId++;
        post.userId = u.id;
        post.image = p.getStr("image", "");
        post.content = p.getStr("content", "");
        post.createdAt = LocalDateTime.now().format(TIME);
        posts.put(post.id, post);
        return ok().set("info", "发布成功");
    }

    /** Oldest first; is_like / is_dislike are for the asking user. */
    private JSONObject getSquare(JSONObject p) {
        Integer me = p.getInt("user_id");
        JSONArray data = new JSONArray();
        for (Post post : page(p, new ArrayList<>(posts.values()))) {
            User author = users.get(post.userId);
            data.add(new JSONObject().set("id", post.id).set("user_id", post.userId)
                    .set("like", post.likes.size()).set("dislike", post.dislikes.size()).set("share", 0)
                    .set("is_like", post.likes.contains(me) ? 1 : 0).set("is_dislike", post.dislikes.contains(me) ? 1 : 0)
                    .set("image", post.image).set("content", post.content)
                    .set("nickname", author.nickname).set("head_image", author.image)
                    .set("created_at", post.createdAt));
        }
        return ok().set("data", data);
    }

    private JSONObject toggle(JSONObject p, boolean like) {
        User u = user(p);
        if (u == null) return fail("info", "请先登录");
        Post post = posts.get(p.getInt("square_id"));
        if (post == null) return fail("info", "动态不存在");
        Set<Integer> set = like ? post.likes : post.dislikes;
        if (!set.remove(u.id)) set.add(u.id);
        return ok().set("info", "操作成功");
    }

    /** The image is a data URL ("data:image/png;base64,..."; Android's Base64 breaks its lines). */
    private JSONObject uploadFile(JSONObject p) {
        String image = p.getStr("image", "");
        int comma = image.indexOf(";base64,");
        if (!image.startsWith("data:") || comma < 0) return fail("message", "图片格式错误");
        try {
            uploads.add(Base64.getMimeDecoder().decode(image.substring(comma + 8)));
        } catch (IllegalArgumentException e) {
            return fail("message", "图片格式错误");
        }
        return ok().set("data", base + "uploads/" + uploads.size() + ".png");
    }

    // ---- helpers ----

    private User user(JSONObject p) {
        Integer id = p.getInt("user_id");
        return id == null ? null : users.get(id);
    }

    private User byTelephone(String telephone) {
        for (User u : users.values()) if (u.telephone.equals(telephone)) return u;
        return null;
    }

    private static JSONObject ok() {
        return new JSONObject().set("code", 1);
    }

    private static JSONObject fail(String key, String text) {
        return new JSONObject().set("code", 0).set(key, text);
    }

    /** A plain wallpaper: one colour per image id. */
    private static byte[] wallpaper(int id) {
        BufferedImage img = new BufferedImage(180, 320, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[180 * 320];
        Arrays.fill(pixels, Color.HSBtoRGB(id * 0.137f % 1f, 0.45f, 0.9f));
        img.setRGB(0, 0, 180, 320, pixels, 0, 180);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] html(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h2>" + title + "</h2><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }
}
