/*
 * Backend stand-in: sign-in, profile, uploads and app-start endpoints.
 */
package backend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(HealthServer server) {
        Store store = server.store;
        server.on("POST", "client/captcha", r -> {
            String phone = r.param("phone");
            if (!HealthServer.PHONE.matcher(phone).matches()) {
                throw new HealthServer.ApiError("手机号格式不正确");
            }
            store.issueCaptcha(phone);
            return new HealthServer.Reply(null, "验证码已发送");
        });
        server.on("POST", "client/login", r -> {
            String phone = r.param("phone");
            if (!store.takeCaptcha(phone, r.optParam("captcha"))) {
                throw new HealthServer.ApiError("验证码错误");
            }
            return loginBean(store.signIn(phone));
        });
        server.on("POST", "client/KeyToLogin", r -> {
            Store.User user = store.userOfToken(r.param("token"));
            if (user == null) {
                throw new HealthServer.ApiError(HealthServer.TOKEN_FAIL, "token_fail");
            }
            return loginBean(store.newToken(user));
        });
        server.on("POST", "client/login/info/save", r -> {
            Store.User user = r.user();
            user.name = r.param("name");
            user.sex = r.intParam("sex");
            user.birthday = r.param("birthday");
            String pic = r.optParam("picUrl");
            user.picUrl = pic == null ? "" : pic;
            user.height = r.param("height");
            user.weight = r.param("weight");
            user.infoSaved = true;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("huanxin_password", user.imPassword);
            bean.put("huanxin_username", user.imUsername);
            bean.put("uuid", user.uuid);
            return bean;
        });
        server.on("POST", "file/avatar", r -> {
            r.user();
            List<String[]> files = r.files();
            if (files.isEmpty()) {
                throw new HealthServer.ApiError("没有上传文件");
            }
            return server.keepUpload(files.get(0));
        });
        // The one upload of pictures (consult photos, return photos, nursing photos): kept in store.uploads.
        server.on("POST", "file/upload/image", r -> {
            r.user();
            List<Object> files = new ArrayList<>();
            for (String[] file : r.files()) {
                files.add(server.keepUpload(file));
            }
            if (files.isEmpty()) {
                throw new HealthServer.ApiError("没有上传文件");
            }
            return HealthServer.map("files", files);
        });
        server.on("GET", "start/flash/screen", r -> {
            String name = r.param("name");
            if (!name.equals("lcyk") && !name.equals("yyb")) {
                throw new HealthServer.ApiError("没有该应用");
            }
            LocalDateTime now = LocalDateTime.now();
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("image", server.baseUrl() + "files/festival-" + name + ".png");
            bean.put("start_time", now.minusDays(store.festivalDaysOpen).format(HealthServer.TIME));
            bean.put("end_time", now.plusDays(store.festivalDaysOpen).format(HealthServer.TIME));
            return bean;
        });
        server.on("GET", "start/ver", r -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("appversion", store.appVersion);
            bean.put("is_force", 0);
            bean.put("updateUrl", server.baseUrl() + "files/app-" + store.appVersion + ".apk");
            return bean;
        });
    }

    private static Map<String, Object> loginBean(Store.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("isUpdateUserInfo", !user.infoSaved);
        bean.put("token", user.token);
        bean.put("uuid", user.uuid);
        bean.put("user_id", String.valueOf(user.id));
        bean.put("huanxin_username", user.imUsername);
        bean.put("huanxin_password", user.imPassword);
        return bean;
    }
}
