// The project's backend stand-in (not the real server): lease applications and invoices.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * /api/user/apply, apschedule and applydel: applications to end (type 1), change (2) or sublet
 * (3) the lease of one of the user's rooms. /api/user/invoice and pinvoice list the user's rent
 * orders (one a room, from the seed's "tenants") and shop orders (the seed's tenants' shopOrders)
 * for an invoice; apinvoice asks for one, invoicedel takes an invoiced order off the list.
 */
public class Tenancy {

    /** A shop order of a tenant. */
    static class ShopOrder {
        String orderid;
        String orderno;
        String title;
        String price;
        String saddress;
    }

    /** An application (ProgressVo once answered). */
    static class Application {
        String applyid;
        String userid;
        Services.Room room;
        String type;
        String name;
        String execution;
        String request;
        String remark;
        String city;
        String district;
        String status = "审核中";
    }

    /** An invoice asked for an order. */
    static class Invoice {
        String orderid;
        String type;
        String title;
        String code;
        String price;
        String content;
        String name;
        String mobile;
        String address;
        String invtype;
    }

    private final Services services;
    private final List<Application> applications = new ArrayList<Application>();
    private final Map<String, Invoice> invoices = new LinkedHashMap<String, Invoice>();
    /** Orders taken off the invoice list. */
    private final Set<String> removed = new LinkedHashSet<String>();
    private int nextApplyId = 1;

    Tenancy(Services services) {
        this.services = services;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/api/user/apply", this::apply);
        routes.put("/api/user/apschedule", this::schedule);
        routes.put("/api/user/applydel", this::deleteApplication);
        routes.put("/api/user/invoice", req -> orders(req, false));
        routes.put("/api/user/pinvoice", req -> orders(req, true));
        routes.put("/api/user/apinvoice", this::askInvoice);
        routes.put("/api/user/invoicedel", this::deleteInvoice);
    }

    /** A new application for the user's room; a change (type 2) names the city and district wanted. */
    Answer apply(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Services.Room room = services.room(u, req.param("roomid"));
        if (room == null) return Answer.fail(400, "您没有租住该房间");
        String type = req.param("type");
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) return Answer.fail(400, "申请类型不正确");
        if (req.param("name").isEmpty()) return Answer.fail(400, "请输入真实姓名");
        if (type.equals("2") && (req.param("city").isEmpty() || req.param("district").isEmpty())) {
            return Answer.fail(400, "请选择要更换的区域");
        }
        Application a = new Application();
        a.applyid = String.valueOf(nextApplyId++);
        a.userid = u.userid;
        a.room = room;
        a.type = type;
        a.name = req.param("name");
        a.execution = req.param("execution");
        a.request = req.param("request");
        a.remark = req.param("remark");
        a.city = req.param("city");
        a.district = req.param("district");
        applications.add(a);
        return Answer.ok("申请已提交", null);
    }

    /** ProgressVo list: the user's applications of the type, the latest first. */
    Answer schedule(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = applications.size() - 1; i >= 0; i--) {
            Application a = applications.get(i);
            if (!a.userid.equals(u.userid) || !a.type.equals(req.param("type"))) continue;
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("applyid", a.applyid);
            vo.put("orderno", a.room.orderno);
            vo.put("address", a.room.address);
            vo.put("status", a.status);
            vo.put("deposit", a.room.deposit);
            vo.put("execution", a.execution.isEmpty() ? "尽快" : a.execution);
            list.add(vo);
        }
        return Answer.ok("获取成功", req.page(list));
    }

    Answer deleteApplication(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        for (Application a : applications) {
            if (a.applyid.equals(req.param("applyid")) && a.userid.equals(u.userid)) {
                applications.remove(a);
                return Answer.ok("删除成功", null);
            }
        }
        return Answer.fail(404, "该申请不存在");
    }

    /** InvoiceVo list: the user's rent orders (or shop orders) still on the list. */
    Answer orders(Req req, boolean shop) {
        User u = req.user();
        if (u == null) return req.noUser();
        Services.Tenant t = services.tenant(u);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (shop) {
            for (ShopOrder o : t.shopOrders) {
                if (!removed.contains(o.orderid)) list.add(invoiceVo(o.orderid, o.orderno, "", o.saddress, o.price, o.title));
            }
        } else {
            for (Services.Room r : t.rooms) {
                Invoice i = invoices.get(r.orderid);
                if (!removed.contains(r.orderid)) {
                    list.add(invoiceVo(r.orderid, r.orderno, r.address, i == null ? "" : i.address, r.price, r.title));
                }
            }
        }
        return Answer.ok("获取成功", req.page(list));
    }

    private Map<String, Object> invoiceVo(String orderid, String orderno, String faddress, String saddress, String price, String title) {
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("orderid", orderid);
        vo.put("orderno", orderno);
        vo.put("faddress", faddress);
        vo.put("saddress", saddress);
        vo.put("price", price);
        vo.put("is_invoice", invoices.containsKey(orderid) ? "1" : "0");
        vo.put("title", title);
        return vo;
    }

    /** True when orderid is one of the user's rent or shop orders. */
    private boolean ownOrder(User u, String orderid) {
        Services.Tenant t = services.tenant(u);
        for (Services.Room r : t.rooms) if (r.orderid.equals(orderid)) return true;
        for (ShopOrder o : t.shopOrders) if (o.orderid.equals(orderid)) return true;
        return false;
    }

    /** An invoice for one of the user's orders, once per order; its title, tax number, amount, receiver and address are needed. */
    Answer askInvoice(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        String orderid = req.param("orderid");
        if (!ownOrder(u, orderid)) return Answer.fail(404, "该订单不存在");
        if (invoices.containsKey(orderid)) return Answer.fail(400, "该订单已申请过发票");
        for (String key : new String[]{"invoice", "invoicecode", "price", "name", "mobile", "province", "address"}) {
            if (req.param(key).isEmpty()) return Answer.fail(400, "发票信息不完整");
        }
        Invoice i = new Invoice();
        i.orderid = orderid;
        i.type = req.param("type");
        i.title = req.param("invoice");
        i.code = req.param("invoicecode");
        i.price = req.param("price");
        i.content = req.param("content");
        i.name = req.param("name");
        i.mobile = req.param("mobile");
        i.address = (req.param("province") + req.param("city") + req.param("area") + req.param("address"));
        i.invtype = req.param("invtype");
        invoices.put(orderid, i);
        return Answer.ok("发票申请已提交", null);
    }

    /** Takes an invoiced order of the user off the invoice list. */
    Answer deleteInvoice(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        String orderid = req.param("orderid");
        if (!ownOrder(u, orderid) || removed.contains(orderid)) return Answer.fail(404, "该订单不存在");
        if (!invoices.containsKey(orderid)) return Answer.fail(400, "该订单还未申请发票");
        removed.add(orderid);
        return Answer.ok("删除成功", null);
    }
}
