/*
 * The backend stand-in's data, in memory: made by the requests themselves (users, captchas, tokens)
 * or seeded (see the routes).
 */
package backend;

import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps everything in memory maps that start empty, so users, tokens and captchas are lost when
 * the process ends. signIn numbers users from 1 in order of first login and gives them a fresh
 * token through newToken, which first drops the old token from usersByToken. takeCaptcha removes a
 * matched code, so each code works once.
 */
public final class Store {
    public static final class User {
        public final int id;
        public final String phone;
        public final String uuid = UUID.randomUUID().toString();
        public final String imUsername;
        public final String imPassword = UUID.randomUUID().toString().substring(0, 8);
        public String token;
        public boolean infoSaved;
        public String name = "";
        public int sex;
        public String birthday = "";
        public String picUrl = "";
        public String height = "";
        public String weight = "";

        User(int id, String phone) {
            this.id = id;
            this.phone = phone;
            this.imUsername = "patient" + id;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    public final List<String> uploads = new ArrayList<>();
    /** The festival splash image is shown from this many days before today until as many after (0: closed). */
    public int festivalDaysOpen = 1;
    /** The version code of the newest app the server offers (the app compares it with its versionCode). */
    public String appVersion = "1";
    /** Where issued captchas are printed when the server runs by hand (there is no SMS here). */
    public PrintStream captchaLog;

    /** Issues a new 6-digit captcha for the phone; it replaces the one issued before. */
    public String issueCaptcha(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchas.put(phone, code);
        if (captchaLog != null) {
            captchaLog.println("captcha for " + phone + ": " + code);
        }
        return code;
    }

    /** The captcha last issued for the phone, as the phone's owner would read it from the SMS. */
    public String captchaOf(String phone) {
        return captchas.get(phone);
    }

    /** Takes the captcha: true once for the code issued for that phone. */
    public boolean takeCaptcha(String phone, String code) {
        if (code == null || !code.equals(captchas.get(phone))) {
            return false;
        }
        captchas.remove(phone);
        return true;
    }

    /** The user of the phone, made on first login; a new token each time. */
    public User signIn(String phone) {
        User user = usersByPhone.computeIfAbsent(phone, p -> new User(usersByPhone.size() + 1, p));
        return newToken(user);
    }

    public User newToken(User user) {
        usersByToken.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.token, user);
        return user;
    }

    public User userOfToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }
}
