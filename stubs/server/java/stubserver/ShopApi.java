// Stand-in for the app's backend (the real backend can't be had): points, points shop and exchanges.
package stubserver;

import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.Map;

class ShopApi extends Api {
    static void routes(Map<String, Handler> m) {
        m.put("student/getPriceById", r -> {
            r.user();
            return obj("price", String.valueOf(num(student(r.needInt("userid")), "points")));
        });
        m.put("student/getPriceLogById", r -> {
            r.user();
            int user = num(student(r.needInt("userid")), "id"), income = 0, consume = 0;
            String month = YearMonth.now().toString();
            for (JsonObject l : db().rows("priceLogs", "userId", user)) {
                if (!str(l, "createTime").startsWith(month)) continue;
                if (str(l, "types").equals("0")) consume += num(l, "price"); else income += num(l, "price");
            }
            return obj("totalIncome", income, "totalConsume", consume, "list", list(sorted(db().rows("priceLogs", "userId", user),
                    "createTime", true), l -> pick(l, "createTime", "type", "types", "price")));
        });
        m.put("student/getPriceShopList", r -> {
            r.user();
            return list(db().rows("products"), p -> pick(p, "id", "name", "price", "shopFirstImg"));
        });
        m.put("student/getShopDetailById", r -> {
            r.user();
            return pick(product(r), "id", "name", "price", "shopFirstImg", "shopDetail", "shopImg");
        });
        m.put("student/getShopByUser", r -> {
            r.user();
            JsonObject p = product(r), u = student(r.needInt("userid"));
            int price = num(p, "price");
            if (num(u, "points") < price) throw fail("积分不足，无法兑换");
            points(u, -price, "兑换 " + str(p, "name"));
            db().insert("exchanges", obj("userId", num(u, "id"), "shopId", num(p, "id"), "price", str(p, "price"), "createTime", now()));
            return new Msg("兑换成功", true);
        });
        m.put("student/getExchangeById", r -> {
            r.user();
            return list(sorted(db().rows("exchanges", "userId", r.needInt("userid")), "createTime", true), e -> {
                JsonObject o = pick(db().byId("products", num(e, "shopId")), "name", "shopFirstImg");
                o.addProperty("price", str(e, "price"));
                o.addProperty("createTime", str(e, "createTime"));
                return o;
            });
        });
    }

    static JsonObject student(int id) {
        JsonObject u = db().user(id);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    static JsonObject product(Req r) {
        JsonObject p = db().byId("products", r.needInt("shopid"));
        if (p == null) throw fail("商品不存在");
        return p;
    }
}
