/*
 * Backend stand-in: hospital channel and appointments, doctor/goods/device-model search, the message
 * centre, family shares, the profile, QR relations and bindings, and video consultation orders.
 * Hospitals with their departments and experts, goods and device models are seeded here; what a
 * user registers, shares, binds, orders or uploads is kept here and read back.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ServiceRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Message types of the message centre. */
    static final int MSG_SYSTEM = 1;
    static final int MSG_ORDER = 2;
    static final int MSG_SHARE = 3;

    /** Share status: invited, accepted, ended. */
    static final int SHARE_INVITED = 0;
    static final int SHARE_ACCEPTED = 1;
    static final int SHARE_ENDED = 3;

    static final class Hospital {
        final int id;
        final String name;
        final String grade;
        final Map<Integer, String> deptTypes = new LinkedHashMap<>();
        final List<Dept> depts = new ArrayList<>();

        Hospital(int id, String name, String grade) {
            this.id = id;
            this.name = name;
            this.grade = grade;
        }
    }

    static final class Dept {
        final int id;
        final String name;
        final int type;

        Dept(int id, String name, int type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    static final class Doctor {
        final int userId;
        final String name;
        final Hospital hospital;
        final Dept dept;
        final int titleId;
        final String field;
        final int sex;
        final int groupId;
        final String groupName;
        final String amount;

        Doctor(int userId, String name, Hospital hospital, Dept dept, int titleId, String field, int sex,
               int groupId, String groupName, String amount) {
            this.userId = userId;
            this.name = name;
            this.hospital = hospital;
            this.dept = dept;
            this.titleId = titleId;
            this.field = field;
            this.sex = sex;
            this.groupId = groupId;
            this.groupName = groupName;
            this.amount = amount;
        }

        String title() {
            return TITLES.get(titleId);
        }

        String imUsername() {
            return "doctor" + userId;
        }

        /** The code of the doctor's QR invite. */
        String inviteCode() {
            return "YK" + userId;
        }
    }

    static final class Goods {
        final int id;
        final String name;
        final int type;
        final int goodsClass;
        final String amount;
        final String discount;
        final int sales;
        final boolean hot;

        Goods(int id, String name, int type, int goodsClass, String amount, String discount, int sales, boolean hot) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.goodsClass = goodsClass;
            this.amount = amount;
            this.discount = discount;
            this.sales = sales;
            this.hot = hot;
        }
    }

    static final class DeviceModel {
        final int platformId;
        final String name;
        final int type;
        final String typeName;

        DeviceModel(int platformId, String name, int type, String typeName) {
            this.platformId = platformId;
            this.name = name;
            this.type = type;
            this.typeName = typeName;
        }
    }

    static final class Message {
        final int id;
        final int eventType;
        final String title;
        final String content;
        final String time = LocalDateTime.now().format(TIME);
        Doctor doctor;
        Order order;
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

    static final class Order {
        final int id;
        final Store.User owner;
        final Doctor doctor;
        final int orderType;
        final String time = LocalDateTime.now().format(TIME);
        int questionType;
        String remark;
        String videoDate;
        String videoTime;
        String patientName;
        int patientAge;
        String patientBirthday;
        String beforeHospital;
        String beforeDisease;
        final List<String> images = new ArrayList<>();
        /** 0: unpaid. Payment is not served here, so an order stays unpaid. */
        int status;
        int videoStatus;

        Order(int id, Store.User owner, Doctor doctor, int orderType) {
            this.id = id;
            this.owner = owner;
            this.doctor = doctor;
            this.orderType = orderType;
        }
    }

    static final class Monitor {
        final int id;
        final DeviceModel model;
        final String code;
        final Store.User owner;

        Monitor(int id, DeviceModel model, String code, Store.User owner) {
            this.id = id;
            this.model = model;
            this.code = code;
            this.owner = owner;
        }
    }

    static final Map<Integer, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put(1, "主任医师");
        TITLES.put(2, "副主任医师");
        TITLES.put(3, "主治医师");
    }

    private final HealthServer server;
    private final Map<Integer, Hospital> hospitals = new LinkedHashMap<>();
    private final List<Doctor> doctors = new ArrayList<>();
    private final List<Goods> goods = new ArrayList<>();
    private final List<DeviceModel> deviceModels = new ArrayList<>();
    private final Map<Integer, String> messageTypes = new LinkedHashMap<>();

    /** Users seen by these routes, by phone: a share shows the other side's name once known. */
    private final Map<String, Store.User> usersByPhone = new HashMap<>();
    /** Messages by the phone of the user they are for (a share may go to a phone not signed in yet). */
    private final Map<String, List<Message>> inbox = new HashMap<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Map<String, Object>> registrations = new ArrayList<>();
    private final List<Map<String, Object>> onsiteVisits = new ArrayList<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final List<Monitor> monitors = new ArrayList<>();
    /** The doctor each user is related to through a scanned invite. */
    private final Map<Integer, Doctor> relations = new HashMap<>();
    private int nextId = 1;

    private ServiceRoutes(HealthServer server) {
        this.server = server;
        Hospital first = hospital(1, "市第一人民医院", "三级甲等");
        first.deptTypes.put(1, "内科");
        first.deptTypes.put(2, "外科");
        Dept cardio = dept(first, 101, "心血管内科", 1);
        Dept lung = dept(first, 102, "呼吸内科", 1);
        Dept ortho = dept(first, 201, "骨科", 2);
        Hospital second = hospital(2, "市中医院", "三级乙等");
        second.deptTypes.put(1, "内科");
        second.deptTypes.put(3, "中医科");
        Dept tcm = dept(second, 301, "中医内科", 1);
        Dept acu = dept(second, 302, "针灸推拿科", 3);
        doctors.add(new Doctor(1001, "张明", first, cardio, 1, "冠心病、高血压", 1, 11, "心血管团队", "50.00"));
        doctors.add(new Doctor(1002, "李华", first, cardio, 2, "心律失常、心力衰竭", 2, 11, "心血管团队", "30.00"));
        doctors.add(new Doctor(1003, "王强", first, lung, 3, "慢阻肺、哮喘", 1, 12, "呼吸团队", "20.00"));
        doctors.add(new Doctor(1004, "赵敏", first, ortho, 1, "关节置换、运动损伤", 2, 13, "骨科团队", "60.00"));
        doctors.add(new Doctor(1005, "陈静", second, tcm, 1, "脾胃病、失眠", 2, 21, "中医团队", "40.00"));
        doctors.add(new Doctor(1006, "刘洋", second, acu, 3, "颈肩腰腿痛", 1, 21, "中医团队", "25.00"));

        goods.add(new Goods(501, "家用电子血压计", 1, 2, "199.00", "179.00", 120, true));
        goods.add(new Goods(502, "指夹式血氧仪", 1, 2, "129.00", "109.00", 86, true));
        goods.add(new Goods(503, "动态心电贴", 1, 2, "399.00", "359.00", 42, false));
        goods.add(new Goods(504, "睡眠监测带", 1, 2, "299.00", "269.00", 31, false));
        goods.add(new Goods(505, "慢病管理套餐", 2, 1, "999.00", "899.00", 12, false));

        deviceModels.add(new DeviceModel(1, "智能手环", 1, "手环"));
        deviceModels.add(new DeviceModel(2, "蓝牙血压计", 2, "血压"));
        deviceModels.add(new DeviceModel(3, "指夹式血氧仪", 3, "血氧"));
        deviceModels.add(new DeviceModel(6, "善行心电衣", 4, "心电"));
        deviceModels.add(new DeviceModel(7, "睡眠监测带", 5, "睡眠"));

        messageTypes.put(MSG_SYSTEM, "系统消息");
        messageTypes.put(MSG_ORDER, "订单消息");
        messageTypes.put(MSG_SHARE, "分享消息");
    }

    static void register(HealthServer server) {
        new ServiceRoutes(server).routes();
    }

    private void routes() {
        // Hospital channel and appointments
        server.on("GET", "appointment/hospital/dept/list", r -> {
            Hospital h = hospital(r.intParam("hospital_ID"));
            Map<String, Object> bean = hospitalHead(h);
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<Integer, String> type : h.deptTypes.entrySet()) {
                List<Object> depts = new ArrayList<>();
                for (Dept d : h.depts) {
                    if (d.type == type.getKey()) {
                        depts.add(deptBean(d));
                    }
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
            Hospital h = hospital(r.intParam("hospital_ID"));
            List<Object> list = new ArrayList<>();
            for (Dept d : h.depts) {
                list.add(deptBean(d));
            }
            return listOf(list);
        });
        server.on("GET", "appointment/member/list", r -> {
            Hospital h = hospital(r.intParam("hospital_ID"));
            String deptId = r.optParam("dept_ID");
            Dept dept = deptId == null || deptId.isEmpty() ? null : dept(h, parseInt(deptId, "dept_ID"));
            String name = r.optParam("member_name");
            List<Object> list = new ArrayList<>();
            for (Doctor d : doctors) {
                if (d.hospital == h && (dept == null || d.dept == dept) && contains(d.name, name)) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("dept_ID", d.dept.id);
                    bean.put("dept_name", d.dept.name);
                    bean.put("doctor_ID", d.userId);
                    bean.put("hospital_ID", h.id);
                    bean.put("hospital_title", h.name);
                    bean.put("member_field", d.field);
                    bean.put("member_name", d.name);
                    bean.put("member_picUrl", picture("doctor-" + d.userId));
                    bean.put("member_title", d.title());
                    bean.put("sex", d.sex);
                    list.add(bean);
                }
            }
            return listOf(list);
        });
        server.on("POST", "appointment/hospital/register", r -> {
            Store.User user = user(r);
            int type = r.intParam("register_type");
            Hospital h = hospital(r.intParam("hospital_ID"));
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
                doctor = doctor(parseInt(doctorId, "doctor_ID"));
                if (doctor.dept != dept) {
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
                    + (doctor == null ? "" : " " + doctor.name + " " + doctor.title())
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

        // Search: doctors of one hospital, all doctors, goods, device models
        server.on("GET", "medical/hospital/member/list", r -> {
            Hospital h = hospital(r.intParam("hospital_ID"));
            String name = r.optParam("member_name");
            Map<String, Object> bean = hospitalHead(h);
            List<Object> deptInfo = new ArrayList<>();
            for (Dept d : h.depts) {
                List<Object> members = new ArrayList<>();
                for (Doctor doctor : doctors) {
                    if (doctor.dept == d && contains(doctor.name, name)) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("dept_ID", String.valueOf(d.id));
                        m.put("group_ID", doctor.groupId);
                        m.put("group_name", doctor.groupName);
                        m.put("member_field", doctor.field);
                        m.put("member_name", doctor.name);
                        m.put("member_picUrl", picture("doctor-" + doctor.userId));
                        m.put("member_title", doctor.title());
                        m.put("sex", doctor.sex);
                        m.put("user_ID", doctor.userId);
                        members.add(m);
                    }
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("dept_name", d.name);
                info.put("dept_ID", String.valueOf(d.id));
                info.put("memberInfo", members);
                deptInfo.add(info);
            }
            bean.put("deptInfo", deptInfo);
            return bean;
        });
        server.on("GET", "medical/staff/list", r -> {
            int deptId = r.optParam("dept_ID") == null ? 0 : r.intParam("dept_ID");
            String keyword = r.optParam("queries");
            String title = r.optParam("title_id");
            List<Doctor> found = new ArrayList<>();
            for (Doctor d : doctors) {
                boolean keywordMatches = keyword == null || keyword.isEmpty() || d.name.contains(keyword)
                        || d.dept.name.contains(keyword) || d.field.contains(keyword) || d.hospital.name.contains(keyword);
                if ((deptId == 0 || d.dept.id == deptId) && keywordMatches
                        && (title == null || title.isEmpty() || String.valueOf(d.titleId).equals(title))) {
                    found.add(d);
                }
            }
            String sort = r.optParam("sort_type");
            if ("1".equals(sort)) {
                found.sort(Comparator.comparingDouble(d -> Double.parseDouble(d.amount)));
            } else if ("2".equals(sort)) {
                found.sort(Comparator.comparingDouble((Doctor d) -> Double.parseDouble(d.amount)).reversed());
            }
            List<Object> list = new ArrayList<>();
            for (Doctor d : found) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("amount_consult", d.amount);
                m.put("group_name", d.groupName);
                m.put("member_field", d.field);
                m.put("member_title", d.title());
                m.put("name", d.name);
                m.put("dept_name", d.dept.name);
                m.put("picUrl", picture("doctor-" + d.userId));
                m.put("sex", d.sex);
                m.put("user_ID", d.userId);
                list.add(m);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("isGoing", 0);
            bean.put("list", list);
            return bean;
        });
        server.on("GET", "market/index", r -> {
            String name = r.optParam("goods_name");
            List<Object> list = new ArrayList<>();
            List<Object> hot = new ArrayList<>();
            for (Goods g : goods) {
                if (contains(g.name, name)) {
                    list.add(goodsBean(g));
                    if (g.hot) {
                        hot.add(goodsBean(g));
                    }
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("banner_mid", banner(2, "mid"));
            bean.put("banner_top", List.of(banner(1, "top")));
            bean.put("goods", list);
            bean.put("hot_goods", hot);
            return bean;
        });
        server.on("GET", "monitors/list", r -> {
            String name = r.optParam("monitors_name");
            String type = r.optParam("monitors_type");
            List<Object> list = new ArrayList<>();
            for (DeviceModel m : deviceModels) {
                if (contains(m.name, name) && (type == null || type.isEmpty() || String.valueOf(m.type).equals(type))) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("monitors_platefrom_ID", m.platformId);
                    bean.put("name", m.name);
                    bean.put("type_name", m.typeName);
                    bean.put("picUrl", picture("monitor-" + m.platformId));
                    bean.put("type", m.type);
                    list.add(bean);
                }
            }
            return listOf(list);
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
            Doctor doctor = doctor(r.intParam("member_userid"));
            List<Object> list = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.owner == user && o.doctor == doctor) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("huanxin_username", doctor.imUsername());
                    bean.put("member_name", doctor.name);
                    bean.put("order_ID", String.valueOf(o.id));
                    bean.put("order_status", o.status);
                    bean.put("order_time", o.time);
                    bean.put("order_type", o.orderType);
                    bean.put("questions_times", 0);
                    bean.put("video_status", o.videoStatus);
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

        // QR: relation to a doctor, device bindings
        server.on("POST", "client/medical/relation", r -> {
            Store.User user = user(r);
            String code = r.param("invite_code");
            for (Doctor d : doctors) {
                if (d.inviteCode().equalsIgnoreCase(code)) {
                    relations.put(user.id, d);
                    send(user.phone, MSG_SYSTEM, "关联成功", "您已关联 " + d.hospital.name + " " + d.name + " " + d.title());
                    return new HealthServer.Reply(null, "关联成功");
                }
            }
            throw new HealthServer.ApiError("无效的邀请码");
        });
        server.on("POST", "monitors/bind", r -> {
            Store.User user = user(r);
            int platformId = r.intParam("monitors_platefrom_ID");
            DeviceModel model = null;
            for (DeviceModel m : deviceModels) {
                if (m.platformId == platformId) {
                    model = m;
                }
            }
            if (model == null) {
                throw new HealthServer.ApiError("没有该设备型号");
            }
            Monitor monitor = bind(user, model, r.param("monitors_code"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("monitors_ID", String.valueOf(monitor.id));
            return bean;
        });
        server.on("POST", "sleep/sleepthing/relation", r -> {
            Store.User user = user(r);
            String devId = r.param("devID");
            if (devId.length() != 12) {
                throw new HealthServer.ApiError("设备编号不正确");
            }
            DeviceModel sleepBelt = null;
            for (DeviceModel m : deviceModels) {
                if (m.typeName.equals("睡眠")) {
                    sleepBelt = m;
                }
            }
            Monitor monitor = bind(user, sleepBelt, devId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("monitors_ID", monitor.id);
            return bean;
        });

        // Video consultation (and text consultation) orders
        server.on("POST", "pay/create/order", r -> {
            Store.User user = user(r);
            Doctor doctor = doctor(r.intParam("user_ID"));
            if (r.optParam("hospital_ID") != null && parseInt(r.param("hospital_ID"), "hospital_ID") != doctor.hospital.id) {
                throw new HealthServer.ApiError("该医生不属于此医院");
            }
            String videoDate = r.optParam("video_date");
            boolean video = videoDate != null && !videoDate.isEmpty();
            Order order = new Order(nextId++, user, doctor, video ? 2 : 1);
            order.questionType = r.optParam("question_type") == null ? 0 : r.intParam("question_type");
            order.remark = orEmpty(r.optParam("remark"));
            if (video) {
                order.patientName = r.param("patient_name");
                order.patientAge = r.optParam("patient_age") == null ? 0 : r.intParam("patient_age");
                order.patientBirthday = orEmpty(r.optParam("patient_birthday"));
                order.beforeHospital = orEmpty(r.optParam("before_hospital"));
                order.beforeDisease = orEmpty(r.optParam("before_disease"));
                takeSlot(order, videoDate, r.param("video_time"));
            }
            if (r.body().has("list") && r.body().get("list").isJsonArray()) {
                r.body().getAsJsonArray("list").forEach(e -> {
                    if (e.isJsonObject() && e.getAsJsonObject().has("filePath")) {
                        order.images.add(e.getAsJsonObject().get("filePath").getAsString());
                    }
                });
            }
            orders.put(order.id, order);
            send(user.phone, MSG_ORDER, "订单待支付", (video ? "视频问诊 " + order.videoDate + " " + order.videoTime : "图文问诊")
                    + " " + doctor.name + "，请尽快支付", order);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("order_ID", order.id);
            bean.put("order_status", order.status);
            bean.put("huanxin_username", doctor.imUsername());
            bean.put("order_time", order.time);
            return bean;
        });
        server.on("GET", "order/consult/info", r -> {
            Order o = order(user(r), r.intParam("order_ID"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("amount_consult", o.doctor.amount);
            bean.put("before_disease", o.beforeDisease);
            bean.put("before_hospital", o.beforeHospital);
            bean.put("imageUrl", o.images);
            bean.put("order_ID", o.id);
            bean.put("order_type", o.orderType);
            bean.put("order_status", o.status);
            bean.put("order_time", o.time);
            bean.put("video_date", o.videoDate);
            bean.put("patient_age", o.orderType == 2 ? String.valueOf(o.patientAge) : null);
            bean.put("patient_birthday", o.patientBirthday);
            bean.put("patient_name", o.patientName);
            bean.put("patient_sex", null);
            bean.put("questions_times", 0);
            bean.put("remark", o.remark);
            bean.put("video_status", o.videoStatus);
            bean.put("video_time", o.videoTime);
            return bean;
        });
        server.on("POST", "order/again/video/time", r -> {
            Store.User user = user(r);
            Order o = order(user, r.intParam("order_ID"));
            if (o.orderType != 2) {
                throw new HealthServer.ApiError("该订单不是视频问诊");
            }
            takeSlot(o, r.param("video_date"), r.param("video_time"));
            send(user.phone, MSG_ORDER, "视频问诊已改期", o.doctor.name + " 视频问诊改为 " + o.videoDate + " " + o.videoTime, o);
            return new HealthServer.Reply(null, "修改成功");
        });
        server.on("POST", "file/upload/image", r -> {
            user(r);
            List<Object> files = new ArrayList<>();
            String boundary = r.contentType == null ? null : boundaryOf(r.contentType);
            if (boundary != null) {
                String body = new String(r.rawBody, StandardCharsets.ISO_8859_1);
                for (String part : body.split("--" + Pattern.quote(boundary))) {
                    Matcher m = FILE_NAME.matcher(part);
                    int start = part.indexOf("\r\n\r\n");
                    if (m.find() && start > 0) {
                        int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
                        server.store.uploads.add(m.group(1));
                        Map<String, Object> file = new LinkedHashMap<>();
                        file.put("fileName", m.group(1));
                        file.put("filePath", server.baseUrl() + "files/" + server.store.uploads.size() + "/" + m.group(1));
                        file.put("size", Math.max(0, end - start - 4));
                        files.add(file);
                    }
                }
            }
            if (files.isEmpty()) {
                throw new HealthServer.ApiError("没有上传文件");
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("files", files);
            return bean;
        });
    }

    private Store.User user(HealthServer.Request r) {
        Store.User user = r.user();
        usersByPhone.put(user.phone, user);
        return user;
    }

    private Hospital hospital(int id, String name, String grade) {
        Hospital h = new Hospital(id, name, grade);
        hospitals.put(id, h);
        return h;
    }

    private static Dept dept(Hospital h, int id, String name, int type) {
        Dept d = new Dept(id, name, type);
        h.depts.add(d);
        return d;
    }

    private Hospital hospital(int id) {
        Hospital h = hospitals.get(id);
        if (h == null) {
            throw new HealthServer.ApiError("没有该医院");
        }
        return h;
    }

    private static Dept dept(Hospital h, int id) {
        for (Dept d : h.depts) {
            if (d.id == id) {
                return d;
            }
        }
        throw new HealthServer.ApiError("没有该科室");
    }

    private Doctor doctor(int userId) {
        for (Doctor d : doctors) {
            if (d.userId == userId) {
                return d;
            }
        }
        throw new HealthServer.ApiError("没有该医生");
    }

    private Share share(int id) {
        for (Share s : shares) {
            if (s.id == id && s.status != SHARE_ENDED) {
                return s;
            }
        }
        throw new HealthServer.ApiError("没有该分享");
    }

    private Order order(Store.User user, int id) {
        Order o = orders.get(id);
        if (o == null || o.owner != user) {
            throw new HealthServer.ApiError("没有该订单");
        }
        return o;
    }

    /** Books the doctor's slot for the order: a day not past, a time no other order of that doctor holds. */
    private void takeSlot(Order order, String date, String time) {
        if (parseDate(date, "video_date").isBefore(LocalDate.now())) {
            throw new HealthServer.ApiError("预约日期已过");
        }
        if (time == null || time.trim().isEmpty()) {
            throw new HealthServer.ApiError("请选择预约时段");
        }
        for (Order o : orders.values()) {
            if (o != order && o.doctor == order.doctor && date.equals(o.videoDate) && time.equals(o.videoTime)) {
                throw new HealthServer.ApiError("该时段已被预约");
            }
        }
        order.videoDate = date;
        order.videoTime = time;
    }

    private Monitor bind(Store.User user, DeviceModel model, String code) {
        for (Monitor m : monitors) {
            if (m.code.equalsIgnoreCase(code)) {
                if (m.owner != user) {
                    throw new HealthServer.ApiError("该设备已被其他用户绑定");
                }
                return m;
            }
        }
        Monitor monitor = new Monitor(nextId++, model, code, user);
        monitors.add(monitor);
        send(user.phone, MSG_SYSTEM, "设备绑定成功", "已绑定 " + model.name + " " + code);
        return monitor;
    }

    private void send(String phone, int type, String title, String content) {
        send(phone, type, title, content, null);
    }

    private void send(String phone, int type, String title, String content, Order order) {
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

    private Map<String, Object> hospitalHead(Hospital h) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("hospital_grade", h.grade);
        bean.put("hospital_ID", h.id);
        bean.put("hospital_name", h.name);
        bean.put("hospital_picurl", picture("hospital-" + h.id));
        return bean;
    }

    private static Map<String, Object> deptBean(Dept d) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("dept_ID", d.id);
        bean.put("dept_name", d.name);
        return bean;
    }

    private Map<String, Object> goodsBean(Goods g) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("goods_type", g.type);
        bean.put("goods_id", g.id);
        bean.put("goods_amount", g.amount);
        bean.put("goods_sales", String.valueOf(g.sales));
        bean.put("goods_name", g.name);
        bean.put("discount_amount", g.discount);
        bean.put("goods_class", g.goodsClass);
        bean.put("is_hot", g.hot ? 1 : 0);
        bean.put("goods_picUrl", picture("goods-" + g.id));
        bean.put("goods_jumpurl", "");
        return bean;
    }

    private Map<String, Object> banner(int type, String position) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("banner_type", type);
        bean.put("jumpurl", "");
        bean.put("banner_position", position);
        bean.put("banner_url", picture("banner-" + position));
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
        bean.put("member_picurl", m.doctor == null ? null : picture("doctor-" + m.doctor.userId));
        bean.put("huanxin_username", m.doctor == null ? null : m.doctor.imUsername());
        bean.put("order_ID", m.order == null ? null : m.order.id);
        bean.put("order_type", m.order == null ? null : m.order.orderType);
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

    private String picture(String name) {
        return server.baseUrl() + "files/" + name + ".png";
    }

    private static Map<String, Object> listOf(List<Object> list) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("list", list);
        return bean;
    }

    private static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || text.contains(part);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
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

    private static String boundaryOf(String contentType) {
        int i = contentType.indexOf("boundary=");
        return i < 0 ? null : contentType.substring(i + 9).replace("\"", "");
    }
}
