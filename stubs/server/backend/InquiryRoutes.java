/*
 * Backend stand-in: home page, hospitals, departments, doctors and their teams, quick questions and
 * the doctor chat list. The one catalogue of hospitals, departments, doctors and teams is seeded here
 * (the other routes read it through server.inquiry); consult orders are kept by ShopRoutes, alarms are
 * made by the requests.
 */
package backend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class InquiryRoutes {
    /** Questions a text consultation allows. */
    static final int QUESTIONS = 20;

    static final class Hospital {
        final int id;
        final String name, grade, info;
        final int[] deptIds;

        Hospital(int id, String name, String grade, String info, int... deptIds) {
            this.id = id;
            this.name = name;
            this.grade = grade;
            this.info = info;
            this.deptIds = deptIds;
        }

        boolean has(Dept d) {
            for (int id : deptIds) {
                if (id == d.id) {
                    return true;
                }
            }
            return false;
        }
    }

    static final class Dept {
        final int id, type;
        final String name;

        Dept(int id, String name, int type) {
            this.id = id;
            this.name = name;
            this.type = type;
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

        /** The code of the doctor's QR invite. */
        String inviteCode() {
            return "YK" + userId;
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

    final List<Hospital> hospitals = new ArrayList<>();
    final List<Dept> depts = new ArrayList<>();
    /** dept type to its name (the hospital channel groups departments by it). */
    final Map<Integer, String> deptTypes = new LinkedHashMap<>();
    /** title_id to title name. */
    final Map<Integer, String> titles = new LinkedHashMap<>();
    /** sort_type to its name: 0 as seeded, 1 price low to high, 2 price high to low. */
    final Map<Integer, String> sorts = new LinkedHashMap<>();
    final List<Doctor> doctors = new ArrayList<>();
    final List<Team> teams = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();
    final List<QuickQuestion> quickQuestions = new ArrayList<>();
    /** Per user id: the times the user raised the alarm. */
    final Map<Integer, List<String>> alarms = new LinkedHashMap<>();
    private final HealthServer server;

    private InquiryRoutes(HealthServer server) {
        this.server = server;
        hospitals.add(new Hospital(1, "市第一人民医院", "三级甲等", "综合性医院，设有心血管、呼吸等重点专科。", 1, 3, 5));
        hospitals.add(new Hospital(2, "市中医院", "三级乙等", "中西医结合医院，慢病管理特色突出。", 2, 4));
        deptTypes.put(1, "内科");
        deptTypes.put(2, "外科");
        depts.add(new Dept(1, "心内科", 1));
        depts.add(new Dept(2, "内分泌科", 1));
        depts.add(new Dept(3, "呼吸内科", 1));
        depts.add(new Dept(4, "神经内科", 1));
        depts.add(new Dept(5, "骨科", 2));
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
        articles.add(new Article(301, 1, "高血压患者的日常自测", "家庭血压怎样量才准",
                "测量前静坐五分钟，袖带与心脏同高，每天早晚各测两次并记录。"));
        articles.add(new Article(302, 1, "冬季如何保护心脏", "寒冷季节的心血管防护",
                "注意保暖，避免清晨剧烈运动，按时服药，出现胸闷胸痛及时就医。"));
        articles.add(new Article(303, 2, "糖尿病饮食要点", "控制总热量、均衡搭配",
                "主食定量、粗细搭配，少吃含糖饮料，餐后适量活动有助于控制血糖。"));
        quickQuestions.add(new QuickQuestion(3, "图文问诊", "20.00", "文字和图片描述病情", "医生24小时内回复"));
        quickQuestions.add(new QuickQuestion(4, "视频问诊", "50.00", "与医生视频面诊", "按预约时间接诊"));
    }

    static InquiryRoutes register(HealthServer server) {
        InquiryRoutes s = new InquiryRoutes(server);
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
        server.on("POST", "client/patient/alarm", r -> {
            Store.User user = r.user();
            String time = LocalDateTime.now().format(HealthServer.TIME);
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
                boolean keywordMatches = keyword.isEmpty() || d.name.contains(keyword) || d.field.contains(keyword)
                        || s.dept(d.deptId).name.contains(keyword) || s.hospital(d.hospitalId).name.contains(keyword);
                if ((deptId == 0 || d.deptId == deptId) && keywordMatches && (titleIds.isEmpty() || titleIds.contains(d.titleId))) {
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
                m.put("picUrl", s.pic(d));
                m.put("sex", d.sex);
                m.put("user_ID", d.userId);
                list.add(m);
            }
            // isGoing: the signed-in user has a consultation that is paid and not over
            Store.User user = store.userOfToken(r.token);
            boolean going = false;
            for (ShopRoutes.Order o : server.shop.orders.values()) {
                going |= user != null && o.userId == user.id && o.doctor != null && ShopRoutes.inService(o);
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
            bean.put("picUrl", s.pic(d));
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
                        m.put("member_picUrl", s.pic(d));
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
            Map<String, Object> bean = s.hospitalHead(h);
            bean.put("deptInfo", deptInfo);
            return bean;
        });
        // The hospitals' own pages, for the hospital shop list (ShopFragment)
        server.on("GET", "medical/hospital/jump/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Hospital h : s.hospitals) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("hospital_information", h.info);
                m.put("hospital_jumpurl", server.baseUrl() + "files/hospital-" + h.id + ".html");
                m.put("hospital_logourl", "hospital-logo-" + h.id + ".png");
                m.put("hospital_name", h.name);
                m.put("hospital_picurl", "hospital-" + h.id + ".png");
                list.add(m);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("list", list);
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
                m.put("member_picUrl", s.pic(leader));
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
                    m.put("picUrl", s.pic(d));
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
            for (ShopRoutes.Goods g : server.shop.goods.values()) {
                if (g.groupId == t.id) {
                    Map<String, Object> m = server.shop.goodsItem(g);
                    m.put("background_url", "goods/" + g.id + "-bg.png");
                    (g.goodsClass == 2 ? service : products).add(m);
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
        server.on("GET", "order/chat/list", r -> {
            Store.User user = r.user();
            int orderType = r.intParam("order_type");
            List<Object> list = new ArrayList<>();
            for (ShopRoutes.Order o : server.shop.orders.values()) {
                if (o.userId == user.id && o.doctor != null && o.type == orderType) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("huanxin_username", o.doctor.imUsername());
                    m.put("name", o.doctor.name);
                    m.put("order_ID", String.valueOf(o.id));
                    m.put("order_status", o.status);
                    m.put("picUrl", s.pic(o.doctor));
                    m.put("questions_times", o.type == ShopRoutes.CONSULT ? QUESTIONS : 0);
                    m.put("sex", o.doctor.sex);
                    m.put("user_ID", o.doctor.userId);
                    list.add(0, m);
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
                    bean.put("picUrl", s.pic(d));
                    bean.put("user_ID", String.valueOf(d.userId));
                    return bean;
                }
            }
            throw new HealthServer.ApiError("用户不存在");
        });
        return s;
    }

    private Map<String, Object> banner(HealthServer server, String kind, int position) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("banner_position", String.valueOf(position));
        m.put("banner_type", 1);
        m.put("banner_url", "banner/" + kind + "-" + position + ".png");
        m.put("jumpurl", "");
        return m;
    }

    private Map<String, Object> article(HealthServer server, Article a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("logourl", "article/" + a.id + ".png");
        m.put("title", a.title);
        m.put("content", a.content);
        m.put("jumpurl", "");
        m.put("text", a.text);
        return m;
    }

    /** One consultation kind of a doctor, with the user's latest order of that kind with this doctor (0s when none). */
    private Map<String, Object> question(Doctor d, int type, String name, String amount, Store.User user) {
        ShopRoutes.Order latest = null;
        for (ShopRoutes.Order o : server.shop.orders.values()) {
            if (user != null && o.userId == user.id && o.doctor == d && o.type == type) {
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
        m.put("video_date", latest == null ? "" : latest.extra.getOrDefault("video_date", ""));
        m.put("video_rest_time", "");
        m.put("video_status", 0);
        m.put("video_time", d.videoTime);
        return m;
    }

    Hospital hospital(int id) {
        for (Hospital h : hospitals) {
            if (h.id == id) {
                return h;
            }
        }
        throw new HealthServer.ApiError("医院不存在");
    }

    Dept dept(int id) {
        for (Dept d : depts) {
            if (d.id == id) {
                return d;
            }
        }
        throw new HealthServer.ApiError("科室不存在");
    }

    Doctor doctor(int userId) {
        for (Doctor d : doctors) {
            if (d.userId == userId) {
                return d;
            }
        }
        throw new HealthServer.ApiError("医生不存在");
    }

    Team team(int id) {
        for (Team t : teams) {
            if (t.id == id) {
                return t;
            }
        }
        throw new HealthServer.ApiError("团队不存在");
    }

    QuickQuestion quickQuestion(int type) {
        for (QuickQuestion q : quickQuestions) {
            if (q.type == type) {
                return q;
            }
        }
        throw new HealthServer.ApiError("问诊类型不存在");
    }

    Doctor onDuty(boolean video) {
        for (Doctor d : doctors) {
            if (!video || !d.videoTime.isEmpty()) {
                return d;
            }
        }
        throw new HealthServer.ApiError("暂无接诊医生");
    }

    String title(Doctor d) {
        return titles.get(d.titleId);
    }

    String teamName(Doctor d) {
        return team(d.groupId).name;
    }

    String hospitalName(Doctor d) {
        return hospital(d.hospitalId).name;
    }

    String pic(Doctor d) {
        return "doctor/" + d.userId + ".png";
    }

    /** The leader of the doctor's team. */
    Doctor leaderOf(Doctor d) {
        return doctor(team(d.groupId).leaderId);
    }

    Map<String, Object> hospitalHead(Hospital h) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("hospital_grade", h.grade);
        bean.put("hospital_ID", h.id);
        bean.put("hospital_name", h.name);
        bean.put("hospital_picurl", "hospital/" + h.id + ".png");
        return bean;
    }
}
