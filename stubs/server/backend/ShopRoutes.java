/*
 * Backend stand-in: the shop and the one store of orders of every kind. Seeded goods (with colours,
 * prices, trial devices, the team that offers them), goods categories, VIP plans and the express
 * companies (doctors are InquiryRoutes'); made by the requests: carts, addresses, orders (from the
 * cart, a goods id, a VIP plan, a text or video consult, a nursing booking) with their status
 * changes, cancellations, evaluations, returns with their return shipments, service packages and
 * invoices over paid orders. The other routes make and read orders through server.shop.
 * A pay request answers the payment data and leaves the order unpaid: an order is paid only when a
 * test calls ShopRoutes.markPaid(server, orderId).
 */
package backend;

import static backend.HealthServer.DAY;
import static backend.HealthServer.TIME;
import static backend.HealthServer.map;

import backend.InquiryRoutes.Doctor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShopRoutes {
    /** Order types: 1 text and 2 video consult with a doctor, 4 nursing (预约上门), 5 goods, 6 trial goods, 7 VIP plan. */
    static final int CONSULT = 1, VIDEO = 2, NURSING = 4, GOODS = 5, TRIAL = 6, VIP = 7;
    /** Statuses of a purchase (goods, trial, VIP): 0 unpaid, 1 paid (in service / on its way), 2 completed, 3 cancelled. */
    static final int UNPAID = 0, PAID = 1, DONE = 2, CANCELLED = 3;
    /** Statuses of a consult or nursing order, as the app shows them: 0 unpaid, 1 paid and not yet received, 2 in progress, 3 done, 4 cancelled, 5 refunded. */
    static final int IN_PROGRESS = 2, SERVED = 3, WITHDRAWN = 4, REFUNDED = 5;
    /** Return statuses: 1 waiting for the goods to be sent back, 2 sent back, 3 withdrawn. */
    static final int RETURN_WAITING = 1, RETURN_SENT = 2, RETURN_WITHDRAWN = 3;

    static final class Colour {
        final int id;
        final String name;

        Colour(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class TryDevice {
        final int id;
        final String name, model, amount;

        TryDevice(int id, String name, String model, String amount) {
            this.id = id;
            this.name = name;
            this.model = model;
            this.amount = amount;
        }
    }

    static final class Goods {
        final int id, goodsClass, type, groupId;
        final String name, listPrice, price, specs;
        final boolean hot, needDoctor;
        final List<Colour> colours = new ArrayList<>();
        final List<TryDevice> tryDevices = new ArrayList<>();
        final List<String> content = new ArrayList<>();
        /** Services a package holds (0: not a package). */
        final int services;
        int sales;

        Goods(int id, String name, int goodsClass, int type, String listPrice, String price, String specs,
              boolean hot, boolean needDoctor, int services, int sales, int groupId) {
            this.id = id;
            this.groupId = groupId;
            this.name = name;
            this.goodsClass = goodsClass;
            this.type = type;
            this.listPrice = listPrice;
            this.price = price;
            this.specs = specs;
            this.hot = hot;
            this.needDoctor = needDoctor;
            this.services = services;
            this.sales = sales;
        }

        Colour colour(String id) {
            for (Colour c : colours) {
                if (String.valueOf(c.id).equals(id)) {
                    return c;
                }
            }
            throw new HealthServer.ApiError("商品没有该规格");
        }

        TryDevice tryDevice(String id) {
            for (TryDevice d : tryDevices) {
                if (String.valueOf(d.id).equals(id)) {
                    return d;
                }
            }
            throw new HealthServer.ApiError("没有该试用设备");
        }
    }

    static final class VipPlan {
        final int id, type, doctorId;
        final String name, amount;
        final List<String> content = new ArrayList<>();

        VipPlan(int id, int type, int doctorId, String name, String amount, String... content) {
            this.id = id;
            this.type = type;
            this.doctorId = doctorId;
            this.name = name;
            this.amount = amount;
            Collections.addAll(this.content, content);
        }
    }

    static final class Delivery {
        final int id, type;
        final String name, amount, phone, address;

        Delivery(int id, int type, String name, String amount, String phone, String address) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.amount = amount;
            this.phone = phone;
            this.address = address;
        }
    }

    static final class Address {
        final int id, userId, type;
        String name, phone, province, city, district, address;
        int isDefault;

        Address(int id, int userId, int type) {
            this.id = id;
            this.userId = userId;
            this.type = type;
        }
    }

    static final class CartItem {
        final int id, userId;
        final Goods goods;
        final Colour colour;
        int quantity;

        CartItem(int id, int userId, Goods goods, Colour colour, int quantity) {
            this.id = id;
            this.userId = userId;
            this.goods = goods;
            this.colour = colour;
            this.quantity = quantity;
        }
    }

    static final class Line {
        final Goods goods;
        final Colour colour;
        final int quantity;
        final String price;

        Line(Goods goods, Colour colour, int quantity, String price) {
            this.goods = goods;
            this.colour = colour;
            this.quantity = quantity;
            this.price = price;
        }
    }

    static final class Order {
        final int id, userId, type;
        final String no, time;
        final List<Line> lines = new ArrayList<>();
        final List<String[]> history = new ArrayList<>();
        final List<String[]> logistics = new ArrayList<>();
        /** Photos of a consult or nursing order; the video slot, the patient and the nursing booking by their request keys. */
        final List<String> images = new ArrayList<>();
        final Map<String, String> extra = new LinkedHashMap<>();
        int status = UNPAID;
        String name = "", amount = "0.00", goodsAmount = "0.00", deliveryAmount = "0.00", payTime = "", remark = "";
        String receiveName = "", receivePhone = "", receiveAddress = "";
        Delivery delivery;
        Doctor doctor, leader;
        VipPlan vip;
        TryDevice tryDevice;
        int expressStatus, returnId, invoiceId, payType;
        String pickCode = "";
        int[] appraise;
        String appraiseRemark;

        Order(int id, int userId, int type) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.time = now();
            this.no = "YM" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", id);
        }

        boolean isPurchase() {
            return type == GOODS || type == TRIAL || type == VIP;
        }

        void note(int status, String content, String remark) {
            history.add(new String[]{String.valueOf(status), content, remark == null ? now() : remark});
        }
    }

    static final class ReturnOrder {
        final int id;
        final Order order;
        final int returnType;
        final String remark, time;
        final List<String[]> history = new ArrayList<>();
        final List<String> photos = new ArrayList<>();
        int status = RETURN_WAITING;
        String expressCompany = "", expressNo = "";

        ReturnOrder(int id, Order order, int returnType, String remark) {
            this.id = id;
            this.order = order;
            this.returnType = returnType;
            this.remark = remark;
            this.time = now();
        }
    }

    static final class Invoice {
        final int id, userId;
        String type, companyName, companyDuty, remark, email, time;
        int titleType, status = 1;
        final List<Order> orders = new ArrayList<>();

        Invoice(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    private final HealthServer server;
    private final InquiryRoutes inquiry;
    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final Map<Integer, VipPlan> vipPlans = new LinkedHashMap<>();
    private final Map<Integer, Delivery> deliveries = new LinkedHashMap<>();
    private final Map<Integer, String[]> expressCompanies = new LinkedHashMap<>();
    private final String[][] goodsTypes = {{"1", "1", "血压计"}, {"1", "2", "血氧仪"}, {"1", "3", "心电贴"}, {"2", "4", "睡眠套餐"}, {"2", "5", "心电套餐"},
            {"2", "6", "糖尿病套餐"}};
    /** Cart discounts: name and rate. */
    private final String[][] rateDiscounts = {{"会员九折", "0.9"}};
    /** Order discounts: id, name, amount off, from what order amount. */
    private final String[][] amountDiscounts = {{"1", "满200减20", "20.00", "200.00"}};
    private final Map<Integer, Address> addresses = new LinkedHashMap<>();
    private final Map<Integer, CartItem> cart = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, ReturnOrder> returns = new LinkedHashMap<>();
    private final Map<Integer, Invoice> invoices = new LinkedHashMap<>();
    private int nextId = 1;

    private ShopRoutes(HealthServer server) {
        this.server = server;
        this.inquiry = server.inquiry;
        Goods g = addGoods(new Goods(1, "智能血压计 BP5S", 1, 1, "399.00", "299.00", "上臂式", true, false, 0, 126, 1));
        g.colours.add(new Colour(101, "白色"));
        g.colours.add(new Colour(102, "黑色"));
        g = addGoods(new Goods(2, "指夹式血氧仪 O2", 1, 2, "299.00", "199.00", "指夹式", false, false, 0, 88, 1));
        g.colours.add(new Colour(201, "蓝色"));
        g = addGoods(new Goods(3, "动态心电贴", 1, 3, "999.00", "799.00", "单导联", true, true, 0, 64, 1));
        g.colours.add(new Colour(301, "标准版"));
        g.tryDevices.add(new TryDevice(31, "心电贴试用装", "VV-200", "0.00"));
        g = addGoods(new Goods(4, "睡眠监测套餐", 2, 4, "1299.00", "999.00", "半年", true, true, 3, 32, 1));
        g.colours.add(new Colour(401, "半年"));
        g.tryDevices.add(new TryDevice(41, "家用呼吸机试用", "RS-1", "99.00"));
        Collections.addAll(g.content, "睡眠监测设备一台", "医生解读报告 3 次", "专属医生随访");
        g = addGoods(new Goods(5, "心电监测套餐", 2, 5, "1999.00", "1599.00", "一年", false, true, 6, 21, 1));
        g.colours.add(new Colour(501, "一年"));
        Collections.addAll(g.content, "动态心电贴一套", "心电报告解读 6 次", "专属医生随访");
        g = addGoods(new Goods(6, "糖尿病年度管理服务", 2, 6, "599.00", "499.00", "一年", true, true, 4, 12, 2));
        g.colours.add(new Colour(601, "一年"));
        Collections.addAll(g.content, "血糖仪一台", "季度随访 4 次", "饮食与运动指导");

        vipPlans.put(1, new VipPlan(1, 1, 103, "睡眠会员", "299.00", "睡眠报告医生解读", "专属医生咨询", "呼吸机免费试用"));
        vipPlans.put(2, new VipPlan(2, 2, 101, "心电会员", "399.00", "心电报告医生解读", "专属医生咨询", "心电贴免费试用"));
        vipPlans.put(3, new VipPlan(3, 3, 101, "SVIP会员", "1999.00", "医院就诊通道", "上门设备监测", "专属医生咨询"));

        deliveries.put(1, new Delivery(1, 1, "快递配送", "0.00", "", ""));
        deliveries.put(2, new Delivery(2, 2, "到店自提", "0.00", "0571-88000000", "市第一人民医院门诊楼一层"));

        expressCompanies.put(1, new String[]{"顺丰速运", "SF"});
        expressCompanies.put(2, new String[]{"中通快递", "ZTO"});
        expressCompanies.put(3, new String[]{"圆通速递", "YTO"});
    }

    private Goods addGoods(Goods g) {
        goods.put(g.id, g);
        return g;
    }

    /** Marks the order paid, as the payment provider's notice would: what a test calls once it has "paid". */
    public static void markPaid(HealthServer server, int orderId) {
        ShopRoutes shop = server.shop;
        synchronized (server.store) {
            Order o = shop.orders.get(orderId);
            if (o == null) {
                throw new IllegalArgumentException("no order " + orderId);
            }
            if (o.status != UNPAID) {
                throw new IllegalStateException("order " + orderId + " is not waiting for payment");
            }
            o.status = PAID;
            o.payTime = now();
            o.note(PAID, "支付成功", o.payTime);
            if (o.type == GOODS || o.type == TRIAL) {
                if (o.delivery != null && o.delivery.type == 2) {
                    o.pickCode = String.format("%06d", 100000 + o.id);
                    o.note(PAID, "待自提", o.delivery.address);
                } else {
                    o.expressStatus = 2;
                    String[] company = shop.expressCompanies.get(1);
                    o.logistics.add(new String[]{"【" + company[0] + "】商家已发货，运单号 " + company[1] + String.format("%010d", o.id), now()});
                    o.note(PAID, "商家已发货", now());
                }
                for (Line l : o.lines) {
                    l.goods.sales += l.quantity;
                }
            }
        }
    }

    static ShopRoutes register(HealthServer server) {
        ShopRoutes shop = new ShopRoutes(server);
        shop.registerGoods();
        shop.registerCartAndAddresses();
        shop.registerOrders();
        shop.registerAfterSales();
        shop.registerInvoices();
        return shop;
    }

    // ---- goods, categories, VIP plans, doctors ----

    private void registerGoods() {
        server.on("GET", "market/index", r -> {
            String name = r.optParam("goods_name");
            List<Object> all = new ArrayList<>();
            List<Object> hot = new ArrayList<>();
            for (Goods g : goods.values()) {
                if (name == null || name.isEmpty() || g.name.contains(name)) {
                    all.add(goodsItem(g));
                }
                if (g.hot) {
                    hot.add(goodsItem(g));
                }
            }
            List<Object> top = new ArrayList<>();
            top.add(banner(1, "top", goods.get(1)));
            top.add(banner(1, "top", goods.get(4)));
            return map("banner_mid", banner(1, "mid", goods.get(3)), "banner_top", top, "goods", all, "hot_goods", hot);
        });
        server.on("GET", "market/goods/list", r -> {
            int goodsClass = r.intParam("goods_class");
            String type = r.optParam("goods_type");
            List<Object> list = new ArrayList<>();
            for (Goods g : goods.values()) {
                if (g.goodsClass == goodsClass && (type == null || type.isEmpty() || type.equals("0") || type.equals(String.valueOf(g.type)))) {
                    list.add(goodsItem(g));
                }
            }
            return map("goods", list);
        });
        server.on("GET", "market/goodstype/list", r -> {
            String goodsClass = r.param("goods_class");
            List<Object> list = new ArrayList<>();
            for (String[] t : goodsTypes) {
                if (t[0].equals(goodsClass)) {
                    list.add(map("goods_type", Integer.parseInt(t[1]), "type_name", t[2]));
                }
            }
            if (list.isEmpty()) {
                throw new HealthServer.ApiError("没有该商品分类");
            }
            return map("list", list);
        });
        server.on("GET", "market/goods/detail/new", r -> {
            Goods g = goods(r.param("goods_id"));
            List<Object> colours = new ArrayList<>();
            for (Colour c : g.colours) {
                colours.add(map("color_name", c.name, "goods_color_id", c.id));
            }
            return map("discount_amount", g.price, "goods_amount", g.listPrice, "goods_class", g.goodsClass,
                    "goods_id", g.id, "goods_name", g.name, "goods_picUrl", pic(g), "goods_sales", String.valueOf(g.sales),
                    "packageList", new ArrayList<>(), "colorInfo", colours,
                    "goods_detail_images", List.of("goods/" + g.id + "-detail.png"), "goods_images", List.of(pic(g)));
        });
        server.on("GET", "market/try/device/list", r -> {
            Goods g = goods(r.param("goods_id"));
            List<Object> list = new ArrayList<>();
            for (TryDevice d : g.tryDevices) {
                list.add(map("try_goods_amount", d.amount, "try_goods_id", d.id, "try_goods_model", d.model,
                        "try_goods_name", d.name, "try_goods_picUrl", "try/" + d.id + ".png"));
            }
            return map("goods_id", g.id, "list", list);
        });
        server.on("GET", "market/confirm/detail", r -> {
            Goods g = goods(r.param("goods_id"));
            TryDevice d = g.tryDevice(r.param("try_goods_id"));
            Address a = defaultAddress(r.user().id);
            Colour c = g.colours.get(0);
            return map("color_name", c.name, "deliveryInfo", deliveryInfo(false), "discountInfo", rateDiscountInfo(),
                    "giftList", new ArrayList<>(), "goods_amount", d.amount, "goods_color_id", c.id, "goods_id", g.id,
                    "goods_name", d.name, "goods_picUrl", pic(g), "goods_specs", d.model, "is_need_doctor", g.needDoctor ? 1 : 0,
                    "receive_adress", a == null ? "" : fullAddress(a), "receive_name", a == null ? "" : a.name,
                    "receive_phone", a == null ? "" : a.phone, "try_goods_id", d.id);
        });
        server.on("GET", "market/confirm/detail/new", r -> {
            Goods g = goods(r.param("goods_id"));
            // The goods screen offers no choice of colour and asks with colour 0: the goods' first.
            Colour c = "0".equals(r.param("goods_color_id")) ? g.colours.get(0) : g.colour(r.param("goods_color_id"));
            Address a = defaultAddress(r.user().id);
            List<Object> discounts = new ArrayList<>();
            for (String[] d : amountDiscounts) {
                if (new BigDecimal(g.price).compareTo(new BigDecimal(d[3])) >= 0) {
                    discounts.add(map("discount_id", d[0], "discount_name", d[1], "discount_amount", d[2]));
                }
            }
            return map("address_id", a == null ? 0 : a.id, "goods_id", g.id, "goods_deposit", "0.00", "color_name", c.name,
                    "goods_specs", g.specs, "goods_class", g.goodsClass, "goods_name", g.name, "goods_color_id", c.id,
                    "goods_picUrl", pic(g), "goods_amount", g.listPrice, "amount", g.price,
                    "receive_name", a == null ? "" : a.name, "receive_adress", a == null ? "" : fullAddress(a),
                    "receive_phone", a == null ? "" : a.phone, "is_need_doctor", g.needDoctor ? 1 : 0,
                    "is_need_leader", g.goodsClass == 2 ? 1 : 0, "goods_content", g.content, "deliveryInfo", deliveryInfo(true),
                    "discountInfo", discounts, "relation_parts", new ArrayList<>(), "packageList", new ArrayList<>());
        });
        server.on("GET", "vip/sleep/service/detail", r -> {
            List<Object> list = new ArrayList<>();
            for (VipPlan p : vipPlans.values()) {
                list.add(map("amount", p.amount, "jumpUrl", "", "vip_ID", p.id, "vip_name", p.name, "isSelected", false));
            }
            int sales = 0;
            for (Order o : orders.values()) {
                if (o.type == VIP && o.status != UNPAID && o.status != CANCELLED) {
                    sales++;
                }
            }
            return map("bannerUrl", List.of("vip/banner.png"),
                    "contentUrl", List.of("vip/content.png"), "list", list, "sales", String.valueOf(sales));
        });
        server.on("GET", "vip/buy/detail", r -> {
            VipPlan p = vipPlan(r.param("vip_ID"));
            String userId = r.optParam("user_ID");
            Doctor d = userId == null || userId.isEmpty() ? inquiry.doctor(p.doctorId) : doctor(userId);
            return map("dept_name", inquiry.dept(d.deptId).name, "group_name", inquiry.teamName(d), "hospital_ID", d.hospitalId, "member_field", d.field,
                    "member_name", d.name, "member_picUrl", inquiry.pic(d), "member_title", inquiry.title(d), "sex", d.sex,
                    "user_ID", d.userId, "amount", p.amount, "gooods_id", String.valueOf(p.id), "vipContentList", vipContent(p));
        });
        server.on("GET", "vip/info", r -> {
            Store.User u = r.user();
            Order vip = null;
            for (Order o : orders.values()) {
                if (o.userId == u.id && o.type == VIP && (o.status == PAID || o.status == DONE)) {
                    vip = o;
                }
            }
            List<Object> plans = new ArrayList<>();
            for (VipPlan p : vipPlans.values()) {
                plans.add(map("banner_url", "vip/" + p.id + ".png", "vipContentList", vipContent(p),
                        "vip_ID", p.id, "amount", p.amount, "vip_type", p.type, "vip_name", p.name, "jump_url", ""));
            }
            List<Object> members = new ArrayList<>();
            List<Object> hospitals = new ArrayList<>();
            // The app reads member levels 0 (none), 2 (VIP: upgrade offers) and 3 (SVIP, plan kind 3: hospitals, devices).
            int level = vip == null ? 0 : vip.vip.type == 3 ? 3 : 2;
            List<Object> upgrades = new ArrayList<>();
            List<Object> devices = new ArrayList<>();
            for (VipPlan p : vipPlans.values()) {
                if (level == 2 && p.type == 3) {
                    upgrades.add(map("vip_ID", p.id, "vipContentList", vipContent(p)));
                }
            }
            if (level == 3) {
                devices.add(map("device_model", "VV-200", "device_name", "动态心电贴", "device_picurl", "files/device-ecg.png",
                        "device_relation_ID", "1", "remain_times", "4"));
            }
            if (vip != null) {
                // A leader who is the plan's doctor is listed once.
                boolean sameLeader = vip.leader != null && vip.leader.userId == vip.doctor.userId;
                for (Doctor d : sameLeader ? new Doctor[]{vip.doctor} : new Doctor[]{vip.doctor, vip.leader}) {
                    if (d != null) {
                        members.add(map("group_name", inquiry.teamName(d), "huanxin_username", d.imUsername(), "member_field", d.field,
                                "member_name", d.name, "member_picUrl", inquiry.pic(d), "member_title", inquiry.title(d), "sex", d.sex,
                                "user_ID", String.valueOf(d.userId), "order_ID", "", "order_status", 0, "amount_consult", "0",
                                "group_ID", String.valueOf(d.groupId), "hospital_ID", String.valueOf(d.hospitalId)));
                    }
                }
                InquiryRoutes.Hospital h = inquiry.hospital(vip.doctor.hospitalId);
                Map<String, Object> hospital = inquiry.hospitalHead(h);
                hospital.put("hospital_information", h.info);
                hospitals.add(hospital);
            }
            LocalDateTime paid = vip == null ? null : LocalDateTime.parse(vip.payTime, TIME);
            return map("deviceInfoList", devices, "hospitalInfoList", hospitals, "name", u.name, "picUrl", u.picUrl,
                    "sex", u.sex, "upgradeContent", upgrades, "user_ID", String.valueOf(u.id),
                    "vip_expiry_date", paid == null ? "" : paid.plusYears(1).format(DAY),
                    // The goods whose trial a plan of kind 1 offers: the sleep package.
                    "try_goods_id", 4,
                    "vip_ID", vip == null ? "" : String.valueOf(vip.vip.id), "vipInfoList", plans, "vipMemberInfoList", members,
                    "vip_picurl", vip == null ? null : "vip/" + vip.vip.id + ".png",
                    "vip_remain", paid == null ? "0" : String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(LocalDateTime.now(), paid.plusYears(1))),
                    "vip_type", level);
        });
        server.on("GET", "medical/group/leader/info", r -> {
            Doctor d = doctor(r.param("member_userid"));
            return map("member", doctorCard(d), "leader", doctorCard(inquiry.leaderOf(d)));
        });
    }

    // ---- cart and addresses ----

    private void registerCartAndAddresses() {
        // The H5 shop's "add to cart" (ShopWebActivity hands the cart over to the app afterwards).
        server.on("POST", "market/shopping/cart/add", r -> {
            int user = r.user().id;
            Goods g = goods(r.param("goods_id"));
            Colour c = g.colour(r.param("goods_color_id"));
            int quantity = r.intParam("quantity");
            if (quantity < 1) {
                throw new HealthServer.ApiError("数量不正确");
            }
            for (CartItem item : cart.values()) {
                if (item.userId == user && item.goods == g && item.colour == c) {
                    item.quantity += quantity;
                    return new HealthServer.Reply(item.id, "已加入购物车");
                }
            }
            CartItem item = new CartItem(nextId++, user, g, c, quantity);
            cart.put(item.id, item);
            return new HealthServer.Reply(item.id, "已加入购物车");
        });
        server.on("GET", "market/shopping/cart/list", r -> {
            int user = r.user().id;
            List<Object> list = new ArrayList<>();
            for (CartItem item : cart.values()) {
                if (item.userId == user) {
                    list.add(map("shopping_cart_ID", item.id, "goods_name", item.goods.name, "color_name", item.colour.name,
                            "discount_amount", item.goods.price, "quantity", item.quantity, "select", false));
                }
            }
            return map("list", list);
        });
        server.on("POST", "market/shopping/cart/update", r -> {
            int user = r.user().id;
            JsonElement list = r.body().get("list");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new HealthServer.ApiError("缺少参数 list");
            }
            Map<CartItem, Integer> changes = new LinkedHashMap<>();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                CartItem item = cartItem(user, o.get("shopping_cart_ID").getAsInt());
                int quantity = o.get("quantity").getAsInt();
                if (quantity < 1) {
                    throw new HealthServer.ApiError("数量不正确");
                }
                changes.put(item, quantity);
            }
            changes.forEach((item, quantity) -> item.quantity = quantity);
            return new HealthServer.Reply("", "修改成功");
        });
        server.on("POST", "market/shopping/cart/remove", r -> {
            CartItem item = cartItem(r.user().id, r.intParam("shopping_cart_ID"));
            cart.remove(item.id);
            return new HealthServer.Reply("", "删除成功");
        });
        server.on("GET", "market/shopping/cart/confirm/detail", r -> {
            int user = r.user().id;
            List<CartItem> items = cartItems(user, r.param("shopping_cart_Ids"));
            Address a = defaultAddress(user);
            boolean needDoctor = false;
            List<Object> info = new ArrayList<>();
            for (CartItem item : items) {
                needDoctor |= item.goods.needDoctor;
                info.add(map("shopping_cart_ID", item.id, "goods_name", item.goods.name, "goods_amount", item.goods.price,
                        "quantity", item.quantity, "parts_goods_name", item.goods.name, "parts_amount", item.goods.price));
            }
            return map("receive_name", a == null ? "" : a.name, "receive_phone", a == null ? "" : a.phone,
                    "receive_adress", a == null ? "" : fullAddress(a), "is_need_doctor", needDoctor ? 1 : 0, "goodsInfo", info,
                    "deliveryInfo", deliveryInfo(false), "discountInfo", rateDiscountInfo(), "giftList", new ArrayList<>());
        });
        server.on("GET", "client/address/list", r -> {
            int user = r.user().id;
            int type = r.intParam("address_type");
            List<Object> list = new ArrayList<>();
            for (Address a : addresses.values()) {
                if (a.userId == user && a.type == type) {
                    list.add(map("address_id", a.id, "receive_name", a.name, "receive_phone", a.phone, "province_name", a.province,
                            "city_name", a.city, "district_name", a.district, "receive_adress", a.address, "is_default", a.isDefault));
                }
            }
            return map("list", list);
        });
        server.on("POST", "client/address/save", r -> {
            int user = r.user().id;
            int id = r.intParam("address_id");
            Address a;
            if (id == 0) {
                a = new Address(nextId++, user, r.intParam("address_type"));
            } else {
                a = address(user, id);
            }
            String name = r.param("receive_name");
            String phone = r.param("receive_phone");
            if (!phone.matches("1\\d{10}")) {
                throw new HealthServer.ApiError("手机号格式不正确");
            }
            a.name = name;
            a.phone = phone;
            a.province = r.param("province_name");
            a.city = r.param("city_name");
            a.district = r.param("district_name");
            a.address = r.param("receive_adress");
            boolean first = true;
            for (Address other : addresses.values()) {
                if (other.userId == user && other.type == a.type && other != a) {
                    first = false;
                }
            }
            a.isDefault = first || "1".equals(r.optParam("is_default")) ? 1 : 0;
            if (a.isDefault == 1) {
                for (Address other : addresses.values()) {
                    if (other.userId == user && other.type == a.type && other != a) {
                        other.isDefault = 0;
                    }
                }
            }
            addresses.put(a.id, a);
            return new HealthServer.Reply(String.valueOf(a.id), "保存成功");
        });
        server.on("POST", "client/address/delete", r -> {
            Address a = address(r.user().id, r.intParam("address_id"));
            addresses.remove(a.id);
            if (a.isDefault == 1) {
                for (Address other : addresses.values()) {
                    if (other.userId == a.userId && other.type == a.type) {
                        other.isDefault = 1;
                        break;
                    }
                }
            }
            return new HealthServer.Reply("", "删除成功");
        });
    }

    // ---- orders: create, pay, list, detail, status ----

    private void registerOrders() {
        server.on("POST", "pay/create/order/goods", r -> {
            int user = r.user().id;
            JsonElement cartIds = r.body().get("shopping_cart_ids");
            Order o;
            if (cartIds != null && cartIds.isJsonArray()) {
                List<CartItem> items = new ArrayList<>();
                for (JsonElement e : cartIds.getAsJsonArray()) {
                    items.add(cartItem(user, e.getAsInt()));
                }
                if (items.isEmpty()) {
                    throw new HealthServer.ApiError("请选择商品");
                }
                o = new Order(nextId++, user, GOODS);
                for (CartItem item : items) {
                    o.lines.add(new Line(item.goods, item.colour, item.quantity, item.goods.price));
                }
                fillDelivery(o, r, deliveryByType(r.param("delivery_type")));
                applyRate(o, r.optParam("discount_name"));
                for (CartItem item : items) {
                    cart.remove(item.id);
                }
            } else {
                Goods g = goods(r.param("goods_id"));
                Colour c = g.colour(r.param("goods_color_id"));
                int quantity = r.intParam("quantity");
                if (quantity < 1) {
                    throw new HealthServer.ApiError("数量不正确");
                }
                String tryId = r.optParam("try_goods_id");
                boolean trial = tryId != null && !tryId.isEmpty() && !tryId.equals("0");
                o = new Order(nextId++, user, trial ? TRIAL : GOODS);
                if (trial) {
                    o.tryDevice = g.tryDevice(tryId);
                }
                o.lines.add(new Line(g, c, quantity, trial ? o.tryDevice.amount : g.price));
                fillDelivery(o, r, deliveryByType(r.param("delivery_type")));
                applyRate(o, r.optParam("discount_name"));
            }
            o.doctor = optDoctor(r.optParam("member_user_id"));
            finishGoodsOrder(o, r.optParam("remark"));
            return map("order_ID", o.id, "order_time", o.time);
        });
        server.on("POST", "pay/create/order/goods/new", r -> {
            int user = r.user().id;
            JsonElement list = r.body().get("goodsList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new HealthServer.ApiError("请选择商品");
            }
            Order o = new Order(nextId++, user, GOODS);
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                Goods g = goods(line.get("goods_id").getAsString());
                Colour c = g.colour(line.get("goods_color_id").getAsString());
                int quantity = line.get("quantity").getAsInt();
                if (quantity < 1) {
                    throw new HealthServer.ApiError("数量不正确");
                }
                o.lines.add(new Line(g, c, quantity, g.price));
            }
            // Express (delivery_type 1) has no config of its own on the order screen: its config id is the pick-up point's.
            Delivery d = "1".equals(r.optParam("delivery_type")) ? deliveryByType("1") : deliveries.get(parseInt(r.param("delivery_config_id")));
            if (d == null) {
                throw new HealthServer.ApiError("没有该配送方式");
            }
            fillDelivery(o, r, d);
            String discountId = r.optParam("discount_id");
            if (discountId != null && !discountId.isEmpty() && !discountId.equals("0")) {
                String[] found = null;
                for (String[] a : amountDiscounts) {
                    if (a[0].equals(discountId)) {
                        found = a;
                    }
                }
                if (found == null || new BigDecimal(o.goodsAmount).compareTo(new BigDecimal(found[3])) < 0) {
                    throw new HealthServer.ApiError("优惠不可用");
                }
                o.amount = money(new BigDecimal(o.amount).subtract(new BigDecimal(found[2])));
            }
            o.doctor = optDoctor(r.optParam("member_user_id"));
            o.leader = optDoctor(r.optParam("leader_user_id"));
            finishGoodsOrder(o, r.optParam("remark"));
            return map("order_ID", o.id, "order_time", o.time);
        });
        server.on("POST", "pay/create/order", r -> {
            Store.User user = r.user();
            // question_type 1/2: text/video consult with the chosen doctor; 3/4: the quick ones, with the doctor
            // on duty unless one is given; none (a VIP member's consult): text with the chosen doctor.
            String rawType = r.optParam("question_type");
            int questionType = rawType == null || rawType.isEmpty() ? 1 : parseInt(rawType);
            String doctorId = orEmpty(r.optParam("user_ID"));
            Doctor d;
            String amount;
            if (questionType == 1 || questionType == 2) {
                d = doctor(r.param("user_ID"));
                String hospitalId = orEmpty(r.optParam("hospital_ID")), groupId = orEmpty(r.optParam("group_ID"));
                if (!hospitalId.isEmpty() && !hospitalId.equals("0") && !hospitalId.equals(String.valueOf(d.hospitalId))
                        || !groupId.isEmpty() && !groupId.equals("0") && !groupId.equals(String.valueOf(d.groupId))) {
                    throw new HealthServer.ApiError("医生信息不符");
                }
                amount = questionType == 1 ? d.amountConsult : d.amountVideo;
            } else if (questionType == 3 || questionType == 4) {
                d = doctorId.isEmpty() || doctorId.equals("0") ? inquiry.onDuty(questionType == 4) : doctor(doctorId);
                amount = inquiry.quickQuestion(questionType).amount;
            } else {
                throw new HealthServer.ApiError("问诊类型不存在");
            }
            int type = questionType % 2 == 1 ? CONSULT : VIDEO;
            if (type == VIDEO && d.videoTime.isEmpty()) {
                throw new HealthServer.ApiError("该医生未设置视频接诊时间");
            }
            for (Order o : orders.values()) {
                if (o.userId == user.id && o.doctor == d && o.type == type && inService(o)) {
                    throw new HealthServer.ApiError("您已经有进行中的订单");
                }
            }
            Order o = new Order(nextId++, user.id, type);
            o.doctor = d;
            o.leader = inquiry.leaderOf(d);
            o.name = d.name + (type == VIDEO ? "医生视频问诊" : "医生问诊");
            // A text consult with a doctor of the user's paid VIP plan costs nothing and starts at once.
            boolean member = type == CONSULT && vipCovers(user.id, d);
            o.amount = o.goodsAmount = member ? "0.00" : amount;
            o.remark = orEmpty(r.optParam("remark"));
            JsonElement list = r.body().get("list");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("filePath")) {
                        o.images.add(e.getAsJsonObject().get("filePath").getAsString());
                    }
                }
            }
            for (String key : new String[]{"patient_name", "patient_age", "patient_birthday", "before_hospital", "before_disease"}) {
                String v = r.optParam(key);
                if (v != null && !v.isEmpty()) {
                    o.extra.put(key, v);
                }
            }
            String videoDate = r.optParam("video_date");
            if (type == VIDEO && videoDate != null && !videoDate.isEmpty()) {
                takeSlot(o, videoDate, r.param("video_time"));
            }
            o.note(UNPAID, "订单已提交，待支付", null);
            if (member) {
                o.status = PAID;
                o.payTime = o.time;
                o.note(PAID, "会员问诊，等待医生接诊", null);
            }
            orders.put(o.id, o);
            server.service.send(user.phone, ServiceRoutes.MSG_ORDER, member ? "问诊已开始" : "订单待支付", o.name
                    + (type == VIDEO && videoDate != null ? " " + o.extra.get("video_date") + " " + o.extra.get("video_time") : ""), o);
            return map("order_ID", o.id, "order_status", o.status, "huanxin_username", d.imUsername(), "order_time", o.time);
        });
        server.on("POST", "pay/create/order/vip", r -> {
            int user = r.user().id;
            VipPlan p = vipPlan(r.param("vip_ID"));
            String doctorId = r.optParam("user_ID");
            Doctor d = doctorId == null || doctorId.isEmpty() ? inquiry.doctor(p.doctorId) : doctor(doctorId);
            Order o = new Order(nextId++, user, VIP);
            o.vip = p;
            o.doctor = d;
            o.leader = inquiry.leaderOf(d);
            o.name = p.name;
            o.amount = o.goodsAmount = p.amount;
            o.note(UNPAID, "订单已提交", null);
            orders.put(o.id, o);
            return map("order_ID", o.id, "order_status", o.status, "order_time", o.time);
        });
        server.on("POST", "pay/order", r -> pay(r, CONSULT));
        server.on("POST", "pay/order/goods/new", r -> pay(r, GOODS));
        server.on("POST", "pay/order/vip", r -> pay(r, VIP));
        server.on("POST", "pay/order/nursing", r -> pay(r, NURSING));
        server.on("GET", "order/list/new", r -> {
            int user = r.user().id;
            int status = r.intParam("status");
            int type = r.intParam("type");
            String query = orEmpty(r.optParam("query"));
            List<Object> list = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.userId != user || (type == 1 && o.isPurchase()) || (type == 2 && !o.isPurchase())
                        || !query.isEmpty() && !o.name.contains(query) || !inTab(o, status)) {
                    continue;
                }
                list.add(0, map("order_ID", o.id, "order_type", o.type, "order_status", o.status, "name", o.name,
                        "remark", o.remark, "amount", o.amount, "order_time", o.time, "member_title", o.doctor == null ? "" : inquiry.title(o.doctor)));
            }
            return map("list", list);
        });
        server.on("GET", "order/detail", r -> {
            Order o = order(r.user().id, r.param("order_ID"));
            Doctor d = o.doctor;
            return map("amount", o.amount, "group_name", d == null ? "" : inquiry.teamName(d), "huanxin_username", d == null ? "" : d.imUsername(),
                    "member_name", d == null ? "" : d.name, "member_title", d == null ? "" : inquiry.title(d), "order_ID", o.id,
                    "order_no", o.no, "order_status", o.status, "order_time", o.time, "order_type", o.type, "pay_time", o.payTime,
                    "picUrl", d == null ? "" : inquiry.pic(d), "questions_times", o.type == CONSULT ? InquiryRoutes.QUESTIONS : 0,
                    "sex", d == null ? 0 : d.sex, "status_content", history(o.history), "total_amount", o.goodsAmount,
                    "user_ID", d == null ? "" : String.valueOf(d.userId), "hospital_ID", d == null ? "" : String.valueOf(d.hospitalId),
                    "play_back_url", null, "video_status", videoStatus(o), "video_rest_time", "", "video_date", o.extra.getOrDefault("video_date", ""),
                    "video_time", o.extra.getOrDefault("video_time", ""), "is_appraise", o.appraise == null ? 0 : 1);
        });
        server.on("GET", "order/consult/info", r -> {
            Store.User user = r.user();
            Order o = order(user.id, r.param("order_ID"));
            String birthday = o.extra.getOrDefault("patient_birthday", user.birthday);
            return map("amount_consult", o.amount, "before_disease", o.extra.get("before_disease"), "before_hospital", o.extra.get("before_hospital"),
                    "imageUrl", o.images, "order_ID", o.id, "order_type", o.type, "order_status", o.status, "order_time", o.time,
                    "video_date", o.extra.get("video_date"), "patient_age", o.extra.getOrDefault("patient_age", age(birthday)),
                    "patient_birthday", birthday, "patient_name", o.extra.getOrDefault("patient_name", user.name), "patient_sex", user.sex,
                    "questions_times", o.type == CONSULT ? InquiryRoutes.QUESTIONS : 0, "remark", o.remark,
                    "video_status", o.type == VIDEO ? 0 : null, "video_time", o.extra.get("video_time"));
        });
        server.on("GET", "order/goods/detail", r -> {
            Order o = order(r.user().id, r.param("order_ID"));
            if (o.type != GOODS && o.type != TRIAL) {
                throw new HealthServer.ApiError("不是商品订单");
            }
            Line first = o.lines.get(0);
            int quantity = 0;
            List<Object> lines = new ArrayList<>();
            for (Line l : o.lines) {
                quantity += l.quantity;
                lines.add(map("goods_id", l.goods.id, "goods_name", l.goods.name, "goods_amount", l.price, "goods_picUrl", pic(l.goods),
                        "amount", money(new BigDecimal(l.price).multiply(BigDecimal.valueOf(l.quantity))), "quantity", l.quantity,
                        "color_name", l.colour.name));
            }
            ReturnOrder ret = o.returnId == 0 ? null : returns.get(o.returnId);
            boolean returnable = (o.status == PAID || o.status == DONE) && o.type == GOODS;
            return map("order_ID", o.id, "order_no", o.no, "order_type", o.type, "order_status", o.status, "quantity", quantity,
                    "total_amount", o.goodsAmount, "amount", o.amount, "order_time", o.time, "pay_time", o.payTime,
                    "goods_name", o.name, "goods_amount", first.price, "goods_picUrl", pic(first.goods), "color_name", first.colour.name,
                    "receive_name", o.receiveName, "receive_phone", o.receivePhone, "receive_adress", o.receiveAddress,
                    "express_status", o.expressStatus, "goods_id", first.goods.id, "is_order", 1, "is_write", 0,
                    "try_goods_code", o.tryDevice == null ? "" : o.tryDevice.model + "-" + o.id, "goods_pickcode", o.pickCode,
                    "allow_return", returnable && ret == null ? 1 : 0, "order_return_ID", ret == null ? 0 : ret.id,
                    "status_content", history(o.history), "vipContentList", first.goods.content, "cartList", lines,
                    "delivery_name", o.delivery.name, "delivery_phone", o.delivery.phone, "delivery_adress", o.delivery.address,
                    "delivery_type", o.delivery.type, "giftList", new ArrayList<>());
        });
        server.on("GET", "order/vip/detail", r -> {
            Order o = order(r.user().id, r.param("order_ID"));
            if (o.type != VIP) {
                throw new HealthServer.ApiError("不是会员订单");
            }
            return map("order_no", o.no, "order_status", o.status, "order_time", o.time, "pay_time", o.payTime,
                    "total_amount", o.goodsAmount, "amount", o.amount, "doctor_name", o.doctor.name,
                    "status_content", history(o.history), "vipContentList", o.vip.content);
        });
        server.on("POST", "order/update/status", r -> {
            Store.User user = r.user();
            Order o = order(user.id, r.param("order_ID"));
            if (o.isPurchase()) {
                throw new HealthServer.ApiError("不是问诊订单");
            }
            // type 3 (the chat): the consult is over; else (the order screen): an unpaid order is
            // cancelled, a paid one not yet received is refunded.
            String done;
            if ("3".equals(r.optParam("type")) && inService(o)) {
                o.status = SERVED;
                done = "问诊已完成";
            } else if (!"3".equals(r.optParam("type")) && o.status == UNPAID) {
                o.status = WITHDRAWN;
                done = "订单已取消";
            } else if (!"3".equals(r.optParam("type")) && o.status == PAID) {
                o.status = REFUNDED;
                done = "已退款 " + o.amount;
            } else {
                throw new HealthServer.ApiError("订单当前状态不能进行此操作");
            }
            o.note(o.status, done, null);
            server.service.send(user.phone, ServiceRoutes.MSG_ORDER, done, o.name, o);
            return new HealthServer.Reply(null, done);
        });
        server.on("POST", "order/update/status/goods", r -> {
            Order o = order(r.user().id, r.param("order_ID"));
            if (o.type != GOODS && o.type != TRIAL) {
                throw new HealthServer.ApiError("不是商品订单");
            }
            String type = r.param("type");
            if (type.equals("1")) {
                if (o.status != PAID) {
                    throw new HealthServer.ApiError("订单当前状态不可确认收货");
                }
                o.status = DONE;
                o.expressStatus = 3;
                o.note(DONE, "已确认收货", null);
                return new HealthServer.Reply(null, "确认收货成功");
            }
            if (type.equals("2")) {
                if (o.status != UNPAID) {
                    throw new HealthServer.ApiError("订单当前状态不可取消");
                }
                o.status = CANCELLED;
                o.note(CANCELLED, "订单已取消", null);
                return new HealthServer.Reply(null, "订单已取消");
            }
            throw new HealthServer.ApiError("参数错误 type");
        });
        server.on("POST", "order/again/video/time", r -> {
            Store.User user = r.user();
            Order o = order(user.id, r.param("order_ID"));
            if (o.type != VIDEO || (o.status != UNPAID && o.status != PAID)) {
                throw new HealthServer.ApiError("订单当前状态不可改约");
            }
            // The video screen sends the day and the slot, the order screen the day only (the slot kept).
            String date = r.optParam("video_date");
            if (date == null || date.isEmpty()) {
                takeSlot(o, r.param("reserve_date"), o.extra.getOrDefault("video_time", o.doctor.videoTime));
            } else {
                takeSlot(o, date, r.param("video_time"));
            }
            String when = o.extra.get("video_date") + " " + o.extra.get("video_time");
            o.note(o.status, "预约时间改为 " + when, null);
            server.service.send(user.phone, ServiceRoutes.MSG_ORDER, "视频问诊已改期", o.name + " 改为 " + when, o);
            return new HealthServer.Reply(null, "改约成功");
        });
        server.on("GET", "express/info", r -> {
            Order o = order(r.user().id, r.param("order_ID"));
            if (o.logistics.isEmpty()) {
                throw new HealthServer.ApiError("订单还未发货");
            }
            List<Object> list = new ArrayList<>();
            for (String[] l : o.logistics) {
                list.add(0, map("context", l[0], "time", l[1]));
            }
            return map("list", list);
        });
        server.on("POST", "appraise/order/question", r -> {
            Order o = order(r.user().id, r.param("order_id"));
            if (!paidFor(o)) {
                throw new HealthServer.ApiError("订单当前状态不可评价");
            }
            if (o.appraise != null) {
                throw new HealthServer.ApiError("订单已评价");
            }
            int question = r.intParam("appraise_question");
            int service = r.intParam("appraise_service");
            if (question < 1 || question > 5 || service < 1 || service > 5) {
                throw new HealthServer.ApiError("评分不正确");
            }
            o.appraise = new int[]{question, service};
            o.appraiseRemark = orEmpty(r.optParam("remark"));
            return new HealthServer.Reply("", "评价成功");
        });
        server.on("GET", "appraise/order/question/detail", r -> {
            Order o = order(r.user().id, r.param("order_id"));
            if (o.appraise == null) {
                throw new HealthServer.ApiError("订单还未评价");
            }
            return map("appraise_question", o.appraise[0], "appraise_service", o.appraise[1], "remark", o.appraiseRemark);
        });
        server.on("GET", "order/patient/service/list", r -> {
            int user = r.user().id;
            String type = r.param("type");
            List<Object> list = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.userId != user || o.lines.isEmpty() || o.lines.get(0).goods.services == 0 || (o.status != PAID && o.status != DONE)) {
                    continue;
                }
                Goods g = o.lines.get(0).goods;
                // The app shows remain as days: a package runs half a year or a year (its specs) from payment.
                LocalDate end = LocalDateTime.parse(o.payTime, TIME).toLocalDate().plusMonths(("半年".equals(g.specs) ? 6 : 12) * o.lines.get(0).quantity);
                int remain = (int) java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), end);
                boolean current = o.status == PAID;
                if (type.equals("1") != current) {
                    continue;
                }
                Doctor d = o.doctor == null ? inquiry.doctor(inquiry.team(g.groupId).leaderId) : o.doctor;
                list.add(map("goods_name", g.name, "group_name", inquiry.teamName(d), "hospital_name", inquiry.hospitalName(d), "member_name", d.name,
                        "member_picUrl", inquiry.pic(d), "member_title", inquiry.title(d), "goods_id", g.id, "remain", current ? remain : 0,
                        "service_id", o.id, "status", current ? 1 : 2, "order_time", o.time));
            }
            return map("list", list);
        });
        server.on("GET", "order/patient/service/detail", r -> {
            Order o = order(r.user().id, r.param("service_id"));
            if (o.lines.isEmpty() || o.lines.get(0).goods.services == 0 || (o.status != PAID && o.status != DONE)) {
                throw new HealthServer.ApiError("没有该服务");
            }
            Doctor d = o.doctor == null ? inquiry.doctor(inquiry.team(o.lines.get(0).goods.groupId).leaderId) : o.doctor;
            Doctor leader = o.leader == null ? inquiry.leaderOf(d) : o.leader;
            return map("doctor", doctorCard(d), "leader", doctorCard(leader), "relation_goods_content", o.lines.get(0).goods.content);
        });
    }

    // ---- returns and their shipments ----

    private void registerAfterSales() {
        server.on("POST", "order/return/submit", r -> {
            Order o = order(r.user().id, r.param("order_ID"));
            int type = r.intParam("return_type");
            if (o.type != GOODS || (o.status != PAID && o.status != DONE)) {
                throw new HealthServer.ApiError("订单当前状态不可申请售后");
            }
            if (o.returnId != 0) {
                throw new HealthServer.ApiError("订单已在售后中");
            }
            if (type != 1 && type != 2) {
                throw new HealthServer.ApiError("参数错误 return_type");
            }
            ReturnOrder ret = new ReturnOrder(nextId++, o, type, orEmpty(r.optParam("remark")));
            JsonElement list = r.body().get("list");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    ret.photos.add(e.getAsJsonObject().get("filePath").getAsString());
                }
            }
            ret.history.add(new String[]{String.valueOf(RETURN_WAITING), type == 1 ? "退款申请已提交，请寄回商品" : "换货申请已提交，请寄回商品", ret.time});
            returns.put(ret.id, ret);
            o.returnId = ret.id;
            return new HealthServer.Reply(String.valueOf(ret.id), "提交成功");
        });
        server.on("GET", "order/return/detail", r -> {
            ReturnOrder ret = returnOrder(r.user().id, r.param("order_id"));
            Line first = ret.order.lines.get(0);
            return map("order_no", ret.order.no, "order_type", ret.order.type, "order_ID", ret.order.id, "color_name", first.colour.name,
                    "goods_picUrl", pic(first.goods), "amount", ret.order.amount, "goods_name", ret.order.name, "order_status", ret.status,
                    "order_time", ret.time, "status_content", history(ret.history), "remark", ret.remark, "return_type", ret.returnType);
        });
        server.on("POST", "order/return/cancel", r -> {
            ReturnOrder ret = returnOrder(r.user().id, r.param("order_id"));
            if (ret.status != RETURN_WAITING) {
                throw new HealthServer.ApiError("售后当前状态不可撤销");
            }
            ret.status = RETURN_WITHDRAWN;
            ret.history.add(new String[]{String.valueOf(RETURN_WITHDRAWN), "售后申请已撤销", now()});
            ret.order.returnId = 0;
            return new HealthServer.Reply("", "已撤销");
        });
        server.on("GET", "express/detail", r -> {
            List<Object> list = new ArrayList<>();
            expressCompanies.forEach((id, c) -> list.add(map("express_name", c[0], "express_id", id, "company", c[1])));
            return map("list", list);
        });
        server.on("POST", "express/return/submit", r -> {
            ReturnOrder ret = returnOrder(r.user().id, r.param("order_id"));
            String[] company = expressCompanies.get(parseInt(r.param("express_id")));
            if (company == null) {
                throw new HealthServer.ApiError("没有该快递公司");
            }
            String no = r.param("express_no");
            if (ret.status != RETURN_WAITING) {
                throw new HealthServer.ApiError("售后当前状态不可填写物流");
            }
            ret.status = RETURN_SENT;
            ret.expressCompany = company[0];
            ret.expressNo = no;
            ret.history.add(new String[]{String.valueOf(RETURN_SENT), "商品已寄回：" + company[0] + " " + no, now()});
            return new HealthServer.Reply("", "提交成功");
        });
    }

    // ---- invoices over paid orders ----

    private void registerInvoices() {
        server.on("GET", "invoice/allow/order/list", r -> {
            int user = r.user().id;
            String type = r.param("type");
            List<Object> list = new ArrayList<>();
            for (Order o : orders.values()) {
                if (invoiceable(o, user, type, 0)) {
                    list.add(map("order_ID", o.id, "order_type", o.type, "name", o.name, "amount", o.amount, "order_time", o.time, "select", false));
                }
            }
            return map("list", list);
        });
        server.on("POST", "invoice/submit", r -> {
            int user = r.user().id;
            String invoiceId = r.optParam("invoice_ID");
            Invoice inv;
            if (invoiceId == null || invoiceId.isEmpty() || invoiceId.equals("0")) {
                inv = new Invoice(nextId++, user);
            } else {
                inv = invoices.get(parseInt(invoiceId));
                if (inv == null || inv.userId != user) {
                    throw new HealthServer.ApiError("发票不存在");
                }
            }
            String type = r.param("invoice_type");
            int titleType = r.intParam("title_type");
            String email = r.param("receive_email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new HealthServer.ApiError("邮箱格式不正确");
            }
            String company = orEmpty(r.optParam("company_name"));
            String duty = orEmpty(r.optParam("company_duty"));
            if (titleType == 1 && (company.isEmpty() || duty.isEmpty())) {
                throw new HealthServer.ApiError("请填写单位名称和税号");
            }
            if (company.isEmpty()) {
                throw new HealthServer.ApiError("请填写发票抬头");
            }
            List<Order> chosen = new ArrayList<>();
            JsonElement ids = r.body().get("order_ids");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    Order o = orders.get(parseInt(e.getAsString()));
                    if (o == null || !invoiceable(o, user, type, inv.id)) {
                        throw new HealthServer.ApiError("订单不可开票");
                    }
                    chosen.add(o);
                }
            }
            if (chosen.isEmpty()) {
                // Reopening an invoice (its detail screen) sends no orders: it keeps its own.
                chosen.addAll(inv.orders);
            }
            if (chosen.isEmpty()) {
                throw new HealthServer.ApiError("请选择订单");
            }
            for (Order o : inv.orders) {
                o.invoiceId = 0;
            }
            inv.orders.clear();
            inv.orders.addAll(chosen);
            for (Order o : chosen) {
                o.invoiceId = inv.id;
            }
            inv.type = type;
            inv.titleType = titleType;
            inv.companyName = company;
            inv.companyDuty = duty;
            inv.remark = orEmpty(r.optParam("remark"));
            inv.email = email;
            inv.time = now();
            inv.status = 1;
            invoices.put(inv.id, inv);
            return new HealthServer.Reply(String.valueOf(inv.id), "提交成功");
        });
        server.on("GET", "invoice/list", r -> {
            int user = r.user().id;
            List<Object> list = new ArrayList<>();
            for (Invoice inv : invoices.values()) {
                if (inv.userId == user) {
                    list.add(0, map("invoice_ID", inv.id, "invoice_type", parseInt(inv.type), "status", inv.status,
                            "amount", invoiceAmount(inv), "order_time", inv.time));
                }
            }
            return map("list", list);
        });
        server.on("GET", "invoice/detail", r -> {
            Invoice inv = invoice(r.user().id, r.param("invoice_ID"));
            String start = inv.orders.get(0).time, end = start;
            for (Order o : inv.orders) {
                start = o.time.compareTo(start) < 0 ? o.time : start;
                end = o.time.compareTo(end) > 0 ? o.time : end;
            }
            return map("amount", invoiceAmount(inv), "company_duty", inv.companyDuty, "company_name", inv.companyName,
                    "invoice_ID", inv.id, "invoice_picurl", "", "invoice_status", inv.status, "invoice_type", parseInt(inv.type),
                    "order_time", inv.time, "receive_email", inv.email, "relation_count", inv.orders.size(),
                    "relation_end_time", end, "relation_start_time", start, "remark", inv.remark, "title_type", inv.titleType);
        });
        server.on("GET", "invoice/detail/withorders", r -> {
            Invoice inv = invoice(r.user().id, r.param("invoice_ID"));
            List<Object> list = new ArrayList<>();
            for (Order o : inv.orders) {
                list.add(map("amount", o.amount, "name", o.name, "order_time", o.time, "order_type", o.type));
            }
            return map("current_page", 1, "page_count", 1, "per_page", list.size(), "total_count", list.size(), "list", list);
        });
    }

    // ---- helpers ----

    private Object pay(HealthServer.Request r, int kind) {
        Store.User u = r.user();
        Order o = order(u.id, r.param("order_ID"));
        boolean fits = kind == GOODS ? (o.type == GOODS || o.type == TRIAL) : kind == CONSULT ? o.type == CONSULT || o.type == VIDEO : o.type == kind;
        if (!fits) {
            throw new HealthServer.ApiError("订单类型不符");
        }
        if (o.status != UNPAID) {
            throw new HealthServer.ApiError("订单当前状态不可支付");
        }
        int channel = r.intParam("payType");
        if (channel != 1 && channel != 2) {
            throw new HealthServer.ApiError("不支持的支付方式");
        }
        o.payType = channel;
        String nonce = Integer.toHexString((o.no + channel + System.nanoTime()).hashCode());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // This payment data is built here, and no prepay order is placed with WeChat Pay. The sign
        // is a Java hashCode of the order number, nonce and timestamp, not a signature made with a
        // merchant key as WeChat Pay's app payment needs, so WeChat would not accept it. The appid
        // and mch_id are fixed strings.
        Map<String, Object> wechat = map("appid", "YOUR_WECHAT_APP_ID", "mch_id", "stand-in", "noncestr", nonce,
                "prepayid", "prepay-" + o.no, "sign", Integer.toHexString((o.no + nonce + timestamp).hashCode()), "timestamp", timestamp);
        // Alipay's app payment takes an order string signed with the app's private key that
        // carries app_id, method and biz_content. This one is an unsigned query of order number,
        // amount and name, and it is empty when channel 1 (WeChat) is chosen.
        String alipay = channel == 2 ? "out_trade_no=" + o.no + "&total_amount=" + o.amount + "&subject=" + o.name : "";
        return map("alipay_data", alipay, "data", wechat, "huanxin_username", o.doctor == null ? "" : o.doctor.imUsername(),
                "order_ID", o.id, "order_status", o.status, "pay_type", channel);
    }

    private void fillDelivery(Order o, HealthServer.Request r, Delivery d) {
        o.delivery = d;
        if (d.type == 1) {
            o.receiveName = r.param("receive_name");
            o.receivePhone = r.param("receive_phone");
            o.receiveAddress = r.param("receive_adress");
        } else {
            o.receiveName = orEmpty(r.optParam("receive_name"));
            o.receivePhone = orEmpty(r.optParam("receive_phone"));
            o.receiveAddress = d.address;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : o.lines) {
            sum = sum.add(new BigDecimal(l.price).multiply(BigDecimal.valueOf(l.quantity)));
        }
        o.goodsAmount = money(sum);
        o.deliveryAmount = d.amount;
        o.amount = money(sum.add(new BigDecimal(d.amount)));
        Line first = o.lines.get(0);
        o.name = o.lines.size() == 1 ? (o.tryDevice != null ? o.tryDevice.name : first.goods.name) : first.goods.name + " 等" + o.lines.size() + "件商品";
    }

    private void applyRate(Order o, String discountName) {
        if (discountName == null || discountName.isEmpty()) {
            return;
        }
        for (String[] d : rateDiscounts) {
            if (d[0].equals(discountName)) {
                o.amount = money(new BigDecimal(o.goodsAmount).multiply(new BigDecimal(d[1])).add(new BigDecimal(o.deliveryAmount)));
                return;
            }
        }
        throw new HealthServer.ApiError("优惠不可用");
    }

    private void finishGoodsOrder(Order o, String remark) {
        o.remark = orEmpty(remark);
        o.note(UNPAID, "订单已提交，等待支付", null);
        orders.put(o.id, o);
    }

    private static boolean inTab(Order o, int status) {
        switch (status) {
            case 0:
                return true;
            case 1:
                return o.status == UNPAID;
            case 2:
                return o.isPurchase() ? o.status == PAID : inService(o);
            case 3:
                return o.status == (o.isPurchase() ? DONE : SERVED);
            case 4:
                return o.status == PAID && o.expressStatus < 2;
            case 5:
                return o.status == PAID && o.expressStatus >= 2;
            default:
                throw new HealthServer.ApiError("参数错误 status");
        }
    }

    /** A consult or nursing order paid and not over: waiting or in progress. */
    static boolean inService(Order o) {
        return !o.isPurchase() && (o.status == PAID || o.status == IN_PROGRESS);
    }

    /** A video order's call as the order screen reads it: 4 paid and waiting (may be moved or refunded), 1 in the call, 2 held, else 0. */
    private static int videoStatus(Order o) {
        if (o.type != VIDEO) {
            return 0;
        }
        return o.status == PAID ? 4 : o.status == IN_PROGRESS ? 1 : o.status == SERVED ? 2 : 0;
    }

    /** Paid and neither cancelled nor refunded. */
    private static boolean paidFor(Order o) {
        return o.status == PAID || o.status == (o.isPurchase() ? DONE : SERVED) || inService(o);
    }

    /** The user has a paid VIP plan whose doctors include this one. */
    private boolean vipCovers(int user, Doctor d) {
        for (Order o : orders.values()) {
            if (o.userId == user && o.type == VIP && paidFor(o) && (o.doctor == d || o.leader == d)) {
                return true;
            }
        }
        return false;
    }

    /** Books the doctor's video slot for the order: a day not past, a time no other open order of that doctor holds. */
    private void takeSlot(Order order, String date, String time) {
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            throw new HealthServer.ApiError("参数错误 video_date");
        }
        if (day.isBefore(LocalDate.now())) {
            throw new HealthServer.ApiError("预约日期已过");
        }
        if (time == null || time.trim().isEmpty()) {
            throw new HealthServer.ApiError("请选择预约时段");
        }
        for (Order o : orders.values()) {
            if (o != order && o.doctor == order.doctor && (o.status == UNPAID || inService(o))
                    && date.equals(o.extra.get("video_date")) && time.equals(o.extra.get("video_time"))) {
                throw new HealthServer.ApiError("该时段已被预约");
            }
        }
        order.extra.put("video_date", date);
        order.extra.put("video_time", time);
    }

    /** A new unpaid order of the user in the one order store (the other routes make theirs through it). */
    Order create(int userId, int type) {
        Order o = new Order(nextId++, userId, type);
        orders.put(o.id, o);
        return o;
    }

    private boolean invoiceable(Order o, int user, String type, int ownInvoice) {
        boolean classFits = type.equals("2") ? o.isPurchase() : !o.isPurchase();
        return o.userId == user && classFits && paidFor(o)
                && new BigDecimal(o.amount).signum() > 0 && (o.invoiceId == 0 || o.invoiceId == ownInvoice);
    }

    private static String invoiceAmount(Invoice inv) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : inv.orders) {
            sum = sum.add(new BigDecimal(o.amount));
        }
        return money(sum);
    }

    Goods goods(String id) {
        Goods g = goods.get(parseInt(id));
        if (g == null) {
            throw new HealthServer.ApiError("商品不存在");
        }
        return g;
    }

    private Doctor doctor(String id) {
        return inquiry.doctor(parseInt(id));
    }

    private Doctor optDoctor(String id) {
        return id == null || id.isEmpty() || id.equals("0") ? null : doctor(id);
    }

    private VipPlan vipPlan(String id) {
        VipPlan p = vipPlans.get(parseInt(id));
        if (p == null) {
            throw new HealthServer.ApiError("会员套餐不存在");
        }
        return p;
    }

    private Delivery deliveryByType(String type) {
        for (Delivery d : deliveries.values()) {
            if (String.valueOf(d.type).equals(type)) {
                return d;
            }
        }
        throw new HealthServer.ApiError("没有该配送方式");
    }

    private CartItem cartItem(int user, int id) {
        CartItem item = cart.get(id);
        if (item == null || item.userId != user) {
            throw new HealthServer.ApiError("购物车中没有该商品");
        }
        return item;
    }

    private List<CartItem> cartItems(int user, String ids) {
        List<CartItem> items = new ArrayList<>();
        for (String id : ids.split(",")) {
            items.add(cartItem(user, parseInt(id.trim())));
        }
        return items;
    }

    private Address address(int user, int id) {
        Address a = addresses.get(id);
        if (a == null || a.userId != user) {
            throw new HealthServer.ApiError("地址不存在");
        }
        return a;
    }

    private Address defaultAddress(int user) {
        Address any = null;
        for (Address a : addresses.values()) {
            if (a.userId == user && a.type == 0) {
                if (a.isDefault == 1) {
                    return a;
                }
                any = any == null ? a : any;
            }
        }
        return any;
    }

    private Order order(int user, String id) {
        Order o = orders.get(parseInt(id));
        if (o == null || o.userId != user) {
            throw new HealthServer.ApiError("订单不存在");
        }
        return o;
    }

    private ReturnOrder returnOrder(int user, String id) {
        ReturnOrder ret = returns.get(parseInt(id));
        if (ret == null || ret.order.userId != user) {
            throw new HealthServer.ApiError("售后单不存在");
        }
        return ret;
    }

    private Invoice invoice(int user, String id) {
        Invoice inv = invoices.get(parseInt(id));
        if (inv == null || inv.userId != user) {
            throw new HealthServer.ApiError("发票不存在");
        }
        return inv;
    }

    Map<String, Object> goodsItem(Goods g) {
        return map("goods_type", g.type, "goods_id", g.id, "goods_amount", g.listPrice, "goods_sales", String.valueOf(g.sales),
                "goods_name", g.name, "discount_amount", g.price, "goods_class", g.goodsClass, "is_hot", g.hot ? 1 : 0,
                "goods_picUrl", pic(g), "goods_jumpurl", "");
    }

    private Map<String, Object> banner(int type, String position, Goods g) {
        return map("banner_type", type, "jumpurl", String.valueOf(g.id), "banner_position", position,
                "banner_url", "banner/" + position + "-" + g.id + ".png");
    }

    private List<Object> deliveryInfo(boolean withConfig) {
        List<Object> list = new ArrayList<>();
        for (Delivery d : deliveries.values()) {
            Map<String, Object> item = map("delivery_type", d.type, "delivery_Name", d.name, "delivery_amount", d.amount);
            if (withConfig) {
                item.put("delivery_config_id", d.id);
                item.put("contact_phone", d.phone);
                item.put("contact_address", d.address);
            }
            list.add(item);
        }
        return list;
    }

    private List<Object> rateDiscountInfo() {
        List<Object> list = new ArrayList<>();
        for (String[] d : rateDiscounts) {
            list.add(map("discount_name", d[0], "discount_rate", d[1]));
        }
        return list;
    }

    private List<Object> vipContent(VipPlan p) {
        List<Object> list = new ArrayList<>();
        for (String c : p.content) {
            list.add(map("content", c, "content_logourl", "vip/content.png"));
        }
        return list;
    }

    private Map<String, Object> doctorCard(Doctor d) {
        return map("group_name", inquiry.teamName(d), "member_title", inquiry.title(d), "member_picUrl", inquiry.pic(d), "member_name", d.name,
                "member_userid", String.valueOf(d.userId), "huanxin_username", d.imUsername(), "hospital_name", inquiry.hospitalName(d));
    }

    private static List<Object> history(List<String[]> entries) {
        List<Object> list = new ArrayList<>();
        for (String[] e : entries) {
            list.add(map("content", e[1], "remark", e[2], "status", Integer.parseInt(e[0])));
        }
        return list;
    }

    String pic(Goods g) {
        return "goods/" + g.id + ".png";
    }

    private static String fullAddress(Address a) {
        return a.province + a.city + a.district + a.address;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new HealthServer.ApiError("参数错误");
        }
    }

    private static String age(String birthday) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
