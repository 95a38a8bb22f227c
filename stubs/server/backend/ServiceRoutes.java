/*
 * Backend stand-in: hospital channel and appointments, the message centre, family shares, the
 * profile and QR relations to a doctor. Hospitals, departments and doctors are InquiryRoutes', orders
 * ShopRoutes'; what a user registers, shares or is told (messages, also those of the other routes
 * through send) is kept here and read back.
 */
package backend;

import static backend.HealthServer.PHONE;
import static backend.HealthServer.TIME;

import backend.InquiryRoutes.Dept;
import backend.InquiryRoutes.Doctor;
import backend.InquiryRoutes.Hospital;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Registers HTTP handlers on the HealthServer through register and keeps in memory everything they
 * create: appointment registrations, onsite visits, family shares, doctor relations and per-phone
 * inboxes. Each handler first calls user(r), which resolves the signed-in user and also records it
 * by phone, so nameOf and the share lists can show a name instead of a phone only after that user
 * has called one of these routes. Messages and shares draw ids from the one nextId counter, so
 * their ids never collide, but neither sequence is contiguous. A share moves from invited to
 * accepted, which only its target can do, or to ended, which either side can do; after that it is
 * hidden from share lookup and both lists. Reading a page of message/list marks those messages
 * read, and message/flag reports whether any unread one is left.
 */
final class ServiceRoutes {
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");

    /** Message types of the message centre. */
    static final int MSG_SYSTEM = 1;
    static final int MSG_ORDER = 2;
    static final int MSG_SHARE = 3;

    /** Share status, as the app reads it: 1 accepted, 2 invited (waiting), 3 ended. */
    static final int SHARE_INVITED = 2;
    static final int SHARE_ACCEPTED = 1;
    static final int SHARE_ENDED = 3;

    static final class Message {
        final int id;
        final int eventType;
        final String title;
        final String content;
        final String time = LocalDateTime.now().format(TIME);
        Doctor doctor;
        ShopRoutes.Order order;
        boolean read;

        Message(int id, int eventType, String title, String content) {
            this.id = id;
            this.eventType = eventType;
            this.title = title;
            this.content = content;
        }
    }

    static final class Share {
        final int id;
        final Store.User owner;
        final String phone;
        final int type;
        int status = SHARE_INVITED;
        final String time = LocalDateTime.now().format(TIME);

        Share(int id, Store.User owner, String phone, int type) {
            this.id = id;
            this.owner = owner;
            this.phone = phone;
            this.type = type;
        }
    }

    private final HealthServer server;
    private final InquiryRoutes inquiry;
    private final Map<Integer, String> messageTypes = new LinkedHashMap<>();

    /** Users seen by these routes, by phone: a share shows the other side's name once known. */
    private final Map<String, Store.User> usersByPhone = new HashMap<>();
    /** Messages by the phone of the user they are for (a share may go to a phone not signed in yet). */
    private final Map<String, List<Message>> inbox = new HashMap<>();
    /** Family shares (HealthDataRoutes shows a user's data to those it is shared with). */
    final List<Share> shares = new ArrayList<>();
    private final List<Map<String, Object>> registrations = new ArrayList<>();
    private final List<Map<String, Object>> onsiteVisits = new ArrayList<>();
    /** The doctor each user is related to through a scanned invite. */
    private final Map<Integer, Doctor> relations = new HashMap<>();
    private int nextId = 1;

    private ServiceRoutes(HealthServer server) {
        this.server = server;
        this.inquiry = server.inquiry;
        messageTypes.put(MSG_SYSTEM, "系统消息");
        messageTypes.put(MSG_ORDER, "订单消息");
        messageTypes.put(MSG_SHARE, "分享消息");
    }

    static ServiceRoutes register(HealthServer server) {
        ServiceRoutes routes = new ServiceRoutes(server);
        routes.routes();
        return routes;
    }

    private void routes() {
        // Hospital channel and appointments
        server.on("GET", "appointment/hospital/dept/list", r -> {
            Hospital h = inquiry.hospital(r.intParam("hospital_ID"));
            Map<String, Object> bean = inquiry.hospitalHead(h);
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<Integer, String> type : inquiry.deptTypes.entrySet()) {
                List<Object> depts = new ArrayList<>();
                for (Dept d : inquiry.depts) {
                    if (d.type == type.getKey() && h.has(d)) {
                        depts.add(deptBean(d));
                    }
                }
                if (depts.isEmpty()) {
                    continue;
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("dept_type", type.getKey());
                group.put("dept_type_name", type.getValue());
                group.put("hospitalDeptInfo", depts);
                groups.add(group);
            }
            bean.put("list", groups);
            return bean;
        });
        server.on("GET", "appointment/dept/list", r -> {
            Hospital h = inquiry.hospital(r.intParam("hospital_ID"));
            List<Object> list = new ArrayList<>();
            for (Dept d : inquiry.depts) {
                if (h.has(d)) {
                    list.add(deptBean(d));
                }
            }
            return listOf(list);
        });
        server.on("GET", "appointment/member/list", r -> {
            Hospital h = inquiry.hospital(r.intParam("hospital_ID"));
            String deptId = r.optParam("dept_ID");
            Dept dept = deptId == null || deptId.isEmpty() ? null : dept(h, parseInt(deptId, "dept_ID"));
            String name = r.optParam("member_name");
            List<Object> list = new ArrayList<>();
            for (Doctor d : inquiry.doctors) {
                if (d.hospitalId == h.id && (dept == null || d.deptId == dept.id) && contains(d.name, name)) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("dept_ID", d.deptId);
                    bean.put("dept_name", inquiry.dept(d.deptId).name);
                    bean.put("doctor_ID", d.userId);
                    bean.put("hospital_ID", h.id);
                    bean.put("hospital_title", h.name);
                    bean.put("member_field", d.field);
                    bean.put("member_name", d.name);
                    bean.put("member_picUrl", inquiry.pic(d));
                    bean.put("member_title", inquiry.title(d));
                    bean.put("sex", d.sex);
                    list.add(bean);
                }
            }
            return listOf(list);
        });
        server.on("POST", "appointment/hospital/register", r -> {
            Store.User user = user(r);
            int type = r.intParam("register_type");
            Hospital h = inquiry.hospital(r.intParam("hospital_ID"));
            Dept dept = dept(h, r.intParam("dept_ID"));
            String name = r.param("cust_name");
            String idcard = r.param("idcard");
            String phone = r.param("phone");
            if (!ID_CARD.matcher(idcard).matches()) {
                throw new HealthServer.ApiError("身份证号格式不正确");
            }
            if (!PHONE.matcher(phone).matches()) {
                throw new HealthServer.ApiError("手机号格式不正确");
            }
            Doctor doctor = null;
            String doctorId = r.optParam("doctor_ID");
            if (doctorId != null) {
                doctor = inquiry.doctor(parseInt(doctorId, "doctor_ID"));
                if (doctor.deptId != dept.id || doctor.hospitalId != h.id) {
                    throw new HealthServer.ApiError("该专家不在此科室");
                }
            }
            String date = r.optParam("order_date");
            if (type == 1 && date == null) {
                throw new HealthServer.ApiError("请选择就诊时间");
            }
            if (date != null && parseDate(date, "order_date").isBefore(LocalDate.now())) {
                throw new HealthServer.ApiError("就诊时间已过");
            }
            String period = r.optParam("order_date_period");
            for (Map<String, Object> old : registrations) {
                if (old.get("idcard").equals(idcard.toUpperCase()) && old.get("dept_ID").equals(dept.id)
                        && String.valueOf(old.get("order_date")).equals(String.valueOf(date))
                        && String.valueOf(old.get("order_date_period")).equals(String.valueOf(period))) {
                    throw new HealthServer.ApiError("您已预约过该科室");
                }
            }
            if (!server.store.takeCaptcha(phone, r.optParam("captcha"))) {
                throw new HealthServer.ApiError("验证码错误");
            }
            Map<String, Object> reg = new LinkedHashMap<>();
            reg.put("user_ID", user.id);
            reg.put("register_type", type);
            reg.put("hospital_ID", h.id);
            reg.put("dept_ID", dept.id);
            reg.put("doctor_ID", doctor == null ? null : doctor.userId);
            reg.put("cust_name", name);
            reg.put("idcard", idcard.toUpperCase());
            reg.put("phone", phone);
            reg.put("order_date", date);
            reg.put("order_date_period", period);
            registrations.add(reg);
            send(user.phone, MSG_SYSTEM, "预约挂号成功", name + " 已预约 " + h.name + " " + dept.name
                    + (doctor == null ? "" : " " + doctor.name + " " + inquiry.title(doctor))
                    + (date == null ? "" : "，就诊时间 " + date + (period == null ? "" : " " + period)));
            return new HealthServer.Reply(null, "预约成功");
        });
        server.on("POST", "appointment/device/onsite", r -> {
            Store.User user = user(r);
            Map<String, Object> visit = new LinkedHashMap<>();
            for (String key : new String[]{"cust_name", "phone", "province_name", "city_name", "areas_name", "adress", "device_relation_ID"}) {
                visit.put(key, r.param(key));
            }
            if (!PHONE.matcher((String) visit.get("phone")).matches()) {
                throw new HealthServer.ApiError("手机号格式不正确");
            }
            visit.put("user_ID", user.id);
            onsiteVisits.add(visit);
            send(user.phone, MSG_SYSTEM, "上门服务预约成功", visit.get("cust_name") + " 预约上门，地址 "
                    + visit.get("province_name") + visit.get("city_name") + visit.get("areas_name") + visit.get("adress"));
            return new HealthServer.Reply(null, "预约成功");
        });

        // Message centre
        server.on("GET", "message/type/list", r -> {
            user(r);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String> e : messageTypes.entrySet()) {
                Map<String, Object> tab = new LinkedHashMap<>();
                tab.put("event_name", e.getValue());
                tab.put("event_type", e.getKey());
                list.add(tab);
            }
            return listOf(list);
        });
        server.on("GET", "message/list", r -> {
            Store.User user = user(r);
            int type = r.intParam("event_type");
            int page = Math.max(1, r.intParam("current_page"));
            int perPage = r.intParam("per_page");
            if (perPage <= 0) {
                throw new HealthServer.ApiError("参数错误 per_page");
            }
            List<Message> mine = new ArrayList<>();
            List<Message> all = inbox.getOrDefault(user.phone, List.of());
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).eventType == type) {
                    mine.add(all.get(i));
                }
            }
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) {
                Message m = mine.get(i);
                m.read = true;
                list.add(messageBean(m));
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("current_page", page);
            bean.put("list", list);
            bean.put("page_count", (mine.size() + perPage - 1) / perPage);
            bean.put("per_page", perPage);
            bean.put("total_count", mine.size());
            return bean;
        });
        server.on("GET", "message/flag", r -> {
            Store.User user = user(r);
            int unread = 0;
            for (Message m : inbox.getOrDefault(user.phone, List.of())) {
                if (!m.read) {
                    unread = 1;
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("message_flag", unread);
            return bean;
        });
        server.on("GET", "message/order/question/list", r -> {
            Store.User user = user(r);
            Doctor doctor = inquiry.doctor(r.intParam("member_userid"));
            List<Object> list = new ArrayList<>();
            for (ShopRoutes.Order o : server.shop.orders.values()) {
                if (o.userId == user.id && o.doctor == doctor) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("huanxin_username", doctor.imUsername());
                    bean.put("member_name", doctor.name);
                    bean.put("order_ID", String.valueOf(o.id));
                    bean.put("order_status", o.status);
                    bean.put("order_time", o.time);
                    bean.put("order_type", o.type);
                    bean.put("questions_times", o.type == ShopRoutes.CONSULT ? InquiryRoutes.QUESTIONS : 0);
                    bean.put("video_status", 0);
                    list.add(bean);
                }
            }
            return listOf(list);
        });

        // Family shares
        server.on("POST", "share/bind", r -> {
            Store.User user = user(r);
            String relationId = r.optParam("share_relation_ID");
            if (relationId != null) {
                Share share = share(parseInt(relationId, "share_relation_ID"));
                int status = r.intParam("status");
                boolean owner = share.owner == user;
                boolean target = share.phone.equals(user.phone);
                if (!owner && !target) {
                    throw new HealthServer.ApiError("没有该分享");
                }
                if (status == SHARE_ACCEPTED) {
                    if (!target || share.status != SHARE_INVITED) {
                        throw new HealthServer.ApiError("该分享不能接受");
                    }
                    share.status = SHARE_ACCEPTED;
                    send(share.owner.phone, MSG_SHARE, "分享已接受", nameOf(share.phone) + " 接受了您的分享");
                    return new HealthServer.Reply(null, "已接受");
                }
                if (status == SHARE_ENDED) {
                    share.status = SHARE_ENDED;
                    send(owner ? share.phone : share.owner.phone, MSG_SHARE, "分享已取消",
                            nameOf(user.phone) + " 取消了分享");
                    return new HealthServer.Reply(null, "已取消");
                }
                throw new HealthServer.ApiError("参数错误 status");
            }
            String phone = r.param("phone");
            int type = r.optParam("type") == null ? 0 : r.intParam("type");
            if (!PHONE.matcher(phone).matches()) {
                throw new HealthServer.ApiError("手机号格式不正确");
            }
            if (phone.equals(user.phone)) {
                throw new HealthServer.ApiError("不能分享给自己");
            }
            for (Share s : shares) {
                if (s.owner == user && s.phone.equals(phone) && s.type == type && s.status != SHARE_ENDED) {
                    throw new HealthServer.ApiError("已分享给该用户");
                }
            }
            Share share = new Share(nextId++, user, phone, type);
            shares.add(share);
            send(phone, MSG_SHARE, "收到分享", nameOf(user.phone) + " 向您分享了健康数据");
            return new HealthServer.Reply(null, "分享成功");
        });
        server.on("GET", "share/relation/list", r -> {
            Store.User user = user(r);
            List<Object> list = new ArrayList<>();
            for (Share s : shares) {
                if (s.owner == user && s.status != SHARE_ENDED) {
                    Store.User other = usersByPhone.get(s.phone);
                    list.add(shareBean(s, nameOf(s.phone), other == null ? "" : other.picUrl));
                }
            }
            return listOf(list);
        });
        server.on("GET", "share/accept/list", r -> {
            Store.User user = user(r);
            List<Object> list = new ArrayList<>();
            for (Share s : shares) {
                if (s.phone.equals(user.phone) && s.status != SHARE_ENDED) {
                    list.add(shareBean(s, nameOf(s.owner.phone), s.owner.picUrl));
                }
            }
            return listOf(list);
        });

        // Profile
        server.on("GET", "client/info/detail", r -> {
            Store.User user = user(r);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("user_id", String.valueOf(user.id));
            bean.put("age", user.birthday.isEmpty() ? 0 : Period.between(parseDate(user.birthday, "birthday"), LocalDate.now()).getYears());
            bean.put("birthday", user.birthday);
            bean.put("name", user.name);
            bean.put("phone", user.phone);
            bean.put("picUrl", user.picUrl);
            bean.put("sex", user.sex);
            bean.put("vip_type", 0);
            bean.put("vip_remain", "0");
            bean.put("vip_picurl", null);
            Doctor related = relations.get(user.id);
            bean.put("relation_member_id", related == null ? "" : String.valueOf(related.userId));
            bean.put("height", user.height);
            bean.put("weight", user.weight);
            return bean;
        });
        server.on("POST", "client/info/modify", r -> {
            Store.User user = user(r);
            String name = r.optParam("name");
            String sex = r.optParam("sex");
            String birthday = r.optParam("birthday");
            if (name != null && name.trim().isEmpty()) {
                throw new HealthServer.ApiError("姓名不能为空");
            }
            if (sex != null && !sex.equals("1") && !sex.equals("2")) {
                throw new HealthServer.ApiError("参数错误 sex");
            }
            if (birthday != null && parseDate(birthday, "birthday").isAfter(LocalDate.now())) {
                throw new HealthServer.ApiError("出生日期不正确");
            }
            if (name != null) {
                user.name = name.trim();
            }
            if (sex != null) {
                user.sex = Integer.parseInt(sex);
            }
            if (birthday != null) {
                user.birthday = birthday;
            }
            String pic = r.optParam("picUrl");
            if (pic != null) {
                user.picUrl = pic;
            }
            String height = r.optParam("height");
            if (height != null) {
                user.height = height;
            }
            String weight = r.optParam("weight");
            if (weight != null) {
                user.weight = weight;
            }
            return new HealthServer.Reply(null, "保存成功");
        });

        // QR: relation to a doctor
        server.on("POST", "client/medical/relation", r -> {
            Store.User user = user(r);
            String code = r.param("invite_code");
            for (Doctor d : inquiry.doctors) {
                if (d.inviteCode().equalsIgnoreCase(code)) {
                    relations.put(user.id, d);
                    send(user.phone, MSG_SYSTEM, "关联成功", "您已关联 " + inquiry.hospitalName(d) + " " + d.name + " " + inquiry.title(d));
                    return new HealthServer.Reply(null, "关联成功");
                }
            }
            throw new HealthServer.ApiError("无效的邀请码");
        });
    }

    private Store.User user(HealthServer.Request r) {
        Store.User user = r.user();
        usersByPhone.put(user.phone, user);
        return user;
    }

    private Share share(int id) {
        for (Share s : shares) {
            if (s.id == id && s.status != SHARE_ENDED) {
                return s;
            }
        }
        throw new HealthServer.ApiError("没有该分享");
    }

    private void send(String phone, int type, String title, String content) {
        send(phone, type, title, content, null);
    }

    /** A message for the user of the phone; one about an order names its doctor (the order routes send theirs here). */
    void send(String phone, int type, String title, String content, ShopRoutes.Order order) {
        Message m = new Message(nextId++, type, title, content);
        if (order != null) {
            m.order = order;
            m.doctor = order.doctor;
        }
        inbox.computeIfAbsent(phone, p -> new ArrayList<>()).add(m);
    }

    private String nameOf(String phone) {
        Store.User user = usersByPhone.get(phone);
        return user == null || user.name.isEmpty() ? phone : user.name;
    }

    /** A department of the hospital. */
    private Dept dept(Hospital h, int id) {
        Dept d = inquiry.dept(id);
        if (!h.has(d)) {
            throw new HealthServer.ApiError("没有该科室");
        }
        return d;
    }

    private static Map<String, Object> deptBean(Dept d) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("dept_ID", d.id);
        bean.put("dept_name", d.name);
        return bean;
    }

    private Map<String, Object> messageBean(Message m) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("content", m.content);
        bean.put("jumpurl", null);
        bean.put("logourl", null);
        bean.put("publish_time", m.time);
        bean.put("title", m.title);
        bean.put("event_type", m.eventType);
        bean.put("member_userid", m.doctor == null ? null : String.valueOf(m.doctor.userId));
        bean.put("member_name", m.doctor == null ? null : m.doctor.name);
        bean.put("member_picurl", m.doctor == null ? null : inquiry.pic(m.doctor));
        bean.put("huanxin_username", m.doctor == null ? null : m.doctor.imUsername());
        bean.put("order_ID", m.order == null ? null : m.order.id);
        bean.put("order_type", m.order == null ? null : m.order.type);
        return bean;
    }

    private static Map<String, Object> shareBean(Share s, String name, String picUrl) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("share_relation_ID", String.valueOf(s.id));
        bean.put("share_name", name);
        bean.put("status", s.status);
        bean.put("picUrl", picUrl);
        bean.put("relation_time", s.time);
        return bean;
    }

    private static Map<String, Object> listOf(List<Object> list) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", list);
        return bean;
    }

    private static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || text.contains(part);
    }

    private static int parseInt(String value, String name) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new HealthServer.ApiError("参数错误 " + name);
        }
    }

    private static LocalDate parseDate(String value, String name) {
        try {
            return LocalDate.parse(value);
        } catch (DateTimeParseException e) {
            throw new HealthServer.ApiError("参数错误 " + name);
        }
    }
}
