/*
 * Robolectric tests that drive the app's finance calendar, live flash, news, information hub,
 * beginners' guide and notices screens against one JsjServer shared by the whole class, and check
 * what the screens show against what its NewsCalls view reports. Each test builds MainActivity or
 * InformationActivity, clicks views or calls refresh and load-more hooks, then polls with waitFor
 * until the asynchronous loads settle before asserting. The server's URL reaches the app through
 * the "nngjs.server" system property, reset before every test, and any hub opened through hub() is
 * paused and stopped afterwards so its live page stops polling.
 */
package com.ralvevik.nngjs.jobs;

import static com.ralvevik.nngjs.jobs.JsjSession.started;
import static com.ralvevik.nngjs.jobs.JsjSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.MainActivity;
import com.ralvevik.nngjs.home.adapter.NoticeAdapter;
import com.ralvevik.nngjs.home.bean.FinanceBean;
import com.ralvevik.nngjs.home.bean.NewsBean;
import com.ralvevik.nngjs.home.bean_new.LiveBean;
import com.ralvevik.nngjs.home.ui.activity.InformationActivity;
import com.ralvevik.nngjs.home.ui.activity.InstructionNewbiesActivity;
import com.ralvevik.nngjs.home.ui.activity.LoginActivity;
import com.ralvevik.nngjs.home.ui.activity.NewsDetailActivity;
import com.ralvevik.nngjs.home.ui.activity.NoticesActivity;
import com.ralvevik.nngjs.home.ui.activity.OrganizeShareActivity;
import com.ralvevik.nngjs.home.ui.fragment.FinanceCalendarFragment;
import com.ralvevik.nngjs.home.ui.fragment.LiveFragment;
import com.ralvevik.nngjs.home.ui.fragment.TopNewsFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.tab.TabFinanceFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.tab.TabLiveFragment;
import com.ralvevik.nngjs.home.ui.fragment.home.tab.TabNewsFragment;
import com.ralvevik.nngjs.server.JsjServer;
import com.ralvevik.nngjs.server.NewsCalls;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Finance calendar, live flash, news, information hub, guide, notices. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndCalendarTest {

    /**
     * Started once for the class and shared by every test, so data added by one test (a live item,
     * an article, a notice) stays on the server for the tests that follow.
     */
    private static JsjServer server;
    /**
     * The test-side view of the server's news, calendar, live and notice data, used both to add
     * items and to read the expected lists.
     */
    private static NewsCalls news;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started with 0; only its url() is used afterwards, so the tests never depend on a fixed
        // address.
        server = JsjServer.start(0);
        news = NewsCalls.of(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Every hub built through hub() during the current test, kept so stopHubs can pause and stop
     * each one.
     */
    private final List<ActivityController<InformationActivity>> hubs = new ArrayList<>();

    @Before
    public void loggedOut() {
        // Runs before each test, so a test that points this property at an unreachable address
        // cannot leak that change into the next test.
        System.setProperty("nngjs.server", server.url());
        // A null account is the logged-out state; noticesListedAndRedDotCleared depends on it to
        // reach the login screen first.
        MyApplication.account = null;
    }

    @After
    public void stopHubs() {
        for (ActivityController<InformationActivity> hub : hubs) {
            // pause() has to come before stop() because the controller steps through the lifecycle
            // in order.
            hub.pause().stop(); // ends the live page's polling
        }
    }

    /** The information hub, by the intent that opened it (or its own). */
    private InformationActivity hub(Intent open) {
        // setup() takes the activity through create, start and resume so its fragments and views
        // exist; the controller is recorded so that stopHubs can shut it down.
        ActivityController<InformationActivity> hub = Robolectric.buildActivity(InformationActivity.class, open).setup();
        hubs.add(hub);
        return hub.get();
    }

    /** The home tab's week and the hub's calendar, by date, sorted by time or importance. */
    @Test
    public void financeCalendarByDate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 0 of MainActivity's list is the home fragment, and the finance tab is one of its
        // child fragments.
        TabFinanceFragment tab = child(main.list.get(0), TabFinanceFragment.class);
        RecyclerView rv = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        View nodate = tab.getView().findViewById(R.id.nodate_view);
        List<String> week = TimeUtils.getWeekTime();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Passes only when the list matches the server's events for today and exactly one of "list
        // has rows" and "empty view is visible" is true. The != compares the two booleans, so 3
        // rows with the view GONE passes, while 0 rows with the view GONE keeps waiting.
        waitFor(() -> contents(rv).equals(contents(news.calendar(today))) && (contents(rv).size() > 0) != (nodate.getVisibility() == View.VISIBLE));

        ViewGroup strip = (ViewGroup) tab.getView().findViewById(R.id.calendarView);
        strip.getChildAt(5).performClick(); // Saturday: nothing on
        waitFor(() -> nodate.getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getAdapter().getItemCount());
        strip.getChildAt(1).performClick(); // Tuesday
        waitFor(() -> nodate.getVisibility() == View.GONE && contents(rv).equals(contents(news.calendar(week.get(1)))));
        // The first event in the adapter has to match the server's first event for that day in
        // both expected value and weight, which checks that the list keeps the server's order.
        FinanceBean first = ((BaseQuickAdapter<FinanceBean>) rv.getAdapter()).getData().get(0);
        JsonObject event = news.calendar(week.get(1)).get(0);
        assertEquals(event.get("expect").getAsString(), first.getExpect());
        assertEquals(event.get("weight").getAsInt(), first.getWeight());
        // row() forces a layout first, so the row's view exists before its children are read.
        View row = row(rv, 0);
        LinearLayout below = (LinearLayout) row.findViewById(R.id.belowView);
        // The second child of the row's lower strip shows the label prefix followed by the
        // expected value.
        assertEquals("预测：" + first.getExpect(), ((TextView) below.getChildAt(1)).getText().toString());

        // the hub's calendar: today, then by importance, by time both ways, then another day
        InformationActivity hub = hub(null);
        // Page 0 of the hub's pager is the calendar.
        FinanceCalendarFragment calendar = (FinanceCalendarFragment) page(hub, 0);
        ListView list = (ListView) calendar.getView().findViewById(R.id.listView);
        waitFor(() -> items(list).size() == news.calendar(today).size());
        ViewGroup days = (ViewGroup) calendar.getView().findViewById(R.id.calendarView);
        // The hub's day strip places today at child 15, so child 16 is the next day; 86400000 ms
        // is one day.
        days.getChildAt(16).performClick(); // tomorrow
        String tomorrow = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L));
        waitFor(() -> contentsOf(items(list)).equals(contents(news.calendar(tomorrow))));
        // This loop runs only when tomorrow has fewer than two events. It steps through children
        // 17 to 30, which are today plus 2 to 15 days (d = 17 gives d - 15 = 2 days ahead), and
        // breaks at the first day the server lists with two or more events, so the sort checks
        // below have something to order.
        for (int d = 17; news.calendar(tomorrow).size() < 2 && d < 31; d++) { // a day with events to sort
            final String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + (d - 15) * 86400000L));
            days.getChildAt(d).performClick();
            waitFor(() -> contentsOf(items(list)).equals(contents(news.calendar(day))));
            if (news.calendar(day).size() >= 2) {
                break;
            }
        }
        // After sorting by importance, each weight must be no smaller than the next one, so equal
        // weights are allowed.
        calendar.getView().findViewById(R.id.importance).performClick();
        List<FinanceBean> shown = items(list);
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.get(i - 1).getWeight() >= shown.get(i).getWeight());
        }
        calendar.getView().findViewById(R.id.timeImg).performClick();
        shown = items(list);
        // Publish times are compared as strings, so the first click must leave the first item no
        // later than the last, which is ascending order.
        assertTrue(shown.get(0).getPublishTime().compareTo(shown.get(shown.size() - 1).getPublishTime()) <= 0);
        // A second click on the same control has to reverse the order, leaving the first item no
        // earlier than the last.
        calendar.getView().findViewById(R.id.timeImg).performClick();
        shown = items(list);
        assertTrue(shown.get(0).getPublishTime().compareTo(shown.get(shown.size() - 1).getPublishTime()) >= 0);
    }

    /** The home tab's flash and the hub's, newer on pull-down, older on push-up; a failed load offers a retry. */
    @Test
    public void liveFlashPagesNewerAndOlder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLiveFragment tab = child(main.list.get(0), TabLiveFragment.class);
        RecyclerView rv = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        // The home live tab first shows exactly one page of NewsCalls.PAGE items, and its first
        // item must be the newest title on the server.
        waitFor(() -> rv.getAdapter().getItemCount() == NewsCalls.PAGE);
        assertEquals(news.liveTitles().get(0), ((BaseQuickAdapter<LiveBean>) rv.getAdapter()).getData().get(0).getContent());

        // This has to be set before hub(null) builds the hub so that the live page's first load
        // fails.
        System.setProperty("nngjs.server", "http://127.0.0.1:9"); // nothing answers
        LiveFragment live = (LiveFragment) page(hub(null), 1);
        ListView list = (ListView) live.getView().findViewById(R.id.loadList);
        TextView retry = (TextView) live.getView().findViewById(R.id.click_refresh);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("请求失败！\n点击重新加载", retry.getText().toString());
        // Setting the real URL back before the click makes the retry load succeed, and the list
        // must then show a full page and become visible.
        System.setProperty("nngjs.server", server.url());
        retry.performClick();
        waitFor(() -> list.getCount() == NewsCalls.PAGE && list.getVisibility() == View.VISIBLE);

        news.live("现货白银突破整数关口");
        live.onRefresh(); // pull-down
        // Pulling down adds only the one new item on top of the first page. If PAGE were 10, the
        // count would go from 10 to 11 here and then to 21 after load-more.
        waitFor(() -> list.getCount() == NewsCalls.PAGE + 1);
        assertEquals("现货白银突破整数关口", ((LiveBean) list.getAdapter().getItem(0)).getContent());
        live.onLoadMore(); // push-up
        waitFor(() -> list.getCount() == 2 * NewsCalls.PAGE + 1);
        List<String> titles = news.liveTitles();
        for (int i = 0; i < list.getCount(); i++) {
            // Every row, including the newest at index 0 and the older page appended at the end,
            // must match the server's live titles in the same order.
            assertEquals(titles.get(i), ((LiveBean) list.getAdapter().getItem(i)).getContent());
        }
    }

    /** The home tab's news and the hub's, newer and older, each opening its article. */
    @Test
    public void newsListOpensTheArticle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabNewsFragment tab = child(main.list.get(0), TabNewsFragment.class);
        RecyclerView rv = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == NewsCalls.PAGE);
        // Clicking row 1 is expected to open the article whose title is at index 1 of the server's
        // "r" list.
        row(rv, 1).performClick();
        Intent open = started(main, NewsDetailActivity.class);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        String title = news.articleTitles("r").get(1);
        TextView shownTitle = (TextView) detail.findViewById(R.id.content_title);
        waitFor(() -> title.equals(shownTitle.getText().toString()));
        assertTrue(((TextView) detail.findViewById(R.id.source)).getText().length() > 0);
        // Robolectric's shadow records the last loadData call, and the article body must have been
        // handed over as HTML that begins with a paragraph tag.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadData().data.startsWith("<p>"));

        InformationActivity hub = hub(null);
        // Selecting the right-hand tab turns the pager to page 2, where the articles are listed.
        hub.findViewById(R.id.right).performClick();
        TopNewsFragment top = (TopNewsFragment) page(hub, 2);
        ListView list = (ListView) top.getView().findViewById(R.id.loadList);
        waitFor(() -> list.getCount() == NewsCalls.PAGE);
        news.article("r", "白银期货夜盘收涨", "<p>夜盘白银期货收涨1.2%。</p>");
        top.onRefresh();
        waitFor(() -> list.getCount() == NewsCalls.PAGE + 1);
        top.onLoadMore();
        waitFor(() -> list.getCount() == 2 * NewsCalls.PAGE + 1);
        List<String> titles = news.articleTitles("r");
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals(titles.get(i), ((NewsBean) list.getAdapter().getItem(i)).getTitle());
        }
        // Position 0 is the article added just before the refresh, so it is the newest one.
        list.performItemClick(null, 0, 0);
        detail = Robolectric.buildActivity(NewsDetailActivity.class, started(hub, NewsDetailActivity.class)).setup().get();
        TextView shown = (TextView) detail.findViewById(R.id.content_title);
        waitFor(() -> "白银期货夜盘收涨".equals(shown.getText().toString()));
        assertEquals("<p>夜盘白银期货收涨1.2%。</p>", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadData().data);
        // The detail screen has to show the article's time, which the list item holds as an
        // epoch-millisecond string, formatted to the minute in Asia/Shanghai time.
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // the stand-in's Beijing time
        minute.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals(minute.format(new Date(Long.parseLong(((NewsBean) list.getAdapter().getItem(0)).getTime()))),
                ((TextView) detail.findViewById(R.id.time)).getText().toString());

        // the system makes the hub again (a turn): its articles page still lists the "r" articles
        ActivityController<InformationActivity> again = hubs.get(hubs.size() - 1);
        again.recreate();
        for (Fragment f : again.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TopNewsFragment) {
                ListView articles = (ListView) f.getView().findViewById(R.id.loadList);
                // After the rebuild the page loads a fresh first page, PAGE items with the newest
                // "r" article at the top, not the 2 * PAGE + 1 items it held before.
                waitFor(() -> articles.getCount() == NewsCalls.PAGE
                        && titles.get(0).equals(((NewsBean) articles.getAdapter().getItem(0)).getTitle()));
                return;
            }
        }
        // Reached only when no TopNewsFragment exists after the rebuild.
        fail("no articles page");
    }

    /** The home page's information button opens the hub; its three tabs turn its pages. */
    @Test
    public void informationHubTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment's information button must start InformationActivity, and the hub is
        // then built from the intent that was started.
        main.list.get(0).getView().findViewById(R.id.newsInfomation).performClick();
        InformationActivity hub = hub(started(main, InformationActivity.class));
        ViewPager pager = (ViewPager) hub.findViewById(R.id.viewpager);
        // The center, right and left tabs select pager pages 1, 2 and 0.
        hub.findViewById(R.id.center).performClick();
        assertEquals(1, pager.getCurrentItem());
        hub.findViewById(R.id.right).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The articles page must load at least one item once it has been selected.
        ListView articles = (ListView) page(hub, 2).getView().findViewById(R.id.loadList);
        waitFor(() -> articles.getCount() > 0);
        hub.findViewById(R.id.left).performClick();
        assertEquals(0, pager.getCurrentItem());
        hub.findViewById(R.id.back).performClick();
        assertTrue(hub.isFinishing());
    }

    /** The guide from the home page and the market page; its tiles open the instructions. */
    @Test
    public void beginnersGuideTilesOpenTheInstructions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.list.get(0).getView().findViewById(R.id.beginnerGuide).performClick();
        InstructionNewbiesActivity guide = Robolectric.buildActivity(InstructionNewbiesActivity.class, started(main, InstructionNewbiesActivity.class)).setup().get();
        // the three pictures come from the stand-in (none loads from a coded address or a 404)
        for (int image : new int[]{R.id.image, R.id.image2, R.id.image3}) {
            waitFor(() -> ((ImageView) guide.findViewById(image)).getDrawable() != null);
        }
        int[] tiles = {R.id.instruction01, R.id.instruction02, R.id.instruction03};
        // Tiles map to the pages they open: instruction01 opens position 2, instruction02 opens 0,
        // and instruction03 opens 1.
        int[] positions = {2, 0, 1};
        String rules = null;
        for (int i = 0; i < 3; i++) {
            guide.findViewById(tiles[i]).performClick();
            Intent open = started(guide, OrganizeShareActivity.class);
            assertEquals("instruction", open.getStringExtra("type"));
            assertEquals(positions[i], open.getIntExtra("position", -1));
            OrganizeShareActivity page = Robolectric.buildActivity(OrganizeShareActivity.class, open).setup().get();
            String url = shadowOf((WebView) page.findViewById(R.id.share_web_view)).getLastLoadedUrl();
            // The URL the web view loaded is passed to JsjSession.assertServed along with the
            // server.
            JsjSession.assertServed(server, url);
            // Only the first tile's URL is kept, and it must contain "galaxy/".
            if (i == 0) {
                rules = url;
            }
            // Every instruction page hides the trade button.
            assertEquals(View.GONE, page.findViewById(R.id.share_trade).getVisibility());
        }
        assertTrue(rules.contains("galaxy/"));

        // Page 1 is the market page, and its back button must also start the guide.
        main.currtPage(1);
        main.list.get(1).getView().findViewById(R.id.back).performClick();
        started(main, InstructionNewbiesActivity.class);
    }

    /** The notices still valid, from the My page (which clears its red dot) and the home page. */
    @Test
    public void noticesListedAndRedDotCleared() throws Exception {
        // With the push flag set, the My page shows its red dot.
        SPUtils.putPush(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.currtPage(3);
        View my = main.list.get(3).getView();
        assertEquals(View.VISIBLE, my.findViewById(R.id.remake_icon).getVisibility());
        // Because the account is null, the click leads to LoginActivity and the flag is not
        // cleared.
        my.findViewById(R.id.ll_notices).performClick(); // logged out: to the login first
        started(main, LoginActivity.class);
        assertTrue(SPUtils.isPush());

        JsjSession.logIn(server, server.createAccount("13800000012", "abc123"), "abc123");
        my.findViewById(R.id.ll_notices).performClick();
        // Once logged in, the same click clears the flag and hides the dot before the notices
        // screen is built.
        assertFalse(SPUtils.isPush());
        assertEquals(View.GONE, my.findViewById(R.id.remake_icon).getVisibility());
        NoticesActivity notices = Robolectric.buildActivity(NoticesActivity.class, started(main, NoticesActivity.class)).setup().get();
        EasyRecyclerView rv = (EasyRecyclerView) notices.findViewById(R.id.rv_notice_list);
        // EasyRecyclerView wraps a RecyclerView, so recycler() searches for the inner one to reach
        // the adapter.
        NoticeAdapter adapter = (NoticeAdapter) recycler(rv).getAdapter();
        waitFor(() -> adapter.getItemCount() == news.noticeTitles().size());
        // The server's valid notices number two, and the list must hold exactly those two.
        assertEquals(2, adapter.getItemCount()); // the expired one is not shown
        assertEquals(news.noticeTitles().get(0), adapter.getAllData().get(0).getNstitle());
        assertEquals(View.GONE, notices.findViewById(R.id.ll_no_bill_data).getVisibility());

        // the home page's message button, shown once logged in, opens the notices with a new one
        news.notice("关于新增交易品种的公告", "新品种将于下周上市。", 7);
        main.currtPage(0);
        // onResume is called directly so that the home fragment runs its resume work again now
        // that the user is logged in, before the message button is checked.
        main.list.get(0).onResume();
        View message = main.list.get(0).getView().findViewById(R.id.massege);
        assertEquals(View.VISIBLE, message.getVisibility());
        message.performClick();
        notices = Robolectric.buildActivity(NoticesActivity.class, started(main, NoticesActivity.class)).setup().get();
        NoticeAdapter second = (NoticeAdapter) recycler(notices.findViewById(R.id.rv_notice_list)).getAdapter();
        // Three notices are expected: the two from before plus the one just added, which must come
        // first.
        waitFor(() -> second.getItemCount() == 3);
        assertEquals("关于新增交易品种的公告", second.getAllData().get(0).getNstitle());
    }

    // ---- helpers

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returns the first child fragment of the given type and fails the test if there is none.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Depth-first search that returns v itself if it is a RecyclerView, otherwise the first one
     * found among its descendants, or null when there is none.
     */
    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /**
     * Returns whatever the hub pager's adapter gives for index i, and the tests use it as the
     * fragment of that page.
     */
    private static Fragment page(InformationActivity hub, int i) {
        ViewPager pager = (ViewPager) hub.findViewById(R.id.viewpager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The row view at i, laid out as the list shows it. */
    private static View row(RecyclerView rv, int i) {
        // Without an exact measure and layout, the layout manager may not have made row views yet
        // and findViewByPosition could return null; 1080 by 1920 is large enough to lay out the
        // first rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Content strings of the beans in a RecyclerView's adapter, in adapter order, for comparison
     * with the server's events.
     */
    private static List<String> contents(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (FinanceBean b : ((BaseQuickAdapter<FinanceBean>) rv.getAdapter()).getData()) {
            out.add(b.getContent());
        }
        return out;
    }

    /**
     * The "content" field of each server event in order, in the same form as the list side so the
     * two can be compared with equals.
     */
    private static List<String> contents(List<JsonObject> events) {
        List<String> out = new ArrayList<>();
        for (JsonObject e : events) {
            out.add(e.get("content").getAsString());
        }
        return out;
    }

    /**
     * Reads every adapter item of a ListView as a FinanceBean; a list holding any other kind of
     * item would throw ClassCastException.
     */
    private static List<FinanceBean> items(ListView list) {
        List<FinanceBean> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add((FinanceBean) list.getAdapter().getItem(i));
        }
        return out;
    }

    /**
     * Content strings of the given beans in order, the ListView counterpart of
     * contents(RecyclerView).
     */
    private static List<String> contentsOf(List<FinanceBean> beans) {
        List<String> out = new ArrayList<>();
        for (FinanceBean b : beans) {
            out.add(b.getContent());
        }
        return out;
    }
}
