/*
 * Registers the account routes on a ShopServer and first replaces each seeded member's clear
 * password with a salted SHA-256 hash (salt$hex), which passwordMatches expects. Phone flows run
 * captcha, then send, then check-code or useCode: the captcha text is kept per session, send
 * issues a four-digit code per mobile, and useCode removes the code after checking it, so a code
 * works once. A WeChat code is taken from wechatCodes once; an openid with no member or no phone
 * is parked in wechatPending until bind-or-create, which also needs the mobile that check-code
 * recorded for the session.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/** Part of the stand-in shop server (see ShopServer). Accounts: login, registration, codes, WeChat, profile and password. */
public class AccountEndpoints {
    /** How long an SMS code stays good. */
    static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000;

    private final Shop shop;
    private final SecureRandom random = new SecureRandom();
    /** session-id → the text of the last captcha image drawn for it. */
    public final Map<String, String> captchas = new HashMap<>();
    /**
     * mobile → the last SMS code issued for it. The SMS gateway is outside the shop: the stand-in keeps the code
     * here and prints it to its log, where a user of the stand-in (or a test) reads it.
     */
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** session-id → the mobile whose code was checked on it (bind-or-create binds that one). */
    private final Map<String, String> verifiedMobiles = new HashMap<>();
    /**
     * The WeChat authorization codes WeChat has issued, code → openid of the WeChat user. WeChat is outside the
     * shop: whoever plays WeChat puts its codes here; a code not here is refused.
     */
    public final Map<String, String> wechatCodes = new HashMap<>();
    /** session-id → openid of a WeChat login that still waits for a phone to bind (110000/110001). */
    private final Map<String, String> wechatPending = new HashMap<>();
    /** Uploaded files: path on this server → bytes. */
    public final Map<String, byte[]> uploads = new HashMap<>();

    /** An SMS code as issued. */
    public static class SmsCode {
        public final String code;
        public final String action;
        final long issuedAt = System.currentTimeMillis();

        SmsCode(String code, String action) {
            this.code = code;
            this.action = action;
        }
    }

    AccountEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
        // The seed writes passwords in clear; the shop keeps only salted hashes.
        for (Shop.Member member : shop.members) {
            member.password = hash(member.password);
        }
        server.on("shop/client/app/get-info", req -> shop.seed.get("app_info"));
        server.on("shop/client/member/get-img-code", req -> captcha(req));
        server.on("shop/client/member/send", req -> send(req));
        server.on("shop/client/member/check-code", req -> {
            String mobile = req.need("mobile");
            checkCode(mobile, req.get("code"));
            verifiedMobiles.put(req.sessionId, mobile);
            return null;
        });
        server.on("shop/client/member/login", req -> {
            Shop.Member member = shop.memberByMobile(req.need("mobile"));
            if (member == null) {
                throw new ShopError(110004, "该手机号未注册");
            }
            String code = req.get("code");
            if (code != null && !code.isEmpty()) {
                useCode(member.mobile, code);
            } else if (!passwordMatches(member, req.need("password"))) {
                throw new ShopError(-1, "账号或密码错误");
            }
            return loggedIn(req, member);
        });
        server.on("shop/client/member/register", req -> {
            String mobile = req.need("mobile");
            if (shop.memberByMobile(mobile) != null) {
                throw new ShopError(-1, "该手机号已注册");
            }
            String password = newPassword(req, shop.seed.getAsJsonObject("agreement")
                    .getAsJsonObject("member_register_login_setting").get("register_password").getAsInt() == 1);
            useCode(mobile, req.get("code"));
            Shop.Member member = newMember(mobile);
            member.password = password;
            shop.center.welcome(member);
            return loggedIn(req, member);
        });
        server.on("shop/client/member/forget", req -> {
            Shop.Member member = shop.memberByMobile(req.need("mobile"));
            if (member == null) {
                throw new ShopError(110004, "该手机号未注册");
            }
            String password = newPassword(req, true);
            useCode(member.mobile, req.get("code"));
            member.password = password;
            return loggedIn(req, member);
        });
        server.on("shop/client/member/get-account-info", req -> {
            Shop.Member member = shop.memberByMobile(req.need("mobile"));
            if (member == null) {
                throw new ShopError(110004, "该手机号未注册");
            }
            JsonObject info = new JsonObject();
            info.addProperty("mobile", member.mobile);
            info.addProperty("avatar", member.avatar);
            info.addProperty("nick_name", member.nickname);
            info.addProperty("openid", member.openid);
            return info;
        });
        server.on("shop/client/member/change-mobile", req -> {
            Shop.Member member = req.member();
            String mobile = req.need("new_mobile");
            if (shop.memberByMobile(mobile) != null) {
                throw new ShopError(-1, "该手机号已被其他账号绑定");
            }
            useCode(mobile, req.get("code"));
            member.mobile = mobile;
            return null;
        });
        server.on("shop/client/app/get-user-info", req -> {
            String openid = wechatCodes.remove(req.need("code"));
            if (openid == null) {
                throw new ShopError(-1, "微信授权已失效，请重新登录");
            }
            Shop.Member member = memberByOpenid(openid);
            if (member == null) {
                wechatPending.put(req.sessionId, openid);
                throw new ShopError(110000, "未绑定账号");
            }
            if (member.mobile == null || member.mobile.isEmpty()) {
                wechatPending.put(req.sessionId, openid);
                throw new ShopError(110001, "未绑定手机号");
            }
            return loggedIn(req, member);
        });
        server.on("shop/client/member/bind-or-create", req -> bindOrCreate(req));
        server.on("shop/client/member/information/edit", req -> {
            Shop.Member member = req.member();
            if ("POST".equals(req.method)) {
                member.nickname = req.get("nickname", member.nickname);
                member.realname = req.get("realname", member.realname);
                member.sex = req.getInt("sex", member.sex);
                member.birthday = req.get("birthday", member.birthday);
                member.avatar = req.get("avatar", member.avatar);
                return null;
            }
            JsonObject data = new JsonObject();
            data.addProperty("avatar", member.avatar);
            data.addProperty("nickname", member.nickname);
            data.addProperty("realname", member.realname);
            data.addProperty("mobile", member.mobile);
            data.addProperty("sex", member.sex);
            data.addProperty("birthday", member.birthday);
            data.addProperty("password", member.password.isEmpty() ? 0 : 1);
            JsonObject payload = StartEndpoints.field("data", data);
            // "1": a WeChat account is bound as well, which a member logged in by phone may unbind.
            payload.addProperty("account_mode", member.openid != null ? "1" : "");
            return payload;
        });
        server.on("shop/client/member/information/unbind", req -> {
            Shop.Member member = req.member();
            if (member.openid == null) {
                throw new ShopError(-1, "未绑定微信");
            }
            member.openid = null;
            return null;
        });
        server.on("shop/client/member/change-password", req -> {
            Shop.Member member = req.member();
            if (!member.password.isEmpty() && !passwordMatches(member, req.need("password"))) {
                throw new ShopError(-1, "原密码错误");
            }
            // Setting a first password asks for no confirmation.
            String password = req.need("new_password");
            member.password = newPasswordOf(password, member.password.isEmpty() ? password : req.get("confirm_password"));
            return null;
        });
        server.on("shop/client/member/out-login", req -> {
            shop.sessions.remove(req.sessionId);
            return null;
        });
        server.on("utility/attachment/mobile/upload", req -> {
            if (!shop.sessions.containsKey(req.sessionId)) {
                throw new ShopError(-10001, "会话已失效");
            }
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                throw new ShopError(-1, "请选择文件");
            }
            String path = "attachment/" + req.get("type", "file") + "/" + UUID.randomUUID().toString().replace("-", "");
            uploads.put(path, file);
            server.on(path, get -> new ShopServer.Raw(contentType(file), uploads.get(path)));
            JsonObject data = new JsonObject();
            data.addProperty("path", server.url() + path);
            return StartEndpoints.field("data", data);
        });
    }

    /** Binds the member to the request's session; the reply's data says who is logged in. */
    JsonObject loggedIn(Req req, Shop.Member member) throws ShopError {
        if (req.sessionId == null || !shop.sessions.containsKey(req.sessionId)) {
            throw new ShopError(-10001, "会话已失效");
        }
        shop.sessions.put(req.sessionId, member.id);
        wechatPending.remove(req.sessionId);
        JsonObject data = new JsonObject();
        data.addProperty("id", member.id);
        data.addProperty("nickname", member.nickname);
        data.addProperty("mobile", member.mobile);
        return StartEndpoints.field("data", data);
    }

    /** A png of four digits (the captcha's text), remembered for the session that asked (query or header). */
    private ShopServer.Raw captcha(Req req) {
        String session = req.get("session-id", req.sessionId);
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(session, text);
        int width = Math.max(40, Math.min(400, req.getInt("width", 130)));
        int height = Math.max(20, Math.min(200, req.getInt("height", 50)));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height * 3 / 5));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            g.drawString(text.substring(i, i + 1), width * (2 * i + 1) / 9, height * 3 / 4);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new ShopServer.Raw("image/png", png.toByteArray());
    }

    /** Sends an SMS code (action login, register or forget) after the captcha of the session is typed right. */
    private JsonObject send(Req req) throws ShopError {
        String action = req.need("action");
        String mobile = req.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ShopError(-1, "手机号格式不正确");
        }
        String captcha = captchas.get(req.sessionId);
        if (captcha == null || !captcha.equals(req.get("captcha"))) {
            throw new ShopError(-1, "图形验证码错误");
        }
        boolean exists = shop.memberByMobile(mobile) != null;
        boolean disregardExist = "1".equals(req.get("disregard_exist"));
        if (!exists && !disregardExist && !"register".equals(action)) {
            throw new ShopError(110004, "该手机号未注册");
        }
        if (exists && !disregardExist && "register".equals(action)) {
            throw new ShopError(-1, "该手机号已注册");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, new SmsCode(code, action));
        System.out.println("[stand-in SMS] " + mobile + " (" + action + "): " + code);
        JsonObject reply = new JsonObject();
        reply.addProperty("mobile_exist", exists ? 1 : 0);
        return reply;
    }

    private void checkCode(String mobile, String code) throws ShopError {
        if (code == null || code.isEmpty()) {
            throw new ShopError(-1, "请输入短信验证码");
        }
        SmsCode issued = smsCodes.get(mobile);
        if (issued == null || !issued.code.equals(code)) {
            throw new ShopError(-1, "短信验证码错误");
        }
        if (System.currentTimeMillis() - issued.issuedAt > CODE_LIFETIME_MILLIS) {
            throw new ShopError(-1, "短信验证码已过期");
        }
    }

    /** Checks the code and uses it up. */
    private void useCode(String mobile, String code) throws ShopError {
        checkCode(mobile, code);
        smsCodes.remove(mobile);
    }

    private JsonObject bindOrCreate(Req req) throws ShopError {
        String mobile = req.need("mobile");
        if (!mobile.equals(verifiedMobiles.get(req.sessionId))) {
            throw new ShopError(-1, "请先验证手机号");
        }
        String openid = wechatPending.get(req.sessionId);
        Shop.Member member = shop.memberByMobile(mobile);
        if (member != null) {
            if (member.openid != null && openid != null && !member.openid.equals(openid)) {
                throw new ShopError(-1, "该手机号已绑定其他微信");
            }
        } else if ("1".equals(req.get("member_exist")) && openid != null && memberByOpenid(openid) != null) {
            member = memberByOpenid(openid);
            member.mobile = mobile;
        } else {
            String password = req.get("password") == null ? "" : newPassword(req, true);
            member = newMember(mobile);
            member.password = password;
            shop.center.welcome(member);
        }
        if (openid != null) {
            member.openid = openid;
        }
        verifiedMobiles.remove(req.sessionId);
        loggedIn(req, member);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return reply;
    }

    private Shop.Member newMember(String mobile) {
        Shop.Member member = new Shop.Member();
        for (Shop.Member other : shop.members) {
            member.id = Math.max(member.id, other.id);
        }
        member.id++;
        member.mobile = mobile;
        member.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
        member.password = "";
        shop.members.add(member);
        return member;
    }

    private Shop.Member memberByOpenid(String openid) {
        for (Shop.Member member : shop.members) {
            if (openid.equals(member.openid)) {
                return member;
            }
        }
        return null;
    }

    /** The hashed new password of a form (password, confirm_password); empty when none is needed or given. */
    private String newPassword(Req req, boolean required) throws ShopError {
        String password = req.get("password");
        if (password == null || password.isEmpty()) {
            if (required) {
                throw new ShopError(-1, "请输入密码");
            }
            return "";
        }
        return newPasswordOf(password, req.get("confirm_password"));
    }

    private String newPasswordOf(String password, String confirm) throws ShopError {
        if (!password.equals(confirm)) {
            throw new ShopError(-1, "两次密码输入不一致");
        }
        if (password.length() < 6) {
            throw new ShopError(-1, "密码至少6位");
        }
        return hash(password);
    }

    private boolean passwordMatches(Shop.Member member, String password) {
        int split = member.password.indexOf('$');
        return split > 0 && member.password.equals(hash(member.password.substring(0, split), password));
    }

    /** salt$sha256(salt + password), or "" for no password. */
    private String hash(String password) {
        if (password == null || password.isEmpty()) {
            return "";
        }
        return hash(Long.toHexString(random.nextLong()), password);
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(salt).append('$');
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(byte[] file) {
        if (file.length > 3 && (file[0] & 0xff) == 0x89 && file[1] == 'P') {
            return "image/png";
        }
        return file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8 ? "image/jpeg" : "application/octet-stream";
    }
}
