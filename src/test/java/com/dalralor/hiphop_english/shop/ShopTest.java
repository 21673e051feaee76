/*
 * Checks the student points shop against the stub server: the balance, product tiles, exchanging,
 * refusal when points are short, the my-exchanges tab and the monthly points log. openShop() signs
 * in, goes through the mine page and waits for four product rows. rows() returns the list of
 * whichever tab is visible in the frame. count() reads user 12's rows of a stub table, so tests
 * compare table sizes before and after an action. The 350-point balance is the baseline:
 * exchanging a 200 item leaves 150, and an 800 item is refused.
 */
package com.dalralor.hiphop_english.shop;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.studentact.IntegralDetailActivity;
import com.dalralor.hiphop_english.activity.studentact.IntegralShopActivity;
import com.dalralor.hiphop_english.activity.studentact.ProductDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubserver.StubServer;

/** The points shop of 小明 (350 points): balance, products, exchanges and the points log. */
public class ShopTest extends AppTest {

    /** Signs 小明 in and opens the shop from the mine page, as the app does, once the products are shown. */
    private static IntegralShopActivity openShop() {
        Activity home = loginStudent("13800000000", "123456");
        click(home, R.id.view_mine);
        click(home, R.id.mStuShop);
        IntegralShopActivity shop = (IntegralShopActivity) next(home);
        waitFor("the products", () -> rows(shop).getChildCount() == 4);
        return shop;
    }

    /** The list of the tab shown now (each tab's view is its list). */
    private static RecyclerView rows(Activity a) {
        // Tabs are stacked in one frame and switched by visibility, so the first VISIBLE child is
        // the shown tab's list; if none is visible, the test fails.
        ViewGroup frame = a.findViewById(R.id.framelayout);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) return (RecyclerView) frame.getChildAt(i);
        }
        throw new AssertionError("no tab shown");
    }

    private static int count(String table) {
        return StubServer.store().rows(table, "userId", 12).size();
    }

    /** Opens a product's detail by tapping its tile. */
    private static ProductDetailActivity openProduct(IntegralShopActivity shop, int tile) {
        rows(shop).getChildAt(tile).performClick();
        ProductDetailActivity detail = (ProductDetailActivity) next(shop);
        // Product data loads after the screen opens, and an empty name means it has not arrived
        // yet.
        waitFor("the detail", () -> !text(detail, R.id.mNameLabel).isEmpty());
        return detail;
    }

    @Test
    public void shopShowsBalanceAndProducts() {
        IntegralShopActivity shop = openShop();
        waitFor("the balance", () -> text(shop, R.id.mIntegralLabel).equals("350"));
        View first = rows(shop).getChildAt(0);
        assertEquals("笔记本", text(first, R.id.mNameLabel));
        assertEquals("200", text(first, R.id.mPriceLabel));
    }

    @Test
    public void theShownTabStaysWhenTappedAfterThePointsLog() {
        IntegralShopActivity shop = openShop();
        click(shop, R.id.mIntegralDetail);
        click(shop, R.id.mShopLayout);
        // Going back to the shop tab after opening the log must still show its four products.
        assertEquals(4, rows(shop).getChildCount());
    }

    @Test
    public void exchangeTakesThePointsOffAndRecordsIt() {
        IntegralShopActivity shop = openShop();
        ProductDetailActivity detail = openProduct(shop, 0);
        assertEquals("200", text(detail, R.id.mPriceLabel));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mShopBanner).getVisibility());
        int exchanges = count("exchanges"), logs = count("priceLogs");
        click(detail, R.id.mExchange);
        waitFor("the answer", () -> "兑换成功".equals(lastToast()));
        // After a successful exchange the button is expected to be disabled.
        assertFalse(detail.findViewById(R.id.mExchange).isEnabled());
        // 350 points minus the 200 price gives 150.
        assertEquals(150, StubServer.store().user(12).get("points").getAsInt());
        assertEquals(exchanges + 1, count("exchanges"));
        assertEquals(logs + 1, count("priceLogs"));
        // Back in the shop, the balance is fetched again.
        getInstrumentation().callActivityOnPause(shop);
        getInstrumentation().callActivityOnResume(shop);
        waitFor("the new balance", () -> text(shop, R.id.mIntegralLabel).equals("150"));
    }

    @Test
    public void exchangeIsRefusedWhenPointsAreShort() {
        ProductDetailActivity detail = openProduct(openShop(), 3);
        assertEquals("800", text(detail, R.id.mPriceLabel));
        int exchanges = count("exchanges");
        click(detail, R.id.mExchange);
        waitFor("the refusal", () -> "积分不足，无法兑换".equals(lastToast()));
        // On refusal the button stays enabled, and the balance and the exchanges table are
        // unchanged.
        assertTrue(detail.findViewById(R.id.mExchange).isEnabled());
        assertEquals(350, StubServer.store().user(12).get("points").getAsInt());
        assertEquals(exchanges, count("exchanges"));
    }

    @Test
    public void myExchangesTabListsExchangesNewestFirst() {
        IntegralShopActivity shop = openShop();
        click(shop, R.id.mIntegralLayout);
        waitFor("my exchanges", () -> rows(shop).getChildCount() == 2);
        // Newest first: the 50-point exchange comes before the 200-point one.
        assertEquals("50", text(rows(shop).getChildAt(0), R.id.mPriceLabel));
        assertEquals("200", text(rows(shop).getChildAt(1), R.id.mPriceLabel));
    }

    @Test
    public void pointsLogShowsThisMonthsTotalsAndSignedRows() {
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Restamping every log row with the current time puts them all in this month, so the
        // monthly totals include every row whatever day the test runs.
        for (JsonObject l : StubServer.store().rows("priceLogs", "userId", 12)) l.addProperty("createTime", now);
        IntegralShopActivity shop = openShop();
        click(shop, R.id.mIntegralDetail);
        IntegralDetailActivity log = (IntegralDetailActivity) next(shop);
        RecyclerView rv = log.findViewById(R.id.rv);
        waitFor("the log", () -> rv.getChildCount() == 3);
        // Income 20 and consumption 50 are the expected sums of user 12's log rows; gains show
        // with "+ " and spends with "- ".
        assertEquals("本月收入 20", text(log, R.id.mTotalIncomeLabel));
        assertEquals("本月消耗 50", text(log, R.id.mTotalConsume));
        assertEquals("兑换 铅笔套装", text(rv.getChildAt(1), R.id.mTitleLabel));
        assertEquals("- 50", text(rv.getChildAt(1), R.id.mPrice));
        assertEquals("+ 10", text(rv.getChildAt(0), R.id.mPrice));
    }
}
