/*
 * Backend stand-in: health data. Seeded device types and models and nursing services; per user the
 * device bindings, the measurements the app uploads (watch readings, steps, scores, SpO2, ECG
 * recordings, sleep) read back by date (also by those the user shares with, see ServiceRoutes'
 * shares), nursing patients; nursing bookings are orders of ShopRoutes.
 */
package backend;

import static backend.HealthServer.DAY;
import static backend.HealthServer.PHONE;
import static backend.HealthServer.TIME;
import static backend.HealthServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IntSummaryStatistics;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

public final class HealthDataRoutes {
    /** Record types of the measurements. */
    public static final int HEART_RATE = 1, SPO2 = 2, BLOOD_PRESSURE = 3, STEPS = 4, SLEEP = 5, ECG = 7;

    // ---- seeded catalogue -------------------------------------------------------------------------

    /** A device model users can bind: its tab (monitor_type) and the record types it measures. */
    static final class Model {
        final int id;
        final String name;
        final String typeName;
        final int tab;
        final String details;
        final List<Integer> records;

        Model(int id, String name, String typeName, int tab, String details, Integer... records) {
            this.id = id;
            this.name = name;
            this.typeName = typeName;
            this.tab = tab;
            this.details = details;
            this.records = Arrays.asList(records);
        }
    }

    static final class Service {
        final int id;
        final String name;
        final int label;
        final int category;
        final String amount;
        final String content;
        final String pack;
        final String packAmount;
        int sales;

        Service(int id, String name, int label, int category, String amount, String content, String packAmount, String pack) {
            this.id = id;
            this.name = name;
            this.label = label;
            this.category = category;
            this.amount = amount;
            this.content = content;
            this.packAmount = packAmount;
            this.pack = pack;
        }
    }

    final Map<Integer, String> tabs = new LinkedHashMap<>();
    final Map<Integer, Model> models = new LinkedHashMap<>();
    final Map<Integer, String> labels = new LinkedHashMap<>();
    final Map<Integer, String> categories = new LinkedHashMap<>();
    final Map<Integer, Service> services = new LinkedHashMap<>();
    final Map<Integer, String> sicknesses = new LinkedHashMap<>();

    // ---- per-user state ---------------------------------------------------------------------------

    /** A device a user bound. */
    static final class Device {
        final String id;
        final String relationId;
        final Store.User owner;
        final Model model;
        final String code;
        final String version;
        final String name;

        Device(String id, String relationId, Store.User owner, Model model, String code, String version, String name) {
            this.id = id;
            this.relationId = relationId;
            this.owner = owner;
            this.model = model;
            this.code = code;
            this.version = version;
            this.name = name;
        }
    }

    /** One reading: heart rate, SpO2, "systolic/diastolic" or a day's steps. */
    static final class Reading {
        final Store.User user;
        final Device device;
        final int type;
        final String value;
        final LocalDateTime time;

        Reading(Store.User user, Device device, int type, String value, LocalDateTime time) {
            this.user = user;
            this.device = device;
            this.type = type;
            this.value = value;
            this.time = time;
        }
    }

    /** One oximeter session: the values uploaded under one version_id (the session's start). */
    static final class SpoSession {
        final Store.User user;
        final Device device;
        final String versionId;
        final LocalDateTime start;
        final List<int[]> values = new ArrayList<>(); // {spo2, pr, pi x10}

        SpoSession(Store.User user, Device device, String versionId, LocalDateTime start) {
            this.user = user;
            this.device = device;
            this.versionId = versionId;
            this.start = start;
        }

        LocalDateTime end() {
            return start.plusSeconds(Math.max(0, values.size() - 1));
        }
    }

    /** An ECG recording: raw samples sent by the patch, or the values of a saved report. */
    static final class EcgRecord {
        final int id;
        final Store.User user;
        final LocalDateTime time;
        final String name;
        final List<Integer> samples;
        final Map<String, String> values;
        final String image;

        EcgRecord(int id, Store.User user, LocalDateTime time, String name, List<Integer> samples, Map<String, String> values, String image) {
            this.id = id;
            this.user = user;
            this.time = time;
            this.name = name;
            this.samples = samples;
            this.values = values;
            this.image = image;
        }
    }

    /** One night's sleep as the sleep belt reports it: a stage per slot, and heart rates. */
    public static final class SleepNight {
        public final LocalDateTime start;
        public final int slotMinutes;
        /** "0" awake, "1" light, "2" deep, one a slot. */
        public final List<String> stages;
        public final List<Integer> heartRates;
        public final int movements;

        public SleepNight(LocalDateTime start, int slotMinutes, List<String> stages, List<Integer> heartRates, int movements) {
            this.start = start;
            this.slotMinutes = slotMinutes;
            this.stages = stages;
            this.heartRates = heartRates;
            this.movements = movements;
        }
    }

    static final class Patient {
        final int id;
        final Store.User user;
        String name;
        String idCard;
        String phone;
        String title;

        Patient(int id, Store.User user) {
            this.id = id;
            this.user = user;
        }
    }

    final List<Device> devices = new ArrayList<>();
    final List<Reading> readings = new ArrayList<>();
    final Map<String, Map<String, List<Integer>>> scores = new LinkedHashMap<>(); // "user|day" -> type -> scores
    final List<SpoSession> spoSessions = new ArrayList<>();
    final List<EcgRecord> ecgRecords = new ArrayList<>();
    final Map<String, SleepNight> sleep = new LinkedHashMap<>(); // "user|day"
    final List<Patient> patients = new ArrayList<>();
    private int nextId = 1000;

    private final HealthServer server;

    private HealthDataRoutes(HealthServer server) {
        this.server = server;
        seed();
    }

    /** The health-data state of a server (tests read or add to it). */
    public static HealthDataRoutes of(HealthServer server) {
        return server.health;
    }

    /** A night the sleep belt reported for the user; the night's date is the day it started. */
    public void recordSleep(Store.User user, SleepNight night) {
        synchronized (server.store) {
            sleep.put(user.id + "|" + night.start.toLocalDate().format(DAY), night);
        }
    }

    private void seed() {
        tabs.put(1, "智能手环");
        tabs.put(2, "血氧仪");
        tabs.put(3, "心电设备");
        tabs.put(4, "睡眠监测");
        models.put(1, new Model(1, "V19智能手环", "手环", 1, "心率、血氧、血压与步数的全天监测", HEART_RATE, SPO2, BLOOD_PRESSURE, STEPS));
        models.put(2, new Model(2, "ZL03智能手环", "手环", 1, "心率、血压与步数监测", HEART_RATE, BLOOD_PRESSURE, STEPS));
        models.put(3, new Model(3, "指夹式血氧仪", "血氧仪", 2, "血氧饱和度、脉率与灌注指数测量", SPO2));
        models.put(4, new Model(4, "心电贴", "心电", 3, "单导联心电快速与24小时采集", ECG));
        models.put(5, new Model(5, "睡眠监测带", "睡眠", 4, "非接触睡眠分期与夜间心率", SLEEP));
        models.put(6, new Model(6, "心电衣", "心电", 3, "穿戴式多导联心电监测", ECG));
        models.put(7, new Model(7, "腕式血氧仪", "血氧仪", 2, "夜间连续血氧监测", SPO2));
        models.put(10, new Model(10, "心电记录仪", "心电", 3, "单导联心电实时测量与波形显示", ECG));

        labels.put(1, "居家护理");
        labels.put(2, "康复理疗");
        labels.put(3, "母婴护理");
        categories.put(1, "基础护理");
        categories.put(2, "专科护理");
        categories.put(3, "康复护理");
        addService(new Service(101, "静脉采血", 1, 1, "120", "护士上门静脉采血并送检", "30", "采血针,真空采血管,消毒棉签"));
        addService(new Service(102, "导尿管护理", 1, 2, "180", "更换导尿管与会阴护理", "45", "导尿包,无菌手套,碘伏"));
        addService(new Service(103, "伤口换药", 1, 1, "150", "伤口评估、清创与换药", "40", "无菌敷料,生理盐水,镊子"));
        addService(new Service(201, "中风康复训练", 2, 3, "260", "肢体功能评估与康复训练", "0", ""));
        addService(new Service(202, "针灸理疗", 2, 3, "200", "中医针灸与推拿理疗", "20", "一次性针灸针"));
        addService(new Service(301, "新生儿护理", 3, 2, "220", "新生儿沐浴、脐部护理与喂养指导", "35", "脐带护理包,婴儿洗护用品"));
        sicknesses.put(1, "高血压");
        sicknesses.put(2, "糖尿病");
        sicknesses.put(3, "脑卒中");
        sicknesses.put(4, "术后康复");
        sicknesses.put(5, "其他");
    }

    private void addService(Service s) {
        services.put(s.id, s);
    }

    static HealthDataRoutes register(HealthServer server) {
        HealthDataRoutes routes = new HealthDataRoutes(server);
        routes.registerDevices();
        routes.registerMeasurements();
        routes.registerSpo2();
        routes.registerEcg();
        routes.registerSleep();
        routes.registerNursing();
        return routes;
    }

    // ---- devices and the users whose data one sees --------------------------------------------------

    private void registerDevices() {
        server.on("GET", "monitors/type", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            tabs.forEach((type, name) -> list.add(map("monitor_type", type, "name", name)));
            return map("list", list);
        });
        server.on("GET", "monitors/list", r -> {
            r.user();
            String type = r.optParam("monitors_type");
            String name = r.optParam("monitors_name");
            List<Object> list = new ArrayList<>();
            for (Model m : models.values()) {
                if ((type == null || String.valueOf(m.tab).equals(type)) && (name == null || m.name.contains(name))) {
                    list.add(map("monitors_platefrom_ID", m.id, "name", m.name, "type_name", m.typeName, "picUrl", "monitors/" + m.id + ".png", "type", m.tab));
                }
            }
            return map("list", list);
        });
        server.on("POST", "monitors/bind", r -> {
            Store.User user = r.user();
            // type 0: unbind the monitors_relation_ID; else (or none, from the QR scan) bind a device
            if ("0".equals(r.optParam("type"))) {
                Device device = devices.stream().filter(d -> d.owner == user && d.relationId.equals(r.param("monitors_relation_ID")))
                        .findFirst().orElseThrow(() -> new HealthServer.ApiError("没有该设备"));
                devices.remove(device);
                return new HealthServer.Reply(map("monitors_ID", device.id), "解绑成功");
            }
            Model model = models.get(intOf(r.param("monitors_platefrom_ID")));
            if (model == null) {
                throw new HealthServer.ApiError("没有该设备型号");
            }
            Device device = bind(user, model, r.param("monitors_code"), r.optParam("monitors_version"), r.optParam("monitors_name"));
            return new HealthServer.Reply(map("monitors_ID", device.id), "绑定成功");
        });
        server.on("POST", "sleep/sleepthing/relation", r -> {
            Store.User user = r.user();
            String devId = r.param("devID");
            if (devId.length() != 12) {
                throw new HealthServer.ApiError("设备编号不正确");
            }
            Model belt = models.values().stream().filter(m -> m.records.contains(SLEEP)).findFirst().get();
            return map("monitors_ID", intOf(bind(user, belt, devId, null, belt.name).id));
        });
        server.on("GET", "monitors/info", r -> {
            Device device = device(r.user(), r.param("monitors_ID"));
            return map("details", device.model.details, "name", device.model.name, "picUrl", "monitors/" + device.model.id + ".png", "type", device.model.tab);
        });
        server.on("GET", "monitors/relation/list", r -> {
            Store.User user = r.user();
            List<Object> list = new ArrayList<>();
            for (Device d : devices) {
                if (d.owner == user) {
                    list.add(map("monitors_relation_ID", d.relationId, "monitors_ID", d.id, "name", d.model.name, "picUrl", "monitors/" + d.model.id + ".png", "type", d.model.tab));
                }
            }
            return map("list", list);
        });
        server.on("GET", "monitors/patient/bind/list", r -> {
            Store.User user = r.user();
            int type = intOf(r.param("type"));
            List<Object> list = new ArrayList<>();
            for (Device d : devices) {
                if (d.owner == user && d.model.records.contains(type)) {
                    list.add(map("monitors_code", d.code, "name", d.name != null ? d.name : d.model.name, "picUrl", "monitors/" + d.model.id + ".png", "monitors_id", d.id,
                            "type", type, "is_enabled", 1, "monitors_platefrom_id", d.model.id));
                }
            }
            return map("list", list);
        });
        server.on("GET", "monitors/patient/list", r -> {
            Store.User user = r.user();
            List<Object> list = new ArrayList<>();
            list.add(map("name", user.name, "picUrl", user.picUrl, "isMyself", 1, "user_ID", String.valueOf(user.id)));
            for (ServiceRoutes.Share s : server.service.shares) {
                if (s.phone.equals(user.phone) && s.status != ServiceRoutes.SHARE_ENDED && list.stream().noneMatch(o -> ((Map<?, ?>) o).get("user_ID").equals(String.valueOf(s.owner.id)))) {
                    list.add(map("name", s.owner.name, "picUrl", s.owner.picUrl, "isMyself", 0, "user_ID", String.valueOf(s.owner.id)));
                }
            }
            return map("list", list);
        });
    }

    /** The user's device of that code, bound now if no one has it. */
    private Device bind(Store.User user, Model model, String code, String version, String name) {
        for (Device d : devices) {
            if (d.code.equalsIgnoreCase(code)) {
                if (d.owner != user) {
                    throw new HealthServer.ApiError("该设备已被绑定");
                }
                return d;
            }
        }
        int id = ++nextId;
        Device device = new Device(String.valueOf(id), "R" + id, user, model, code, version, name);
        devices.add(device);
        return device;
    }

    /** A device of the user's own. */
    private Device device(Store.User user, String id) {
        return devices.stream().filter(d -> d.id.equals(id) && d.owner == user).findFirst()
                .orElseThrow(() -> new HealthServer.ApiError("没有该设备"));
    }

    /** The user whose data is asked for: the signed-in user, or one who shared their data with them. */
    private Store.User viewable(Store.User me, String userId) {
        if (userId == null || userId.isEmpty() || userId.equals(String.valueOf(me.id))) {
            return me;
        }
        return server.service.shares.stream().filter(s -> s.phone.equals(me.phone) && s.status != ServiceRoutes.SHARE_ENDED
                        && String.valueOf(s.owner.id).equals(userId)).map(s -> s.owner)
                .findFirst().orElseThrow(() -> new HealthServer.ApiError("无权查看该用户的数据"));
    }

    // ---- watch readings, steps, scores ------------------------------------------------------------

    private void registerMeasurements() {
        server.on("POST", "monitors/trantion/info/save", r -> {
            Store.User user = r.user();
            Device device = device(user, r.param("monitors_ID"));
            int type = r.intParam("type");
            addReading(user, device, type, r.param("record_data"), LocalDateTime.now());
            return new HealthServer.Reply(null, "保存成功");
        });
        server.on("POST", "monitors/jiawo/info/save", r -> {
            Store.User user = r.user();
            Device device = device(user, r.param("monitors_ID"));
            JsonElement list = r.body().get("list");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new HealthServer.ApiError("没有测量数据");
            }
            int saved = 0;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String value = o.has("record_data") ? o.get("record_data").getAsString() : "";
                if (value.isEmpty()) {
                    continue;
                }
                addReading(user, device, o.get("record_type").getAsInt(), value, time(o.has("record_time") ? o.get("record_time").getAsString() : null));
                saved++;
            }
            return new HealthServer.Reply(null, "已保存" + saved + "条数据");
        });
        server.on("GET", "monitors/patient/steps/info", r -> {
            Store.User user = r.user();
            Device device = device(user, r.param("monitors_id"));
            LocalDate day = day(r.param("record_date"));
            int steps = intOf(r.param("steps"));
            readings.removeIf(x -> x.user == user && x.type == STEPS && x.time.toLocalDate().equals(day));
            readings.add(new Reading(user, device, STEPS, String.valueOf(steps), day.atTime(12, 0)));
            IntSummaryStatistics stats = readings.stream().filter(x -> x.user == user && x.type == STEPS)
                    .collect(Collectors.groupingBy(x -> x.time.toLocalDate(), Collectors.summingInt(x -> intOf(x.value))))
                    .values().stream().mapToInt(Integer::intValue).summaryStatistics();
            return map("avg_steps", String.valueOf(Math.round(stats.getAverage())),
                    "calorie", String.format("%.1f", steps * 0.04),
                    "distance", String.format("%.2f", steps * 0.7 / 1000));
        });
        server.on("GET", "monitors/patient/data", r -> {
            Store.User user = viewable(r.user(), r.param("user_ID"));
            List<Object> normal = new ArrayList<>();
            List<Object> warning = new ArrayList<>();
            for (int type : new int[]{HEART_RATE, SPO2, BLOOD_PRESSURE, STEPS}) {
                Reading last = latest(user, type);
                if (last == null) {
                    continue;
                }
                int w = warningOf(type, last.value);
                Map<String, Object> item = map("monitors_id", last.device.id, "picUrl", "monitors/" + last.device.model.id + ".png",
                        "record_data", last.value, "record_status", w == 0 ? "正常" : w == 1 ? "偏高" : "偏低", "record_type", type);
                (w == 0 ? normal : warning).add(item);
            }
            int score = Math.max(0, 100 - 15 * warning.size());
            boolean bound = devices.stream().anyMatch(d -> d.owner == user);
            return map("normalList", normal, "score", normal.isEmpty() && warning.isEmpty() ? 0 : score, "is_bind", bound ? 1 : 0, "warningList", warning);
        });
        server.on("GET", "monitors/patient/data/info", r -> {
            Store.User user = viewable(r.user(), r.param("user_ID"));
            String monitor = r.optParam("monitors_id");
            int type = intOf(r.param("type"));
            LocalDate day = day(r.param("record_date"));
            List<Object> list = new ArrayList<>();
            if (type == STEPS) {
                for (LocalDate d = day.minusDays(6); !d.isAfter(day); d = d.plusDays(1)) {
                    LocalDate at = d;
                    int total = readings.stream().filter(x -> x.user == user && x.type == STEPS && x.time.toLocalDate().equals(at)).mapToInt(x -> intOf(x.value)).sum();
                    list.add(map("record_data", String.valueOf(total), "record_date", d.format(DAY)));
                }
            } else if (type == 0) {
                // 0: the health index of each measured day of the week up to the day, scored as monitors/patient/data scores
                for (LocalDate d = day.minusDays(6); !d.isAfter(day); d = d.plusDays(1)) {
                    LocalDate at = d;
                    int measured = 0, abnormal = 0;
                    for (int t : new int[]{HEART_RATE, SPO2, BLOOD_PRESSURE, STEPS}) {
                        Reading last = readings.stream().filter(x -> x.user == user && x.type == t && x.time.toLocalDate().equals(at))
                                .reduce((a, b) -> b.time.isBefore(a.time) ? a : b).orElse(null);
                        if (last != null) {
                            measured++;
                            abnormal += warningOf(t, last.value) == 0 ? 0 : 1;
                        }
                    }
                    if (measured > 0) {
                        list.add(map("record_data", String.valueOf(Math.max(0, 100 - 15 * abnormal)), "record_date", d.format(DAY)));
                    }
                }
            } else {
                for (Reading x : readings) {
                    if (x.user == user && x.type == type && x.time.toLocalDate().equals(day) && (monitor == null || monitor.isEmpty() || x.device.id.equals(monitor))) {
                        list.add(map("record_data", x.value, "record_date", x.time.format(TIME)));
                    }
                }
            }
            return map("list", list);
        });
        server.on("GET", "monitors/patient/calendar/click", r -> {
            Store.User user = viewable(r.user(), r.param("user_ID"));
            int type = intOf(r.param("type"));
            YearMonth month = YearMonth.from(day(r.param("record_date")));
            List<Object> list = new ArrayList<>();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                LocalDate at = month.atDay(d);
                boolean has = readings.stream().anyMatch(x -> x.user == user && x.type == type && x.time.toLocalDate().equals(at));
                list.add(map("is_click", has ? 1 : 0, "record_date", at.format(DAY)));
            }
            return map("list", list);
        });
        server.on("GET", "monitors/patient/hr/max", r -> {
            Store.User user = viewable(r.user(), r.param("user_ID"));
            LocalDate day = day(r.param("record_date"));
            IntSummaryStatistics stats = readings.stream().filter(x -> x.user == user && x.type == HEART_RATE && x.time.toLocalDate().equals(day))
                    .mapToInt(x -> intOf(x.value)).summaryStatistics();
            return map("hr_max", stats.getCount() == 0 ? "0" : String.valueOf(stats.getMax()), "hr_min", stats.getCount() == 0 ? "0" : String.valueOf(stats.getMin()));
        });
        server.on("GET", "monitors/patient/data/warning", r -> {
            Store.User user = viewable(r.user(), r.param("user_ID"));
            String monitor = r.optParam("monitors_id");
            int type = intOf(r.param("type"));
            List<Object> list = new ArrayList<>();
            for (Reading x : readings) {
                int w;
                if (x.user == user && x.type == type && (monitor == null || monitor.isEmpty() || x.device.id.equals(monitor)) && (w = warningOf(type, x.value)) != 0) {
                    list.add(map("device_type", type, "record_data", x.value, "record_date", x.time.format(TIME), "warning_type", w, "device_name", x.device.model.name));
                }
            }
            return map("list", list);
        });
        server.on("POST", "monitors/patient/score/list", r -> {
            Store.User user = viewable(r.user(), r.param("user_ID"));
            String day = day(r.param("record_date")).format(DAY);
            JsonElement list = r.body().get("list");
            if (list == null || !list.isJsonArray()) {
                throw new HealthServer.ApiError("缺少参数 list");
            }
            Map<String, List<Integer>> dayScores = scores.computeIfAbsent(user.id + "|" + day, k -> new TreeMap<>());
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                int type = intOf(o.get("record_type").getAsString());
                dayScores.computeIfAbsent(String.valueOf(type), k -> new ArrayList<>()).add(scoreOf(type, o.get("record_data").getAsString()));
            }
            List<Object> out = new ArrayList<>();
            dayScores.forEach((type, values) -> out.add(map("record_score", (int) Math.round(values.stream().mapToInt(Integer::intValue).average().orElse(0)),
                    "record_type", intOf(type))));
            return map("list", out);
        });
    }

    private void addReading(Store.User user, Device device, int type, String value, LocalDateTime time) {
        if (!device.model.records.contains(type)) {
            throw new HealthServer.ApiError("该设备不能测量此项数据");
        }
        if (type == BLOOD_PRESSURE ? !value.matches("\\d+/\\d+") : !value.matches("\\d+")) {
            throw new HealthServer.ApiError("数据格式不正确: " + value);
        }
        readings.add(new Reading(user, device, type, value, time));
    }

    private Reading latest(Store.User user, int type) {
        Reading last = null;
        for (Reading x : readings) {
            if (x.user == user && x.type == type && (last == null || !x.time.isBefore(last.time))) {
                last = x;
            }
        }
        return last;
    }

    /** 0 normal, 1 high, 2 low. */
    static int warningOf(int type, String value) {
        switch (type) {
            case HEART_RATE: {
                int v = intOf(value);
                return v > 100 ? 1 : v < 60 ? 2 : 0;
            }
            case SPO2:
                return intOf(value) < 95 ? 2 : 0;
            case BLOOD_PRESSURE: {
                String[] p = value.split("/");
                int sys = intOf(p[0]), dia = intOf(p[1]);
                return sys >= 140 || dia >= 90 ? 1 : sys < 90 || dia < 60 ? 2 : 0;
            }
            default:
                return 0;
        }
    }

    /** 0..100: full marks in the normal range, less the further off. */
    static int scoreOf(int type, String value) {
        switch (type) {
            case HEART_RATE: {
                int v = intOf(value);
                return clamp(100 - 2 * (v > 100 ? v - 100 : v < 60 ? 60 - v : 0));
            }
            case SPO2:
                return clamp(100 - 10 * Math.max(0, 95 - intOf(value)));
            case BLOOD_PRESSURE: {
                String[] p = value.split("/");
                int sys = intOf(p[0]), dia = intOf(p[1]);
                return clamp(100 - 2 * Math.max(0, sys - 120) - 2 * Math.max(0, dia - 80) - 2 * Math.max(0, 90 - sys));
            }
            case STEPS:
                return clamp(intOf(value) / 100);
            default:
                return 0;
        }
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(100, v));
    }

    // ---- SpO2 (oximeters) -------------------------------------------------------------------------

    private void registerSpo2() {
        server.on("GET", "api/SPO2/GetPack", r -> {
            r.user();
            List<Object> packs = Arrays.asList(map("id", 1, "name", "夜间血氧监测服务", "picurl", "spo2/pack1.png"),
                    map("id", 2, "name", "慢阻肺居家管理", "picurl", "spo2/pack2.png"));
            return map("goodsInfo", goods(2), "list", packs, "memberInfo", members(), "spo2Banner", banners("spo2"));
        });
        server.on("POST", "api/SPO2/AddValues", r -> {
            Store.User user = r.user();
            Device device = device(user, r.param("monitors_id"));
            if (!device.model.records.contains(SPO2)) {
                throw new HealthServer.ApiError("该设备不能测量血氧");
            }
            String version = r.param("version_id");
            JsonElement values = r.body().get("addValues");
            if (values == null || !values.isJsonArray() || values.getAsJsonArray().size() == 0) {
                throw new HealthServer.ApiError("没有测量数据");
            }
            SpoSession session = spoSessions.stream().filter(s -> s.user == user && s.device == device && s.versionId.equals(version)).findFirst().orElse(null);
            if (session == null) {
                session = new SpoSession(user, device, version, startOf(version));
                spoSessions.add(session);
            }
            for (JsonElement e : values.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                session.values.add(new int[]{o.get("spo2").getAsInt(), o.get("pr").getAsInt(), Math.round(o.get("pi").getAsFloat() * 10)});
            }
            return new HealthServer.Reply("上传成功", "上传成功");
        });
        server.on("POST", "api/SPO2/list", r -> {
            Store.User user = viewable(r.user(), r.optParam("user_id"));
            SpoSession last = spoSessions.stream().filter(s -> s.user == user).reduce((a, b) -> b).orElse(null);
            if (last == null) {
                return map("avgcord", 0, "avghrcord", 0, "maxcord", 0, "mincord", 0, "state", "暂无数据");
            }
            IntSummaryStatistics spo = stats(last.values, 0);
            return map("avgcord", (int) Math.round(spo.getAverage()), "avghrcord", (int) Math.round(stats(last.values, 1).getAverage()),
                    "maxcord", spo.getMax(), "mincord", spo.getMin(), "state", spo.getAverage() >= 95 ? "正常" : "偏低");
        });
        server.on("POST", "api/SPO2/ValuesList", r -> {
            Store.User user = viewable(r.user(), r.optParam("user_id"));
            List<Object> list = new ArrayList<>();
            for (SpoSession s : spoSessions) {
                if (s.user == user) {
                    IntSummaryStatistics spo = stats(s.values, 0), pr = stats(s.values, 1), pi = stats(s.values, 2);
                    list.add(map("start_time", s.start.format(TIME), "end_time", s.end().format(TIME), "state", spo.getAverage() >= 95 ? "正常" : "偏低",
                            "valueslist", Collections.singletonList(map("avgcord", (int) Math.round(spo.getAverage()), "maxcord", spo.getMax(), "mincord", spo.getMin(),
                                    "avghrcord", (int) Math.round(pr.getAverage()), "hrmaxcord", pr.getMax(), "hrmincord", pr.getMin(),
                                    "avgpicord", (int) Math.round(pi.getAverage()), "pimaxcord", pi.getMax(), "pimincord", pi.getMin()))));
                }
            }
            Collections.reverse(list);
            return list;
        });
        server.on("POST", "api/SPO2/ValuesTime", r -> {
            Store.User user = viewable(r.user(), r.optParam("user_id"));
            String at = r.param("data_time");
            List<SpoSession> own = spoSessions.stream().filter(s -> s.user == user).collect(Collectors.toList());
            LocalDate day = "0".equals(at) ? own.stream().map(s -> s.start.toLocalDate()).reduce((a, b) -> b).orElse(LocalDate.now()) : day(at);
            List<Object> list = new ArrayList<>();
            for (SpoSession s : own) {
                if (s.start.toLocalDate().equals(day)) {
                    list.add(map("start_time", s.start.format(TIME), "end_time", s.end().format(TIME)));
                }
            }
            return map("list", list, "total", list.size());
        });
        server.on("POST", "api/SPO2/AllValues", r -> {
            Store.User user = viewable(r.user(), r.optParam("user_id"));
            LocalDateTime from = time(r.param("start_time")), to = time(r.param("end_time"));
            List<int[]> values = new ArrayList<>();
            List<Object> spoList = new ArrayList<>(), hrList = new ArrayList<>();
            for (SpoSession s : spoSessions) {
                if (s.user != user) {
                    continue;
                }
                for (int i = 0; i < s.values.size(); i++) {
                    LocalDateTime t = s.start.plusSeconds(i);
                    if (!t.isBefore(from) && !t.isAfter(to)) {
                        int[] v = s.values.get(i);
                        values.add(v);
                        spoList.add(map("record_data", v[0], "record_time", t.format(TIME)));
                        hrList.add(map("record_data", v[1], "record_time", t.format(TIME)));
                    }
                }
            }
            if (values.isEmpty()) {
                throw new HealthServer.ApiError("该时段没有测量数据");
            }
            IntSummaryStatistics spo = stats(values, 0), pr = stats(values, 1), pi = stats(values, 2);
            return map("hrList", hrList, "spo2List", spoList,
                    "avgcord", (int) Math.round(spo.getAverage()), "maxcord", spo.getMax(), "mincord", spo.getMin(),
                    "hrmaxcord", pr.getMax(), "hrmincord", pr.getMin(), "avghrcord", (int) Math.round(pr.getAverage()),
                    "pimaxcord", pi.getMax(), "pimincord", pi.getMin(), "avgpicord", (int) Math.round(pi.getAverage()),
                    "pistate", pi.getAverage() >= 4 ? "正常" : "偏低", "hrstate", warningOf(HEART_RATE, String.valueOf(Math.round(pr.getAverage()))) == 0 ? "正常" : "异常",
                    "sop2state", spo.getAverage() >= 95 ? "正常" : "偏低");
        });
    }

    private static IntSummaryStatistics stats(List<int[]> values, int index) {
        return values.stream().mapToInt(v -> v[index]).summaryStatistics();
    }

    /** A session's start from its version_id (the measuring screen's start, in ms), else now. */
    private static LocalDateTime startOf(String versionId) {
        try {
            return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(Long.parseLong(versionId)), java.time.ZoneId.systemDefault()).withNano(0);
        } catch (NumberFormatException e) {
            return LocalDateTime.now().withNano(0);
        }
    }

    // ---- ECG --------------------------------------------------------------------------------------

    /** Samples a second of the ECG patch's stream. */
    static final int ECG_RATE = 128;

    private void registerEcg() {
        server.on("POST", "api/Text/Test/Send", r -> {
            Store.User user = r.user();
            JsonElement values = r.body().get("ecgValues");
            if (values == null || !values.isJsonArray() || values.getAsJsonArray().size() == 0) {
                throw new HealthServer.ApiError("没有心电数据");
            }
            List<Integer> samples = new ArrayList<>();
            for (JsonElement e : values.getAsJsonArray()) {
                samples.add(e.getAsInt());
            }
            String name = Objects.toString(r.optParam("name"), "");
            // One upload is a second of the stream: the rate is counted with the same user's
            // seconds just before it (up to two, sent in the last three seconds).
            LocalDateTime now = LocalDateTime.now().withNano(0);
            List<Integer> recent = new ArrayList<>(samples);
            for (int i = ecgRecords.size() - 1; i >= 0 && recent.size() < 3 * ECG_RATE; i--) {
                EcgRecord e = ecgRecords.get(i);
                if (e.user == user && !e.samples.isEmpty() && !e.time.isBefore(now.minusSeconds(3))) {
                    recent.addAll(0, e.samples);
                }
            }
            ecgRecords.add(new EcgRecord(++nextId, user, now, name, samples, analyse(recent), null));
            return map("code", Objects.toString(r.optParam("code"), ""), "ecgValues", samples.stream().map(String::valueOf).collect(Collectors.toList()), "name", name);
        });
        server.on("POST", "file/upload/ecg", r -> {
            r.user();
            List<String[]> files = r.files();
            if (files.isEmpty()) {
                throw new HealthServer.ApiError("没有上传文件");
            }
            return server.keepUpload(files.get(0));
        });
        server.on("POST", "ecg/haoluowei/info/save", r -> {
            Store.User user = r.user();
            String file = r.param("file_path");
            int hr = intOf(r.param("heart_rate"));
            Map<String, String> values = new LinkedHashMap<>();
            values.put("hr_avg", String.valueOf(hr));
            values.put("hr_max", Objects.toString(r.optParam("max_heart_rate"), String.valueOf(hr)));
            values.put("hr_min", Objects.toString(r.optParam("min_heart_rate"), String.valueOf(hr)));
            for (String key : new String[]{"pr_interval", "qrs_duration", "qt_interval", "qtc_interval", "p_axis", "qrs_axis", "t_axis", "rv5", "sv1"}) {
                values.put(key, Objects.toString(r.optParam(key), ""));
            }
            LocalDateTime start = r.optParam("start_time") == null ? LocalDateTime.now().withNano(0) : time(r.optParam("start_time"));
            ecgRecords.add(new EcgRecord(++nextId, user, start, Objects.toString(r.optParam("ecg_id"), ""), Collections.emptyList(), values, file));
            return map("analyzeTime", "0");
        });
        server.on("GET", "ecg/normal/list", r -> {
            Store.User user = r.user();
            int page = Math.max(1, r.intParam("current_page"));
            int size = Math.max(1, r.intParam("per_page"));
            List<EcgRecord> own = ecgRecords.stream().filter(e -> e.user == user).collect(Collectors.toList());
            Collections.reverse(own);
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(own.size(), page * size); i++) {
                EcgRecord e = own.get(i);
                list.add(map("ecg_data_ID", e.id, "ecgImg_3s", e.image == null ? null : server.fileUrl(e.image), "hr_avg", e.values.get("hr_avg"), "is_healthy", healthy(e) ? 1 : 0,
                        "record_date", e.time.format(TIME)));
            }
            return map("current_page", page, "list", list, "page_count", (own.size() + size - 1) / size, "per_page", size, "total_count", own.size());
        });
        server.on("GET", "ecg/detail", r -> {
            Store.User user = r.user();
            String id = r.optParam("ecg_data_ID");
            List<EcgRecord> chosen;
            String title;
            if (id != null && !id.isEmpty()) {
                chosen = ecgRecords.stream().filter(e -> e.user == user && String.valueOf(e.id).equals(id)).collect(Collectors.toList());
                if (chosen.isEmpty()) {
                    throw new HealthServer.ApiError("没有该心电记录");
                }
                title = "快速心电报告";
            } else {
                LocalDate day = day(r.param("ecg_date"));
                chosen = ecgRecords.stream().filter(e -> e.user == user && e.time.toLocalDate().equals(day)).collect(Collectors.toList());
                if (chosen.isEmpty()) {
                    throw new HealthServer.ApiError("该日没有心电记录");
                }
                title = "24小时心电报告";
            }
            return ecgDetail(chosen, title);
        });
        server.on("GET", "ecg/index", r -> {
            Store.User user = r.user();
            EcgRecord last = ecgRecords.stream().filter(e -> e.user == user).reduce((a, b) -> b).orElse(null);
            boolean ok = last == null || healthy(last);
            return map("ecgBanner", banners("ecg"), "goodsInfo", goods(3, 5), "hr_avg", last == null ? "--" : last.values.get("hr_avg"),
                    "hr_max", last == null ? "--" : last.values.get("hr_max"), "hr_min", last == null ? "--" : last.values.get("hr_min"),
                    "is_health", ok ? 1 : 0, "mallurl", server.baseUrl() + "shop/", "memberInfo", members(),
                    "score", last == null ? "0" : String.valueOf(ok ? 100 : Math.max(0, 100 - 2 * Math.abs(intOf(last.values.get("hr_avg")) - 75))));
        });
    }

    /** Heart rates from raw samples: R peaks above 60% of the largest swing, at least 0.25 s apart. */
    static Map<String, String> analyse(List<Integer> samples) {
        int min = Collections.min(samples), max = Collections.max(samples);
        double threshold = min + 0.6 * (max - min);
        List<Integer> peaks = new ArrayList<>();
        for (int i = 1; i + 1 < samples.size(); i++) {
            int v = samples.get(i);
            if (v > threshold && v >= samples.get(i - 1) && v > samples.get(i + 1)
                    && (peaks.isEmpty() || i - peaks.get(peaks.size() - 1) >= ECG_RATE / 4)) {
                peaks.add(i);
            }
        }
        Map<String, String> values = new LinkedHashMap<>();
        if (peaks.size() < 2 || max == min) {
            values.put("hr_avg", "0");
            values.put("hr_max", "0");
            values.put("hr_min", "0");
            return values;
        }
        List<Integer> rates = new ArrayList<>();
        for (int i = 1; i < peaks.size(); i++) {
            rates.add((int) Math.round(60.0 * ECG_RATE / (peaks.get(i) - peaks.get(i - 1))));
        }
        values.put("hr_avg", String.valueOf(Math.round(rates.stream().mapToInt(Integer::intValue).average().orElse(0))));
        values.put("hr_max", String.valueOf(Collections.max(rates)));
        values.put("hr_min", String.valueOf(Collections.min(rates)));
        return values;
    }

    private static boolean healthy(EcgRecord e) {
        return warningOf(HEART_RATE, e.values.get("hr_avg")) == 0 && warningOf(HEART_RATE, e.values.get("hr_max")) == 0
                && warningOf(HEART_RATE, e.values.get("hr_min")) == 0;
    }

    private Map<String, Object> ecgDetail(List<EcgRecord> records, String title) {
        int max = 0, min = Integer.MAX_VALUE, sum = 0, fast = 0, slow = 0;
        for (EcgRecord e : records) {
            max = Math.max(max, intOf(e.values.get("hr_max")));
            min = Math.min(min, intOf(e.values.get("hr_min")));
            int avg = intOf(e.values.get("hr_avg"));
            sum += avg;
            fast += avg > 100 ? 1 : 0;
            slow += avg < 60 ? 1 : 0;
        }
        int n = records.size();
        EcgRecord first = records.stream().filter(e -> e.values.containsKey("pr_interval")).findFirst().orElse(records.get(0));
        String image = records.stream().map(e -> e.image).filter(Objects::nonNull).map(server::fileUrl).findFirst().orElse(null);
        List<Object> data = new ArrayList<>();
        data.add(map("data", String.valueOf(sum / n), "flag", warningOf(HEART_RATE, String.valueOf(sum / n)), "name", "平均心率", "normal_range", "60-100"));
        for (String[] item : new String[][]{{"pr_interval", "PR间期", "120-200"}, {"qrs_duration", "QRS时限", "60-100"}, {"qt_interval", "QT间期", "320-440"},
                {"qtc_interval", "QTc间期", "320-440"}}) {
            String v = first.values.get(item[0]);
            if (v != null && !v.isEmpty()) {
                String[] range = item[2].split("-");
                int x = intOf(v);
                data.add(map("data", v, "flag", x > intOf(range[1]) ? 1 : x < intOf(range[0]) ? 2 : 0, "name", item[1], "normal_range", item[2]));
            }
        }
        return map("ecgData", data, "ecgImg", image, "ecgImg_3s", image, "hr_avg", String.valueOf(sum / n),
                "hr_heartbeat_rate", percent(fast, n), "hr_max", String.valueOf(max), "hr_min", String.valueOf(min),
                "hr_normal_rate", percent(n - fast - slow, n), "hr_slow_rate", percent(slow, n), "title", title);
    }

    private static String millis(LocalDateTime t) {
        return String.valueOf(t.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private static String percent(int part, int whole) {
        return Math.round(100.0 * part / whole) + "%";
    }

    // ---- sleep ------------------------------------------------------------------------------------

    private void registerSleep() {
        server.on("GET", "sleep/index", r -> {
            r.user();
            return map("mallurl", server.baseUrl() + "shop/", "goodsInfo", goods(4), "memberInfo", members(), "sleepBanner", banners("sleep"));
        });
        server.on("GET", "sleep/detail", r -> {
            Store.User user = r.user();
            SleepNight night = sleep.get(user.id + "|" + day(r.param("sleep_date")).format(DAY));
            if (night == null) {
                throw new HealthServer.ApiError("该日没有睡眠数据");
            }
            return sleepDetail(night);
        });
    }

    static Map<String, Object> sleepDetail(SleepNight n) {
        int slots = n.stages.size();
        int firstAsleep = -1, deep = 0, light = 0, awake = 0;
        for (int i = 0; i < slots; i++) {
            String s = n.stages.get(i);
            if (!"0".equals(s) && firstAsleep < 0) {
                firstAsleep = i;
            }
            if ("2".equals(s)) {
                deep++;
            } else if ("1".equals(s)) {
                light++;
            } else if (firstAsleep >= 0) {
                awake++;
            }
        }
        int m = n.slotMinutes;
        int sleepMinutes = (deep + light) * m;
        List<String> axis = new ArrayList<>();
        for (int i = 0; i < slots; i++) {
            axis.add(n.start.plusMinutes((long) i * m).format(DateTimeFormatter.ofPattern("HH:mm")));
        }
        IntSummaryStatistics hr = n.heartRates.stream().mapToInt(Integer::intValue).summaryStatistics();
        int hrAvg = hr.getCount() == 0 ? 0 : (int) Math.round(hr.getAverage());
        int latency = (firstAsleep < 0 ? slots : firstAsleep) * m;
        Map<String, Object> d = new LinkedHashMap<>();
        // Times as the app reads them: epoch ms in text. Statuses: 1 normal, 2 off (high, too long, too few), 3 low.
        d.put("asleeptime", firstAsleep < 0 ? "" : millis(n.start.plusMinutes((long) firstAsleep * m)));
        d.put("asleeptime_status", 1);
        d.put("outbedtime", millis(n.start.plusMinutes((long) slots * m)));
        d.put("sleepDuration", sleepMinutes);
        d.put("deepDuration", deep * m);
        d.put("deepDuration_status", sleepMinutes > 0 && deep * 100 / Math.max(1, deep + light) < 20 ? 2 : 1);
        d.put("lightDuration", light * m);
        d.put("lightDuration_status", sleepMinutes > 0 && light * 100 / Math.max(1, deep + light) > 60 ? 2 : 1);
        d.put("soberDuration", awake * m);
        d.put("soberDuration_status", awake * m > 60 ? 2 : 1);
        d.put("sleepOnsetLatency", latency);
        d.put("sleepOnsetLatency_status", latency > 30 ? 2 : 1);
        d.put("movCounts", n.movements);
        d.put("movCounts_status", n.movements > 30 ? 2 : 1);
        d.put("hr_avg", hrAvg);
        d.put("hr_avg_status", hr.getCount() == 0 ? 1 : warningOf(HEART_RATE, String.valueOf(hrAvg)) + 1);
        d.put("hr_max", hr.getCount() == 0 ? 0 : hr.getMax());
        d.put("hr_max_status", hr.getCount() > 0 && hr.getMax() > 100 ? 2 : 1);
        d.put("hr_min", hr.getCount() == 0 ? 0 : hr.getMin());
        d.put("hr_min_status", hr.getCount() > 0 && hr.getMin() < 40 ? 3 : 1);
        int score = 100 - Math.max(0, 420 - sleepMinutes) / 6 - Math.max(0, latency - 30) / 3 - Math.max(0, awake * m - 30) / 3;
        d.put("sleepqualityscore", clamp(score));
        d.put("sleepStage", n.stages);
        d.put("timeAxis", axis);
        return d;
    }

    // ---- nursing ----------------------------------------------------------------------------------

    private void registerNursing() {
        server.on("GET", "Nursing/index/banner", r -> {
            r.user();
            List<Object> banners = new ArrayList<>();
            for (int label : labels.keySet()) {
                banners.add(map("banner_url", "nursing/banner" + label + ".png", "jump_url", ""));
            }
            List<Object> list = new ArrayList<>();
            list.add(map("nursing_id", 0, "nursing_name", "全部分类", "background_url", "nursing/all.png"));
            for (Service s : services.values()) {
                list.add(map("nursing_id", s.id, "nursing_name", s.name, "background_url", "nursing/" + s.id + ".png"));
            }
            return map("bannerList", banners, "nursingList", list);
        });
        server.on("GET", "Nursing/lable/list", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            labels.forEach((id, name) -> list.add(map("lable_id", id, "lable_name", name)));
            return map("list", list);
        });
        server.on("GET", "Nursing/index", r -> {
            r.user();
            int label = r.intParam("type");
            if (!labels.containsKey(label)) {
                throw new HealthServer.ApiError("没有该分类");
            }
            List<Object> list = new ArrayList<>();
            for (Service s : services.values()) {
                if (s.label == label) {
                    list.add(map("nursing_id", s.id, "nursing_name", s.name, "nursing_picurl", "nursing/" + s.id + ".png", "nursing_details", s.content,
                            "nursing_amount", s.amount, "nursing_sales", String.valueOf(s.sales)));
                }
            }
            return map("list", list);
        });
        server.on("GET", "Nursing/list", r -> {
            r.user();
            String query = Objects.toString(r.optParam("query"), "");
            List<Object> list = new ArrayList<>();
            categories.forEach((id, name) -> {
                List<Object> items = new ArrayList<>();
                for (Service s : services.values()) {
                    if (s.category == id && s.name.contains(query)) {
                        items.add(map("nursing_id", String.valueOf(s.id), "nursing_logourl", "nursing/" + s.id + ".png", "nursing_name", s.name, "category_id", String.valueOf(id)));
                    }
                }
                if (!items.isEmpty()) {
                    list.add(map("category_id", String.valueOf(id), "nursing_calss_name", name, "nursingList", items));
                }
            });
            return map("list", list);
        });
        server.on("GET", "Nursing/detail", r -> {
            r.user();
            Service s = service(r.intParam("nursing_id"));
            return map("nursing_amount", s.amount, "nursing_content", s.content, "nursing_info_url", "", "nursing_name", s.name);
        });
        server.on("GET", "Nursing/material/pack/detail", r -> {
            r.user();
            Service s = service(r.intParam("nursing_id"));
            if (s.pack.isEmpty()) {
                throw new HealthServer.ApiError("该服务不需要耗材包");
            }
            return map("material_pack_id", s.id, "material_pack_info", Arrays.asList(s.pack.split(",")), "material_pack_amount", s.packAmount);
        });
        server.on("GET", "Nursing/sickness/list", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            sicknesses.forEach((id, name) -> list.add(map("sickness_id", id, "sickness_name", name)));
            return map("list", list);
        });
        server.on("GET", "Nursing/appointment/patient/list", r -> {
            Store.User user = r.user();
            List<Object> list = new ArrayList<>();
            for (Patient p : patients) {
                if (p.user == user) {
                    list.add(patientBean(p));
                }
            }
            return map("list", list);
        });
        server.on("POST", "Nursing/submit/patient/detail", r -> {
            Store.User user = r.user();
            String id = Objects.toString(r.optParam("appointment_patient_id"), "0");
            Patient p;
            if (id.isEmpty() || "0".equals(id)) {
                p = new Patient(++nextId, user);
                patients.add(p);
            } else {
                p = patients.stream().filter(x -> x.user == user && String.valueOf(x.id).equals(id)).findFirst()
                        .orElseThrow(() -> new HealthServer.ApiError("没有该患者"));
            }
            String idCard = r.param("patient_idcard");
            if (!idCard.matches("\\d{17}[\\dXx]")) {
                throw new HealthServer.ApiError("身份证号格式不正确");
            }
            String phone = r.param("patient_phone");
            if (!PHONE.matcher(phone).matches()) {
                throw new HealthServer.ApiError("手机号格式不正确");
            }
            p.name = r.param("patient_name");
            p.idCard = idCard.toUpperCase();
            p.phone = phone;
            p.title = r.param("patient_title");
            return new HealthServer.Reply("保存成功", "保存成功");
        });
        server.on("POST", "file/upload/nursing/jyzm", r -> {
            r.user();
            List<String[]> files = r.files();
            if (files.isEmpty()) {
                throw new HealthServer.ApiError("没有上传文件");
            }
            List<Object> list = new ArrayList<>();
            for (String[] f : files) {
                list.add(server.keepUpload(f));
            }
            return map("files", list);
        });
        server.on("POST", "pay/create/order/nursing", r -> {
            Store.User user = r.user();
            Service s = service(r.intParam("nursing_id"));
            int patientId = r.intParam("appointment_patient_id");
            Patient p = patients.stream().filter(x -> x.user == user && x.id == patientId).findFirst()
                    .orElseThrow(() -> new HealthServer.ApiError("没有该患者"));
            int sickness = r.intParam("sickness_id");
            if (!sicknesses.containsKey(sickness)) {
                throw new HealthServer.ApiError("没有该病症");
            }
            String time = r.param("appointment_time");
            boolean pack = "1".equals(r.param("need_material_pack"));
            if (pack && s.pack.isEmpty()) {
                throw new HealthServer.ApiError("该服务不需要耗材包");
            }
            String address = r.param("address");
            ShopRoutes.Order o = server.shop.create(user.id, ShopRoutes.NURSING);
            JsonElement list = r.body().get("images");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : (JsonArray) list) {
                    o.images.add(e.getAsJsonObject().get("filePath").getAsString());
                }
            }
            o.name = s.name;
            o.amount = o.goodsAmount = String.valueOf(Integer.parseInt(s.amount) + (pack ? Integer.parseInt(s.packAmount) : 0));
            o.remark = Objects.toString(r.optParam("remark"), "");
            o.extra.put("appointment_patient_id", String.valueOf(p.id));
            o.extra.put("patient_name", p.name);
            o.extra.put("sickness_id", String.valueOf(sickness));
            o.extra.put("appointment_time", time);
            o.extra.put("address", address);
            o.extra.put("need_material_pack", pack ? "1" : "0");
            o.note(ShopRoutes.UNPAID, "护理预约已提交，等待支付", null);
            s.sales++;
            return map("order_ID", o.id, "order_time", o.time);
        });
    }

    private Service service(int id) {
        Service s = services.get(id);
        if (s == null) {
            throw new HealthServer.ApiError("没有该护理服务");
        }
        return s;
    }

    private static Map<String, Object> patientBean(Patient p) {
        LocalDate birth = LocalDate.parse(p.idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        int age = java.time.Period.between(birth, LocalDate.now()).getYears();
        int sex = (p.idCard.charAt(16) - '0') % 2 == 1 ? 1 : 2;
        return map("appointment_patient_id", p.id, "patient_name", p.name, "patient_idcard", p.idCard, "patient_sex", sex, "patient_age", age,
                "patient_title", p.title, "is_real", 1, "patient_phone", p.phone);
    }

    // ---- shared helpers ---------------------------------------------------------------------------

    private static List<Object> banners(String page) {
        return Arrays.asList(map("banner_position", page, "banner_type", 1, "banner_url", page + "/banner1.png", "jumpurl", ""),
                map("banner_position", page, "banner_type", 1, "banner_url", page + "/banner2.png", "jumpurl", ""));
    }

    /** The shop's goods of those ids, as the index pages show them. */
    private List<Object> goods(int... ids) {
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            ShopRoutes.Goods g = server.shop.goods(String.valueOf(id));
            list.add(map("goods_amount", g.price, "goods_ID", g.id, "goods_jumpurl", "", "goods_name", g.name,
                    "goods_picurl", server.shop.pic(g)));
        }
        return list;
    }

    /** The doctors of the first team, as the index pages show them. */
    private List<Object> members() {
        List<Object> list = new ArrayList<>();
        for (InquiryRoutes.Doctor d : server.inquiry.doctors) {
            if (d.groupId == server.inquiry.teams.get(0).id) {
                list.add(map("amount", d.amountConsult, "member_field", d.field, "member_name", d.name, "member_picUrl", server.inquiry.pic(d),
                        "member_title", server.inquiry.title(d), "sex", d.sex, "user_ID", d.userId));
            }
        }
        return list;
    }

    static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            throw new HealthServer.ApiError("参数错误 " + s);
        }
    }

    static LocalDate day(String s) {
        try {
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s, DAY);
        } catch (DateTimeParseException e) {
            throw new HealthServer.ApiError("日期格式不正确 " + s);
        }
    }

    static LocalDateTime time(String s) {
        if (s == null || s.isEmpty()) {
            return LocalDateTime.now().withNano(0);
        }
        try {
            return LocalDateTime.parse(s, TIME);
        } catch (DateTimeParseException e) {
            return day(s).atStartOfDay();
        }
    }
}
