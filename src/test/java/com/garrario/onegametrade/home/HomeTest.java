/*
 * Tests the home fragment and the search screen under Robolectric against ServerRule's server.
 * home() hosts NewHomeFragment1 in a plain AppCompatActivity with a listener that records its
 * callbacks in calls. content() waits until the home reply has filled lin_content with one child
 * per section. The tests check each section's title and rows, tap entries, and read the started
 * Intent from the host's shadow through next() and assertOpens. Several tests change static
 * AppConfig switches and HttpModule's base URL, and @After restores them.
 */
package com.garrario.onegametrade.home;

import static com.garrario.onegametrade.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.ServerRule;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.game.activity.CardCencerActivity;
import com.garrario.onegametrade.game.activity.GameKjListActivity;
import com.garrario.onegametrade.game.activity.NewGameAccountActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.activity.NewGameFlListActivity;
import com.garrario.onegametrade.game.activity.NewGameListActivity;
import com.garrario.onegametrade.game.bean.GameGoodsBean;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.home.bean.NewHomeBean1;
import com.garrario.onegametrade.home.help.NewHomeGenreHelp;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.login.LoginActivityTest;
import com.mivilix.onegametrade.me.activity.MyUserNumActivity2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Serves the home and search requests for each test.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Holds the picture file of the floating-button test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The host's side of the home fragment (MainActivity in the app): the calls it received. */
    private final List<String> calls = new ArrayList<>();
    /**
     * The activity whose started intents next() reads; home() sets it, and so does the first
     * search test.
     */
    private AppCompatActivity host;

    /**
     * These values are static, so a test's changes would reach later tests without this.
     */
    @After
    public void resetSwitches() {
        AppConfig.mh_type = "";
        AppConfig.dakaifubiao = 0;
        AppConfig.home_fb = null;
        // The base URL goes back to the string resource base_url after
        // aFailedHomeRequestShowsTheFailureState points HttpModule at a closed port.
        HttpModule.setBaseUrl(RuntimeEnvironment.getApplication().getString(R.string.base_url));
    }

    /** Hosts the home fragment in a plain activity, in the given mode (AppConfig.mh_type). */
    private NewHomeFragment1 home(String mhType) {
        // The mode is set before the fragment is added, so it is in place when the fragment builds
        // its views and sends its request.
        AppConfig.mh_type = mhType;
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The listener records each callback as a string, such as "switch 1" or "genre 1 <name>",
        // so a test can compare the whole sequence with one assertEquals.
        NewHomeFragment1 fragment = new NewHomeFragment1(new NewHomeFragment1.DoSwitchFragmentListener() {
            @Override
            public void DoSwitchFragment(int fragmentTag) {
                calls.add("switch " + fragmentTag);
            }

            @Override
            public void onPageItemClick(int position, String data) {
                calls.add("genre " + position + " " + data);
            }
        });
        // commitNow attaches the fragment synchronously, so its views exist when home() returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The sections' host, once the home reply has built them. */
    private static ViewGroup content(NewHomeFragment1 fragment) {
        // The sections are added only after the home reply arrives, so the wait is for the first
        // child.
        ViewGroup content = fragment.findViewById(R.id.lin_content);
        await(() -> content.getChildCount() > 0);
        // Runs whatever is still queued on the main looper, so work posted while the sections were
        // added has finished before the test reads them.
        ShadowLooper.idleMainLooper();
        return content;
    }

    /** The page's sections (one per BaseHelp), in page order. */
    private static ViewGroup section(ViewGroup content, int index) {
        // Sections are direct children of lin_content, in the order the page builds them.
        return (ViewGroup) content.getChildAt(index);
    }

    private static String title(ViewGroup section) {
        TextView title = section.findViewById(R.id.tv_help_title);
        // A section without tv_help_title, such as the last one, gives null.
        return title == null ? null : title.getText().toString();
    }

    private static RecyclerView list(ViewGroup section, int id) {
        return section.findViewById(id);
    }

    /**
     * Width is exact and height at most the given value, and the view is then laid out at its
     * measured size. Its RecyclerViews bind their rows and its scroll view gets a viewport to
     * scroll.
     */
    private static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static void clickItem(RecyclerView list, int position) {
        layout(list, 4000);
        // The list is laid out first, since an unlaid RecyclerView has no view holder to tap.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The rows of a list, without BRVAH's load-more footer. */
    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private Intent next() {
        // Removes and returns the next started intent, or null when nothing was started.
        return shadowOf(host).getNextStartedActivity();
    }

    private void assertOpens(Class<? extends Activity> screen, String extra, String value) {
        Intent intent = next();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A null extra skips the extra check, for screens opened without one.
        if (extra != null) {
            assertEquals(value, intent.getStringExtra(extra));
        }
    }

    @Test
    public void buildsTheSectionsInPageOrderRefreshesAndShowsTheTitleBarOnScroll() {
        // Mode "1" builds six sections: the header with its ticker, recommended welfare accounts,
        // featured picks, recommended finished accounts, the genre finder and a last section
        // without a title.
        NewHomeFragment1 fragment = home("1");
        ViewGroup content = content(fragment);
        assertEquals(6, content.getChildCount());

        ViewFlipper ticker = section(content, 0).findViewById(R.id.viewflipper);
        assertEquals(5, ticker.getChildCount());
        assertEquals("用户138****2046", ((TextView) ticker.getChildAt(0).findViewById(R.id.tv_user)).getText().toString());
        assertEquals("免费兑换了《剑影江湖》福利号",
                ((TextView) ticker.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("推荐福利号", title(section(content, 1)));
        assertEquals(6, rows(list(section(content, 1), R.id.recyclerView)).size());
        assertEquals("特色推荐", title(section(content, 2)));
        assertEquals(View.VISIBLE, section(content, 2).findViewById(R.id.iv_recommend_1).getVisibility());
        assertEquals("推荐成品号", title(section(content, 3)));
        assertEquals(5, rows(list(section(content, 3), R.id.recyclerView)).size());
        assertEquals("类型找号", title(section(content, 4)));
        assertFalse(rows(list(section(content, 4), R.id.recyclerView1)).isEmpty());
        assertNull(title(section(content, 5)));
        // The loading overlay's parent is hidden once the sections are built.
        assertEquals(View.GONE, ((View) fragment.findViewById(R.id.pb_loading).getParent()).getVisibility());

        SwipeRefreshLayout refresh = fragment.findViewById(R.id.refreshLayout);
        // setRefreshing(true) stands for the gesture's spinner, so its return to false after the
        // listener runs shows that the reply was handled.
        refresh.setRefreshing(true);
        refreshListener(refresh).onRefresh();
        await(() -> !refresh.isRefreshing());
        // After the refresh there are still 6 children, so the page replaces its sections rather
        // than adding a second set.
        assertEquals(6, content.getChildCount());

        View titleBar = fragment.findViewById(R.id.lin_title_bar);
        assertEquals(View.GONE, titleBar.getVisibility());
        NestedScrollView scroll = fragment.findViewById(R.id.scroll_view);
        // The fragment's view is laid out 800 px tall, so the scroll view has a viewport and
        // scrollTo can move it.
        layout(fragment.getView(), 800);
        // Scrolling down 300 px shows the title bar, and going back to the top hides it.
        scroll.scrollTo(0, 300);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, titleBar.getVisibility());
        // At the top the bar was hidden, so it is made visible by hand before rl_search is tapped.
        titleBar.setVisibility(View.VISIBLE);
        fragment.findViewById(R.id.rl_search).performClick();
        assertOpens(SearchActivity.class, null, null);
    }

    /**
     * Reads the listener the same way as in the game tests, but wraps the reflective exception in
     * an AssertionError so the test need not declare it.
     */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachSectionOpensItsScreens() {
        // Each tap is followed at once by its assertOpens, because next() removes intents one at a
        // time in order.
        ViewGroup content = content(home("1"));
        ViewGroup head = section(content, 0);
        head.findViewById(R.id.ll_search).performClick();
        assertOpens(SearchActivity.class, null, null);
        head.findViewById(R.id.ll_shelves).performClick();
        assertOpens(NewGameListActivity.class, null, null);
        head.findViewById(R.id.ll_fl).performClick();
        assertOpens(NewGameFlListActivity.class, null, null);
        head.findViewById(R.id.ll_cp).performClick();
        assertOpens(GameKjListActivity.class, null, null);
        head.findViewById(R.id.ll_prop).performClick();
        assertOpens(CardCencerActivity.class, null, null);

        // Each section's iv_action opens the full list for that section.
        section(content, 1).findViewById(R.id.iv_action).performClick();
        assertOpens(NewGameFlListActivity.class, null, null);
        clickItem(list(section(content, 1), R.id.recyclerView), 1);
        assertOpens(NewGameDetailsActivity.class, "cid", "102");

        // A featured picture opens the details of the game it shows.
        section(content, 2).findViewById(R.id.iv_recommend_1).performClick();
        assertOpens(NewGameDetailsActivity.class, "cid", "104");

        section(content, 3).findViewById(R.id.iv_action).performClick();
        assertOpens(GameKjListActivity.class, null, null);
        clickItem(list(section(content, 3), R.id.recyclerView), 0);
        assertOpens(NewGameDetailsActivity.class, "unid", "5002");

        // The more button and a genre tap go to the host listener, not to a new screen:
        // DoSwitchFragment(1), then onPageItemClick with the position and the genre's name.
        section(content, 4).findViewById(R.id.iv_home_tips_more).performClick();
        RecyclerView genres = list(section(content, 4), R.id.recyclerView1);
        clickItem(genres, 1);
        String genre = ((NewHomeBean1.GenreListBean) rows(genres).get(1)).getGenre_name();
        assertEquals(List.of("switch 1", "genre 1 " + genre), calls);
        // Neither callback started an activity.
        assertNull(next());
        // Built without a listener, the section ignores a tap on a genre as on its more button.
        LinearLayout bare = new LinearLayout(host);
        // build() adds the section to bare as child 0; the cast reuses the genre rows shown on the
        // page.
        new NewHomeGenreHelp(bare, (List<NewHomeBean1.GenreListBean>) rows(genres), null).build();
        clickItem(list(section(bare, 0), R.id.recyclerView1), 1);
        assertNull(next());
    }

    @Test
    public void rentalModeRewordsTheHeaderAndSendsThePropEntryToTheRentedAccounts() {
        // Logs in before the page is built in mode "2".
        LoginActivityTest.login("demo", "123456");
        ViewGroup content = content(home("2"));
        ViewGroup head = section(content, 0);
        assertEquals("最新上架", ((TextView) head.findViewById(R.id.tv_menu_1)).getText().toString());
        assertEquals("我的租号", ((TextView) head.findViewById(R.id.tv_menu_4)).getText().toString());
        ViewFlipper ticker = head.findViewById(R.id.viewflipper);
        assertEquals("正在租《剑影江湖》", ((TextView) ticker.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // In mode "2" ll_prop opens MyUserNumActivity2, where mode "1" opened CardCencerActivity.
        head.findViewById(R.id.ll_prop).performClick();
        assertOpens(MyUserNumActivity2.class, null, null);
        assertEquals("热门租号", ((TextView) section(content, 1).findViewById(R.id.tv_title1)).getText().toString());
        RecyclerView finished = list(section(content, 3), R.id.recyclerView);
        // Row 0 must be bound before its price can be read, and in this mode it is shown per hour.
        layout(finished, 4000);
        TextView price = finished.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_price);
        assertEquals("24元/小时", price.getText().toString());
    }

    @Test
    public void aFailedHomeRequestShowsTheFailureState() {
        // Nothing listens on port 1 of the loopback address, so the home request fails, the
        // failure view appears and lin_content gets no children.
        HttpModule.setBaseUrl("http://127.0.0.1:1/");
        NewHomeFragment1 fragment = home("1");
        View failure = fragment.findViewById(R.id.tv_load_failure);
        await(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) fragment.findViewById(R.id.lin_content)).getChildCount());
    }

    @Test
    public void searchShowsHotGamesThenTheGamesAndAccountsOfANameAndOpensThem() {
        // The mode is set before SearchActivity is built, so the screen reads it when it loads its
        // hot games.
        AppConfig.mh_type = "1";
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Makes next() read intents started by the search screen.
        host = search;
        RecyclerView hot = search.findViewById(R.id.recyclerView_hot);
        await(() -> !rows(hot).isEmpty());
        assertEquals(8, rows(hot).size());
        clickItem(hot, 0);
        assertOpens(NewGameAccountActivity.class, "gameid", "101");

        ((EditText) search.findViewById(R.id.et_search)).setText("剑影");
        // Typing hides the hot list and shows the result area at once, before any reply; the game
        // and account lists then fill in.
        assertEquals(View.GONE, search.findViewById(R.id.ll_hot).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_result).getVisibility());
        RecyclerView games = search.findViewById(R.id.recyclerView_game);
        RecyclerView goods = search.findViewById(R.id.recyclerView_goods);
        await(() -> rows(games).size() == 1 && rows(goods).size() == 2);
        clickItem(games, 0);
        Intent game = next();
        assertEquals(NewGameAccountActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("剑影江湖", game.getStringExtra("intentTitle"));
        assertEquals("101", game.getStringExtra("gameid"));
        // An account result opens its game's details by cid, while a game result opens
        // NewGameAccountActivity with the game's name and id.
        clickItem(goods, 1);
        assertOpens(NewGameDetailsActivity.class, "cid", "101");

        // tv_delete clears the query and returns to the hot list, and then hides itself.
        search.findViewById(R.id.tv_delete).performClick();
        assertEquals("", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_hot).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_result).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void searchPagesTheAccountsAndFindsGamesByInitial() {
        AppConfig.mh_type = "1";
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("j");
        RecyclerView games = search.findViewById(R.id.recyclerView_game);
        // "j" matches two games, by their initial rather than by the text of their names.
        await(() -> rows(games).size() == 2);

        // Every title holds 号: a first page of 10, and the rest once the list's end is shown. A new
        // screen, so that a late reply to "j" can't replace its list.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("号");
        RecyclerView goods = search.findViewById(R.id.recyclerView_goods);
        // Each account title contains the query, so the first reply fills a page of 10.
        await(() -> rows(goods).size() == 10);
        // Laying the list out shows its end, and that triggers the next page.
        layout(goods, 4000);
        await(() -> rows(goods).size() > 10);
        // The size of the id set equals the row count, so no account appears twice across the
        // pages.
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (Object row : rows(goods)) {
            ids.add(((GameGoodsBean) row).getAccount_id());
        }
        assertEquals(rows(goods).size(), ids.size());
    }

    @Test
    public void theFloatingButtonShowsItsPictureAndOpensItsJump() throws Exception {
        // TsListBean is an inner class, so it is created through an instance of NewHomeBean1.
        NewHomeBean1.TsListBean fb = new NewHomeBean1().new TsListBean();
        fb.setPage_type("game");
        fb.setJump_target("105");
        // An android.resource URI to the app's own icon lets the picture load without the network.
        fb.setPic("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/mipmap/app_logo");
        AppConfig.home_fb = fb;
        // dakaifubiao 1 shows the floating button; later, 0 hides it on a newly built page.
        AppConfig.dakaifubiao = 1;
        NewHomeFragment1 fragment = home("1");
        ImageView button = fragment.findViewById(R.id.iv_suspension);
        assertEquals(View.VISIBLE, button.getVisibility());
        await(() -> button.getDrawable() != null);
        button.performClick();
        assertOpens(NewGameDetailsActivity.class, "cid", "105");

        // An animated picture shows its first frame.
        File gif = folder.newFile("fb.gif");
        // The picture file is written from the inline bytes, and its file URI replaces the icon on
        // the same fb object.
        Files.write(gif.toPath(), java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAP8AAP///yH5BAAAAAAALAAAAAABAAEAAAICRAEAOw=="));
        fb.setPic(Uri.fromFile(gif).toString());
        // A new home fragment reads AppConfig.home_fb again, so it picks up the changed picture.
        ImageView animated = home("1").findViewById(R.id.iv_suspension);
        await(() -> animated.getDrawable() != null);

        AppConfig.dakaifubiao = 0;
        assertEquals(View.GONE, ((View) home("1").findViewById(R.id.iv_suspension)).getVisibility());
        // The floating button's tap went to no callback of the host listener.
        assertTrue(calls.isEmpty());
    }
}
