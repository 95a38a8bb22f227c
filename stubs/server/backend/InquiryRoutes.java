/*
 * Backend stand-in: home page, hospitals, departments, doctors and their teams, quick questions,
 * consult (inquiry) orders and the doctor chat list. The catalogue is seeded here; orders, uploads,
 * alarms and notices are made by the requests.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class InquiryRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Order statuses as the app shows them: 0 unpaid, 1 not yet received, 2 in progress, 3 done, 4 cancelled, 5 refunded. */
    static final int UNPAID = 0, WAITING = 1, IN_PROGRESS = 2, DONE = 3, CANCELLED = 4, REFUNDED = 5;
    /** Questions a text consultation allows. */
    static final int QUESTIONS = 20;

    static final class Hospital {
        final int id;
        final String name, grade, info;

        Hospital(int id, String name, String grade, String info) {
            this.id = id;
            this.name = name;
            this.grade = grade;
            this.info = info;
        }
    }

    static final class Dept {
        final int id;
        final String name;

        Dept(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Doctor {
        final int userId, sex, deptId, hospitalId, groupId, titleId;
        final String name, field, info, amountConsult, amountVideo, videoTime;

        Doctor(int userId, String name, int sex, int deptId, int hospitalId, int groupId, int titleId, String field,
               String amountConsult, String amountVideo, String videoTime) {
            this.userId = userId;
            this.name = name;
            this.sex = sex;
            this.deptId = deptId;
            this.hospitalId = hospitalId;
            this.groupId = groupId;
            this.titleId = titleId;
            this.field = field;
            this.info = name + "，从事临床工作二十余年，擅长" + field + "。";
            this.amountConsult = amountConsult;
            this.amountVideo = amountVideo;
            this.videoTime = videoTime;
        }

        String imUsername() {
            return "doctor" + userId;
        }

        String picUrl() {
            return "doctor/" + userId + ".png";
        }
    }

    static final class Team {
        final int id, hospitalId, leaderId;
        final String name, info;

        Team(int id, String name, int hospitalId, int leaderId, String info) {
            this.id = id;
            this.name = name;
            this.hospitalId = hospitalId;
            this.leaderId = leaderId;
            this.info = info;
        }
    }

    /** A service package or a product a team offers. */
    static final class Goods {
        final int id, groupId, goodsClass, goodsType, isHot;
        final String name, amount, discount;

        Goods(int id, int groupId, String name, String amount, String discount, int goodsClass, int goodsType, int isHot) {
            this.id = id;
            this.groupId = groupId;
            this.name = name;
            this.amount = amount;
            this.discount = discount;
            this.goodsClass = goodsClass;
            this.goodsType = goodsType;
            this.isHot = isHot;
        }
    }

    static final class Article {
        final int id, groupId;
        final String title, content, text;

        Article(int id, int groupId, String title, String content, String text) {
            this.id = id;
            this.groupId = groupId;
            this.title = title;
            this.content = content;
            this.text = text;
        }
    }

    static final class QuickQuestion {
        final int type;
        final String name, amount;
        final String[] contents;

        QuickQuestion(int type, String name, String amount, String... contents) {
            this.type = type;
            this.name = name;
            this.amount = amount;
            this.contents = contents;
        }
    }

    static final class Order {
        final int id, userId, orderType, questionType;
        final Doctor doctor;
        final String amount, remark, time, orderNo;
        final List<String> images = new ArrayList<>();
        final Map<String, String> video = new LinkedHashMap<>();
        final List<Map<String, Object>> statusContent = new ArrayList<>();
        int status = UNPAID;

        Order(int id, int userId, Doctor doctor, int orderType, int questionType, String amount, String remark, LocalDateTime now) {
            this.id = id;
            this.userId = userId;
            this.doctor = doctor;
            this.orderType = orderType;
            this.questionType = questionType;
            this.amount = amount;
            this.remark = remark;
            this.time = now.format(TIME);
            this.orderNo = "C" + now.format(ORDER_NO) + id;
        }
    }

    final List<Hospital> hospitals = new ArrayList<>();
    final List<Dept> depts = new ArrayList<>();
    /** title_id to title name. */
    final Map<Integer, String> titles = new LinkedHashMap<>();
    /** sort_type to its name: 0 as seeded, 1 price low to high, 2 price high to low. */
    final Map<Integer, String> sorts = new LinkedHashMap<>();
    final List<Doctor> doctors = new ArrayList<>();
    final List<Team> teams = new ArrayList<>();
    final List<Goods> goods = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();
    final List<QuickQuestion> quickQuestions = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    /** Per user id: the notices (order made, order status changed) not read yet. */
    final Map<Integer, List<String>> notices = new LinkedHashMap<>();
    /** Per user id: the times the user raised the alarm. */
    final Map<Integer, List<String>> alarms = new LinkedHashMap<>();

    private InquiryRoutes() {
        hospitals.add(new Hospital(1, "市第一人民医院", "三级甲等", "综合性医院，设有心血管、呼吸等重点专科。"));
        hospitals.add(new Hospital(2, "市中医院", "三级乙等", "中西医结合医院，慢病管理特色突出。"));
        depts.add(new Dept(1, "心内科"));
        depts.add(new Dept(2, "内分泌科"));
        depts.add(new Dept(3, "呼吸内科"));
        depts.add(new Dept(4, "神经内科"));
        titles.put(1, "主任医师");
        titles.put(2, "副主任医师");
        titles.put(3, "主治医师");
        titles.put(4, "住院医师");
        sorts.put(0, "综合排序");
        sorts.put(1, "价格从低到高");
        sorts.put(2, "价格从高到低");
        doctors.add(new Doctor(101, "张明", 1, 1, 1, 1, 1, "高血压、冠心病、心律失常", "50.00", "100.00", "周一至周五 09:00-11:00"));
        doctors.add(new Doctor(102, "李芳", 2, 1, 1, 1, 3, "心力衰竭、心脏康复", "30.00", "60.00", ""));
        doctors.add(new Doctor(103, "王强", 1, 3, 1, 1, 2, "慢阻肺、睡眠呼吸暂停", "40.00", "80.00", "周三 14:00-16:00"));
        doctors.add(new Doctor(104, "赵丽", 2, 2, 2, 2, 1, "糖尿病、甲状腺疾病", "50.00", "100.00", "周二 09:00-11:00"));
        doctors.add(new Doctor(105, "陈刚", 1, 2, 2, 2, 4, "糖尿病饮食与运动管理", "20.00", "40.00", ""));
        doctors.add(new Doctor(106, "刘洋", 1, 4, 2, 2, 2, "头痛、眩晕、脑卒中康复", "40.00", "80.00", "周四 09:00-11:00"));
        teams.add(new Team(1, "心血管健康团队", 1, 101, "由心内科与呼吸内科医生组成，提供心肺慢病的问诊与随访。"));
        teams.add(new Team(2, "糖尿病管理团队", 2, 104, "内分泌与神经内科医生共同管理血糖及并发症。"));
        goods.add(new Goods(201, 1, "心血管VIP服务包", "399.00", "299.00", 1, 1, 1));
        goods.add(new Goods(202, 1, "电子血压计", "199.00", "169.00", 2, 2, 0));
        goods.add(new Goods(203, 2, "糖尿病年度管理服务", "599.00", "499.00", 1, 1, 1));
        goods.add(new Goods(204, 2, "血糖仪套装", "159.00", "139.00", 2, 2, 0));
        articles.add(new Article(301, 1, "高血压患者的日常自测", "家庭血压怎样量才准",
                "测量前静坐五分钟，袖带与心脏同高，每天早晚各测两次并记录。"));
        articles.add(new Article(302, 1, "冬季如何保护心脏", "寒冷季节的心血管防护",
                "注意保暖，避免清晨剧烈运动，按时服药，出现胸闷胸痛及时就医。"));
        articles.add(new Article(303, 2, "糖尿病饮食要点", "控制总热量、均衡搭配",
                "主食定量、粗细搭配，少吃含糖饮料，餐后适量活动有助于控制血糖。"));
        quickQuestions.add(new QuickQuestion(3, "图文问诊", "20.00", "文字和图片描述病情", "医生24小时内回复"));
        quickQuestions.add(new QuickQuestion(4, "视频问诊", "50.00", "与医生视频面诊", "按预约时间接诊"));
    }

    static void register(HealthServer server) {
        InquiryRoutes s = new InquiryRoutes();
        Store store = server.store;

        // Home page
        server.on("GET", "index/detail", r -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("activityBanner", List.of(s.banner(server, "activity", 1)));
            bean.put("healthBanner", List.of(s.banner(server, "health", 1), s.banner(server, "health", 2)));
            List<Object> contents = new ArrayList<>();
            for (Article a : s.articles) {
                contents.add(s.article(server, a));
            }
            bean.put("healthContent", contents);
            return bean;
        });
        server.on("GET", "message/flag", r -> {
            Store.User user = r.user();
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("message_flag", s.notices.getOrDefault(user.id, List.of()).isEmpty() ? 0 : 1);
            return bean;
        });
        server.on("POST", "client/patient/alarm", r -> {
            Store.User user = r.user();
            String time = LocalDateTime.now().format(TIME);
            s.alarms.computeIfAbsent(user.id, k -> new ArrayList<>()).add(time);
            return new HealthServer.Reply(time, "求助已发出，您的家人和签约医生会尽快联系您");
        });

        // Departments, doctors, teams
        server.on("GET", "medical/dept/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Dept d : s.depts) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dept_ID", d.id);
                m.put("dept_name", d.name);
                list.add(m);
            }
            return Map.of("list", list);
        });
        server.on("GET", "medical/screen/list", r -> {
            List<Object> sortList = new ArrayList<>();
            s.sorts.forEach((id, name) -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sort_type", id);
                m.put("sort_name", name);
                sortList.add(m);
            });
            List<Object> titleList = new ArrayList<>();
            s.titles.forEach((id, name) -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title_id", id);
                m.put("title_name", name);
                titleList.add(m);
            });
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("sortList", sortList);
            bean.put("titleList", titleList);
            return bean;
        });
        server.on("GET", "medical/staff/list", r -> {
            int deptId = r.intParam("dept_ID");
            if (deptId != 0) {
                s.dept(deptId);
            }
            String keyword = r.optParam("queries") == null ? "" : r.optParam("queries").trim();
            Set<Integer> titleIds = new TreeSet<>();
            String rawTitles = r.optParam("title_id");
            if (rawTitles != null && !rawTitles.isEmpty()) {
                for (String t : rawTitles.split(",")) {
                    try {
                        titleIds.add(Integer.parseInt(t.trim()));
                    } catch (NumberFormatException e) {
                        throw new HealthServer.ApiError("参数错误 title_id");
                    }
                }
            }
            int sortType = 0;
            try {
                sortType = Integer.parseInt(r.optParam("sort_type"));
            } catch (NumberFormatException e) {
                // no sort chosen: the seeded order
            }
            List<Doctor> found = new ArrayList<>();
            for (Doctor d : s.doctors) {
                if ((deptId == 0 || d.deptId == deptId) && (keyword.isEmpty() || d.name.contains(keyword))
                        && (titleIds.isEmpty() || titleIds.contains(d.titleId))) {
                    found.add(d);
                }
            }
            Comparator<Doctor> byPrice = Comparator.comparing(d -> Double.parseDouble(d.amountConsult));
            if (sortType == 1) {
                found.sort(byPrice);
            } else if (sortType == 2) {
                found.sort(byPrice.reversed());
            }
            List<Object> list = new ArrayList<>();
            for (Doctor d : found) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("amount_consult", d.amountConsult);
                m.put("group_name", s.team(d.groupId).name);
                m.put("member_field", d.field);
                m.put("member_title", s.titles.get(d.titleId));
                m.put("name", d.name);
                m.put("dept_name", s.dept(d.deptId).name);
                m.put("picUrl", d.picUrl());
                m.put("sex", d.sex);
                m.put("user_ID", d.userId);
                list.add(m);
            }
            // isGoing: the signed-in user has a consultation that is paid and not over
            Store.User user = store.userOfToken(r.token);
            boolean going = false;
            for (Order o : s.orders) {
                going |= user != null && o.userId == user.id && (o.status == WAITING || o.status == IN_PROGRESS);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("isGoing", going ? 1 : 0);
            bean.put("list", list);
            return bean;
        });
        server.on("GET", "medical/staff/info", r -> {
            Doctor d = s.doctor(r.intParam("user_ID"));
            Team team = s.team(d.groupId);
            Store.User user = store.userOfToken(r.token);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("amount_consult", d.amountConsult);
            bean.put("amount_video", d.amountVideo);
            bean.put("dept_name", s.dept(d.deptId).name);
            bean.put("group_ID", String.valueOf(d.groupId));
            bean.put("group_name", team.name);
            bean.put("hospital_ID", d.hospitalId);
            bean.put("huanxin_username", d.imUsername());
            bean.put("is_vipmember", 0);
            bean.put("member_field", d.field);
            bean.put("member_information", d.info);
            bean.put("member_title", s.titles.get(d.titleId));
            bean.put("name", d.name);
            bean.put("picUrl", d.picUrl());
            bean.put("questionList", List.of(s.question(d, 1, "图文问诊", d.amountConsult, user),
                    s.question(d, 2, "视频问诊", d.amountVideo, user)));
            bean.put("sex", d.sex);
            bean.put("user_ID", d.userId);
            bean.put("vip_ID", team.id);
            bean.put("vip_ID_svip2", 0);
            bean.put("video_time", d.videoTime);
            return bean;
        });
        server.on("GET", "medical/hospital/member/list", r -> {
            Hospital h = s.hospital(r.intParam("hospital_ID"));
            String name = r.optParam("member_name") == null ? "" : r.optParam("member_name").trim();
            List<Object> deptInfo = new ArrayList<>();
            for (Dept dept : s.depts) {
                List<Object> members = new ArrayList<>();
                for (Doctor d : s.doctors) {
                    if (d.hospitalId == h.id && d.deptId == dept.id && (name.isEmpty() || d.name.contains(name))) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("dept_ID", String.valueOf(dept.id));
                        m.put("group_ID", d.groupId);
                        m.put("group_name", s.team(d.groupId).name);
                        m.put("member_field", d.field);
                        m.put("member_name", d.name);
                        m.put("member_picUrl", d.picUrl());
                        m.put("member_title", s.titles.get(d.titleId));
                        m.put("sex", d.sex);
                        m.put("user_ID", d.userId);
                        members.add(m);
                    }
                }
                if (!members.isEmpty()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("dept_name", dept.name);
                    m.put("dept_ID", String.valueOf(dept.id));
                    m.put("memberInfo", members);
                    deptInfo.add(m);
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("deptInfo", deptInfo);
            bean.put("hospital_grade", h.grade);
            bean.put("hospital_ID", h.id);
            bean.put("hospital_name", h.name);
            bean.put("hospital_picurl", "hospital/" + h.id + ".png");
            return bean;
        });
        server.on("GET", "medical/group/info/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Team t : s.teams) {
                Doctor leader = s.doctor(t.leaderId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("group_id", String.valueOf(t.id));
                m.put("group_information", t.info);
                m.put("group_name", t.name);
                m.put("hospital_name", s.hospital(t.hospitalId).name);
                m.put("member_name", leader.name);
                m.put("member_picUrl", leader.picUrl());
                m.put("member_title", s.titles.get(leader.titleId));
                list.add(m);
            }
            return Map.of("list", list);
        });
        server.on("GET", "medical/group/info", r -> {
            Team t = s.team(r.intParam("group_ID"));
            Hospital h = s.hospital(t.hospitalId);
            List<Object> list = new ArrayList<>();
            for (Doctor d : s.doctors) {
                if (d.groupId == t.id) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("user_ID", String.valueOf(d.userId));
                    m.put("amount_consult", d.amountConsult);
                    m.put("group_name", t.name);
                    m.put("member_field", d.field);
                    m.put("member_title", s.titles.get(d.titleId));
                    m.put("name", d.name);
                    m.put("picUrl", d.picUrl());
                    m.put("dept_name", s.dept(d.deptId).name);
                    list.add(m);
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("group_information", t.info);
            bean.put("group_name", t.name);
            bean.put("group_picUrl", "group/" + t.id + ".png");
            bean.put("hospital_information", h.info);
            bean.put("hospital_name", h.name);
            bean.put("list", list);
            return bean;
        });
        server.on("GET", "market/group/detail/goods/list", r -> {
            Team t = s.team(r.intParam("group_id"));
            List<Object> service = new ArrayList<>();
            List<Object> products = new ArrayList<>();
            for (Goods g : s.goods) {
                if (g.groupId == t.id) {
                    (g.goodsClass == 1 ? service : products).add(s.goods(server, g));
                }
            }
            List<Object> contents = new ArrayList<>();
            for (Article a : s.articles) {
                if (a.groupId == t.id) {
                    contents.add(s.article(server, a));
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("service", service);
            bean.put("goods", products);
            bean.put("healthContent", contents);
            return bean;
        });
        server.on("GET", "market/group/detail/goods/TextDetail", r -> {
            int id = r.intParam("input");
            for (Article a : s.articles) {
                if (a.id == id) {
                    return Map.of("text", a.text);
                }
            }
            throw new HealthServer.ApiError("内容不存在");
        });
        server.on("GET", "medical/quickly/question", r -> {
            List<Object> list = new ArrayList<>();
            for (QuickQuestion q : s.quickQuestions) {
                List<Object> contents = new ArrayList<>();
                for (String c : q.contents) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("content", c);
                    m.put("content_logourl", "question/" + q.type + "-" + contents.size() + ".png");
                    contents.add(m);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("question_name", q.name);
                m.put("question_logoUrl", "question/" + q.type + ".png");
                m.put("amount", q.amount);
                m.put("question_type", q.type);
                m.put("quicklyQuestionContentList", contents);
                list.add(m);
            }
            return Map.of("quicklyQuestionList", list);
        });

        // Consult orders
        server.on("POST", "file/upload/image", r -> {
            r.user();
            List<Object> files = new ArrayList<>();
            for (String[] part : parts(r)) {
                store.uploads.add(part[0]);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fileName", part[0]);
                m.put("filePath", server.baseUrl() + "files/" + store.uploads.size() + "/" + part[0]);
                m.put("size", Integer.parseInt(part[1]));
                files.add(m);
            }
            if (files.isEmpty()) {
                throw new HealthServer.ApiError("没有上传文件");
            }
            return Map.of("files", files);
        });
        server.on("POST", "pay/create/order", r -> {
            Store.User user = r.user();
            int questionType;
            try {
                questionType = Integer.parseInt(r.param("question_type"));
            } catch (NumberFormatException e) {
                throw new HealthServer.ApiError("参数错误 question_type");
            }
            // 1/3: text consultation, 2/4: video consultation (3 and 4 are the quick ones, without a chosen doctor)
            int orderType;
            String amount;
            Doctor d;
            String doctorId = r.optParam("user_ID");
            if (questionType == 1 || questionType == 2) {
                d = s.doctor(parseId(r.param("user_ID"), "user_ID"));
                String hospitalId = r.optParam("hospital_ID");
                String groupId = r.optParam("group_ID");
                if ((hospitalId != null && !hospitalId.isEmpty() && !hospitalId.equals(String.valueOf(d.hospitalId)))
                        || (groupId != null && !groupId.isEmpty() && !groupId.equals(String.valueOf(d.groupId)))) {
                    throw new HealthServer.ApiError("医生信息不符");
                }
                orderType = questionType;
                amount = questionType == 1 ? d.amountConsult : d.amountVideo;
            } else if (questionType == 3 || questionType == 4) {
                QuickQuestion q = s.quickQuestion(questionType);
                // a quick consultation goes to the doctor on duty: the first who receives this kind
                d = doctorId == null || doctorId.isEmpty() ? s.onDuty(questionType == 4) : s.doctor(parseId(doctorId, "user_ID"));
                orderType = questionType - 2;
                amount = q.amount;
            } else {
                throw new HealthServer.ApiError("问诊类型不存在");
            }
            if (orderType == 2 && d.videoTime.isEmpty()) {
                throw new HealthServer.ApiError("该医生未设置视频接诊时间");
            }
            for (Order o : s.orders) {
                if (o.userId == user.id && o.doctor == d && o.orderType == orderType && (o.status == WAITING || o.status == IN_PROGRESS)) {
                    throw new HealthServer.ApiError("您已经有进行中的订单");
                }
            }
            String remark = r.optParam("remark");
            Order o = new Order(1001 + s.orders.size(), user.id, d, orderType, questionType, amount, remark == null ? "" : remark, LocalDateTime.now());
            JsonElement list = r.body().get("list");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : (JsonArray) list) {
                    JsonElement path = e.isJsonObject() ? ((JsonObject) e).get("filePath") : null;
                    if (path != null && !path.isJsonNull()) {
                        o.images.add(path.getAsString());
                    }
                }
            }
            for (String key : new String[]{"video_date", "video_time", "patient_name", "patient_age", "patient_birthday", "before_hospital", "before_disease"}) {
                String v = r.optParam(key);
                if (v != null) {
                    o.video.put(key, v);
                }
            }
            s.orders.add(o);
            s.step(o, "订单已提交，待支付");
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("order_ID", o.id);
            bean.put("order_status", o.status);
            bean.put("huanxin_username", d.imUsername());
            bean.put("order_time", o.time);
            return bean;
        });
        server.on("GET", "order/consult/info", r -> {
            Store.User user = r.user();
            Order o = s.order(user, r.param("order_ID"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("amount_consult", o.amount);
            bean.put("before_disease", o.video.get("before_disease"));
            bean.put("before_hospital", o.video.get("before_hospital"));
            bean.put("imageUrl", o.images);
            bean.put("order_ID", o.id);
            bean.put("order_type", o.orderType);
            bean.put("order_status", o.status);
            bean.put("order_time", o.time);
            bean.put("video_date", o.video.get("video_date"));
            String birthday = o.video.getOrDefault("patient_birthday", user.birthday);
            bean.put("patient_age", o.video.getOrDefault("patient_age", age(birthday)));
            bean.put("patient_birthday", birthday);
            bean.put("patient_name", o.video.getOrDefault("patient_name", user.name));
            bean.put("patient_sex", user.sex);
            bean.put("questions_times", o.orderType == 1 ? QUESTIONS : 0);
            bean.put("remark", o.remark);
            bean.put("video_status", o.orderType == 2 ? 0 : null);
            bean.put("video_time", o.video.get("video_time"));
            return bean;
        });
        server.on("GET", "order/detail", r -> {
            Store.User user = r.user();
            Order o = s.order(user, r.param("order_ID"));
            Doctor d = o.doctor;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("amount", o.amount);
            bean.put("group_name", s.team(d.groupId).name);
            bean.put("huanxin_username", d.imUsername());
            bean.put("member_name", d.name);
            bean.put("member_title", s.titles.get(d.titleId));
            bean.put("order_ID", o.id);
            bean.put("order_no", o.orderNo);
            bean.put("order_status", o.status);
            bean.put("order_time", o.time);
            bean.put("order_type", o.orderType);
            bean.put("pay_time", "");
            bean.put("picUrl", d.picUrl());
            bean.put("questions_times", o.orderType == 1 ? QUESTIONS : 0);
            bean.put("sex", d.sex);
            bean.put("status_content", o.statusContent);
            bean.put("total_amount", o.amount);
            bean.put("user_ID", String.valueOf(d.userId));
            bean.put("hospital_ID", String.valueOf(d.hospitalId));
            bean.put("play_back_url", null);
            bean.put("video_status", 0);
            bean.put("video_rest_time", "");
            bean.put("video_date", o.video.getOrDefault("video_date", ""));
            bean.put("video_time", o.video.getOrDefault("video_time", ""));
            bean.put("is_appraise", 0);
            return bean;
        });
        server.on("POST", "order/update/status", r -> {
            Store.User user = r.user();
            Order o = s.order(user, r.param("order_ID"));
            int type = r.intParam("type");
            if (type == CANCELLED && o.status == UNPAID) {
                o.status = CANCELLED;
                s.step(o, "订单已取消");
            } else if (type == DONE && (o.status == WAITING || o.status == IN_PROGRESS)) {
                o.status = DONE;
                s.step(o, "问诊已完成");
            } else {
                throw new HealthServer.ApiError("订单当前状态不能进行此操作");
            }
            return new HealthServer.Reply(null, "操作成功");
        });
        server.on("GET", "order/chat/list", r -> {
            Store.User user = r.user();
            int orderType = r.intParam("order_type");
            List<Object> list = new ArrayList<>();
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                Order o = s.orders.get(i);
                if (o.userId == user.id && o.orderType == orderType) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("huanxin_username", o.doctor.imUsername());
                    m.put("name", o.doctor.name);
                    m.put("order_ID", String.valueOf(o.id));
                    m.put("order_status", o.status);
                    m.put("picUrl", o.doctor.picUrl());
                    m.put("questions_times", o.orderType == 1 ? QUESTIONS : 0);
                    m.put("sex", o.doctor.sex);
                    m.put("user_ID", o.doctor.userId);
                    list.add(m);
                }
            }
            return Map.of("list", list);
        });
        server.on("GET", "client/chat/detail", r -> {
            r.user();
            String imId = r.param("huanxin_username");
            for (Doctor d : s.doctors) {
                if (d.imUsername().equals(imId)) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("name", d.name);
                    bean.put("picUrl", d.picUrl());
                    bean.put("user_ID", String.valueOf(d.userId));
                    return bean;
                }
            }
            throw new HealthServer.ApiError("用户不存在");
        });
    }

    private Map<String, Object> banner(HealthServer server, String kind, int position) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("banner_position", String.valueOf(position));
        m.put("banner_type", 1);
        m.put("banner_url", server.baseUrl() + "files/banner-" + kind + "-" + position + ".png");
        m.put("jumpurl", "");
        return m;
    }

    private Map<String, Object> article(HealthServer server, Article a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("logourl", server.baseUrl() + "files/article-" + a.id + ".png");
        m.put("title", a.title);
        m.put("content", a.content);
        m.put("jumpurl", "");
        m.put("text", a.text);
        return m;
    }

    private Map<String, Object> goods(HealthServer server, Goods g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goods_id", g.id);
        m.put("goods_name", g.name);
        m.put("goods_picUrl", "goods/" + g.id + ".png");
        m.put("goods_amount", g.amount);
        m.put("discount_amount", g.discount);
        m.put("goods_sales", "0");
        m.put("is_hot", g.isHot);
        m.put("goods_class", g.goodsClass);
        m.put("goods_type", g.goodsType);
        m.put("goods_jumpurl", server.baseUrl() + "shop/#/goodsdetail?goodsId=" + g.id);
        m.put("background_url", server.baseUrl() + "files/goods-bg-" + g.id + ".png");
        return m;
    }

    /** One consultation kind of a doctor, with the user's latest order of that kind with this doctor (0s when none). */
    private Map<String, Object> question(Doctor d, int type, String name, String amount, Store.User user) {
        Order latest = null;
        for (Order o : orders) {
            if (user != null && o.userId == user.id && o.doctor == d && o.orderType == type) {
                latest = o;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("amount", amount);
        m.put("order_time", latest == null ? "" : latest.time);
        m.put("order_ID", latest == null ? 0 : latest.id);
        m.put("order_status", latest == null ? 0 : latest.status);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("content", type == 1 ? "文字和图片描述病情，医生在线回复" : "与医生视频面诊：" + d.videoTime);
        content.put("content_logourl", "question/" + type + ".png");
        m.put("questionContentList", List.of(content));
        m.put("question_logoUrl", "question/" + type + ".png");
        m.put("question_name", name);
        m.put("question_type", type);
        m.put("questions_times", type == 1 ? QUESTIONS : 0);
        m.put("video_date", latest == null ? "" : latest.video.getOrDefault("video_date", ""));
        m.put("video_rest_time", "");
        m.put("video_status", 0);
        m.put("video_time", d.videoTime);
        return m;
    }

    private void step(Order o, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", content);
        m.put("remark", LocalDateTime.now().format(TIME));
        m.put("status", o.status);
        o.statusContent.add(m);
        notices.computeIfAbsent(o.userId, k -> new ArrayList<>()).add(content);
    }

    private Hospital hospital(int id) {
        for (Hospital h : hospitals) {
            if (h.id == id) {
                return h;
            }
        }
        throw new HealthServer.ApiError("医院不存在");
    }

    private Dept dept(int id) {
        for (Dept d : depts) {
            if (d.id == id) {
                return d;
            }
        }
        throw new HealthServer.ApiError("科室不存在");
    }

    private Doctor doctor(int userId) {
        for (Doctor d : doctors) {
            if (d.userId == userId) {
                return d;
            }
        }
        throw new HealthServer.ApiError("医生不存在");
    }

    private Team team(int id) {
        for (Team t : teams) {
            if (t.id == id) {
                return t;
            }
        }
        throw new HealthServer.ApiError("团队不存在");
    }

    private QuickQuestion quickQuestion(int type) {
        for (QuickQuestion q : quickQuestions) {
            if (q.type == type) {
                return q;
            }
        }
        throw new HealthServer.ApiError("问诊类型不存在");
    }

    private Doctor onDuty(boolean video) {
        for (Doctor d : doctors) {
            if (!video || !d.videoTime.isEmpty()) {
                return d;
            }
        }
        throw new HealthServer.ApiError("暂无接诊医生");
    }

    /** The user's own order of that id. */
    private Order order(Store.User user, String id) {
        int orderId = parseId(id, "order_ID");
        for (Order o : orders) {
            if (o.id == orderId && o.userId == user.id) {
                return o;
            }
        }
        throw new HealthServer.ApiError("订单不存在");
    }

    private static int parseId(String value, String name) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new HealthServer.ApiError("参数错误 " + name);
        }
    }

    private static String age(String birthday) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The files of a multipart request: {file name, size in bytes} each. */
    private static List<String[]> parts(HealthServer.Request r) {
        List<String[]> files = new ArrayList<>();
        if (r.contentType == null || !r.contentType.startsWith("multipart/") || !r.contentType.contains("boundary=")) {
            return files;
        }
        String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        String body = new String(r.rawBody, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            Matcher m = FILE_NAME.matcher(part);
            int start = part.indexOf("\r\n\r\n");
            if (m.find() && start >= 0) {
                int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
                files.add(new String[]{m.group(1), String.valueOf(Math.max(0, end - start - 4))});
            }
        }
        return files;
    }
}
