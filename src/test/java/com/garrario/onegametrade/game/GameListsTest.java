/*
 * Runs the game-list screens and the two game tabs under Robolectric against the server of
 * ServerRule, and checks which rows each reply yields and which screen each tap starts. Each test
 * opens an activity or hosts a fragment, then waits with await until the BaseQuickAdapter behind a
 * RecyclerView holds the expected ids in the expected order. It then drives sort buttons,
 * load-more, pull-to-refresh and row taps, and reads each started Intent from the Robolectric
 * shadow. AppConfig.mh_type is a static switch that every test shares, so it is set before each
 * test and cleared after.
 */
package com.garrario.onegametrade.game;

import static com.garrario.onegametrade.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.ServerRule;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.game.activity.CardCencerActivity;
import com.garrario.onegametrade.game.activity.GameFlListActivity;
import com.garrario.onegametrade.game.activity.GameGenreListActivity;
import com.garrario.onegametrade.game.activity.GameHjListActivity;
import com.garrario.onegametrade.game.activity.GameKjListActivity;
import com.garrario.onegametrade.game.activity.GameZkListActivity;
import com.garrario.onegametrade.game.activity.NewGameAccountActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.activity.NewGameFlListActivity;
import com.garrario.onegametrade.game.activity.NewGameListActivity;
import com.garrario.onegametrade.game.bean.FlIndexBean;
import com.garrario.onegametrade.game.bean.GameFlListBean;
import com.garrario.onegametrade.game.bean.GameGoodsBean;
import com.garrario.onegametrade.game.bean.GameZkListBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.bean.GoodsListBean;
import com.garrario.onegametrade.game.bean.NewGameKjBean;
import com.garrario.onegametrade.game.bean.ZkIndexBean;
import com.garrario.onegametrade.home.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Robolectric's runner supplies activities, fragments and a main looper on the JVM, so the screens
 * build their views and send their requests as they would on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListsTest {
    /**
     * Gives each test the rule's server to answer the screens' requests; the last test stops it to
     * make them fail.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Every test runs in mode "1" unless its body sets another value, as the rental test does
     * after this has run.
     */
    @Before
    public void welfareMode() {
        AppConfig.mh_type = "1";
    }

    /**
     * Cleared after each test so that a value set here or by a test does not carry into tests that
     * run later in the same process.
     */
    @After
    public void resetMode() {
        AppConfig.mh_type = "";
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its first request has gone out when this returns; a null intent, which some tests
        // pass, makes Robolectric build a default one.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Extras are read as key and value pairs, so ("pageType", "fl") puts pageType=fl on the
     * intent.
     */
    private static Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // The array must have an even length, because an odd count makes extras[i + 1] run past
        // the end.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    /**
     * Hosts the fragment in a bare FragmentActivity, because these tabs need a host to attach to
     * and none of the app's activities is used.
     */
    private static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so requireView and requireActivity work as
        // soon as this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The screen the activity started last, checked to be of the given class. */
    private static Intent started(Activity activity, Class<?> type) {
        // getNextStartedActivity removes each intent it returns, so every call uses up one start.
        // A test that taps several entries must check them in the same order, and a tap that
        // starts nothing fails the assertNotNull.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The cast is unchecked: T comes from the variable the caller assigns to, and a wrong type
     * only fails once an element is read as that type.
     */
    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(View list) {
        return (BaseQuickAdapter<T, ?>) ((RecyclerView) list).getAdapter();
    }

    /**
     * Keeps the adapter's order, so comparing to List.of checks both which rows are shown and
     * their order.
     */
    private static <T> List<String> ids(BaseQuickAdapter<T, ?> adapter, Function<T, String> id) {
        return adapter.getData().stream().map(id).collect(Collectors.toList());
    }

    /**
     * Taps the row at the given adapter position; a negative position only lays the list out,
     * which content() relies on.
     */
    private static void click(View list, int position) {
        RecyclerView recyclerView = (RecyclerView) list;
        // A RecyclerView binds no view holders until it is measured and laid out, and without this
        // findViewHolderForAdapterPosition returns null. At 1080 by 4000 px every row the tests
        // tap fits on screen.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        if (position >= 0) recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void loadMore(BaseQuickAdapter<?, ?> adapter) {
        // loadMoreToLoading starts the load-more module as if the footer had come into view, so
        // the screen's listener fetches the next page.
        adapter.getLoadMoreModule().loadMoreToLoading();
    }

    private static void awaitEnd(BaseQuickAdapter<?, ?> adapter) {
        // Waits until the module reports End, the state it enters once the screen has seen its
        // last page; in these tests the row count does not change after that load.
        await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
    }

    /** A pull on the refresh layout, as the user's swipe ends. */
    private static void refresh(View layout) throws ReflectiveOperationException {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling it by
        // reflection runs the screen's refresh without a touch gesture, and a NoSuchFieldException
        // surfaces if the field cannot be found.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static boolean loading(Activity activity) {
        // The screen shows and hides the progress bar's parent, not the bar itself, so the
        // visibility is read from that parent.
        return ((View) activity.findViewById(R.id.pb_loading).getParent()).getVisibility() == View.VISIBLE;
    }

    private static String content(View list, int position) {
        // Position -1 only lays the list out, so the row's view holder exists before its text is
        // read.
        click(list, -1);
        View row = ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Searches the view tree depth first and returns the first TextView whose text equals the
     * given string, or null if there is none. This is how an option shown after ll_type is tapped
     * is found.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertDetailsFor(Intent intent, String extra, String value) {
        assertEquals(value, intent.getStringExtra(extra));
    }

    // ---- one test a job ----

    @Test
    public void gamesTabListsTheGenresAndOpensEachShortcutAndAGenresNewestList() {
        // The games tab loads its genres once it is hosted; the waits below succeed only after the
        // reply has been bound.
        GameListFragment1 tab = host(new GameListFragment1());
        Activity activity = tab.requireActivity();
        View list = tab.requireView().findViewById(R.id.recyclerView_genre);
        BaseQuickAdapter<GenerBean, ?> genres = adapter(list);
        await(() -> genres.getData().size() == 4);
        assertEquals("角色扮演", genres.getData().get(0).getGenre_name());

        // Each shortcut is tapped and its start checked right away, since started() takes the
        // intents one at a time in order.
        tab.requireView().findViewById(R.id.tv_fl).performClick();
        assertEquals("fl", started(activity, NewGameFlListActivity.class).getStringExtra("pageType"));
        tab.requireView().findViewById(R.id.tv_zk).performClick();
        assertEquals("zk", started(activity, NewGameFlListActivity.class).getStringExtra("pageType"));
        tab.requireView().findViewById(R.id.tv_cp).performClick();
        started(activity, GameKjListActivity.class);
        tab.requireView().findViewById(R.id.tv_props).performClick();
        started(activity, CardCencerActivity.class);
        tab.requireView().findViewById(R.id.ll_search).performClick();
        started(activity, SearchActivity.class);

        // Tapping genre row 1 starts NewGameListActivity with type "3". That intent then opens the
        // screen itself, which shows the genre's name as its title.
        click(list, 1);
        Intent toGenre = started(activity, NewGameListActivity.class);
        assertEquals("3", toGenre.getStringExtra("type"));
        NewGameListActivity newest = open(NewGameListActivity.class, toGenre);
        assertEquals("动作冒险", title(newest));
        BaseQuickAdapter<GoodsListBean, ?> rows = adapter(newest.findViewById(R.id.recyclerView));
        // The welfare accounts of the genre's two games, newest first.
        await(() -> ids(rows, GoodsListBean::getAccount_id).equals(List.of("5015", "5007")));
    }

    @Test
    public void finishedAccountsSortRefreshLoadMoreAndOpenDetails() throws Exception {
        // The default order lists the first page as 5017, 5014, 5011, 5008. The later steps show
        // pages of four rows: after tv_most, a first page of 4, a second page of 2 (5002, 5017)
        // and a third load that ends the list at 6.
        GameKjListActivity activity = open(GameKjListActivity.class, null);
        View list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<NewGameKjBean.GameKjInfo, ?> rows = adapter(list);
        await(() -> ids(rows, NewGameKjBean.GameKjInfo::getAccount_id).equals(List.of("5017", "5014", "5011", "5008")));

        // tv_most re-sorts the list into the same adapter, so rows keeps tracking what the screen
        // shows.
        activity.findViewById(R.id.tv_most).performClick();
        await(() -> ids(rows, NewGameKjBean.GameKjInfo::getAccount_id).equals(List.of("5014", "5011", "5008", "5005")));
        loadMore(rows);
        await(() -> rows.getData().size() == 6);
        assertEquals(List.of("5002", "5017"), ids(rows, NewGameKjBean.GameKjInfo::getAccount_id).subList(4, 6));
        // The load after the sixth row returns nothing new, so the module reaches End and the data
        // stays at 6.
        loadMore(rows);
        awaitEnd(rows);
        assertEquals(6, rows.getData().size());

        // A refresh reloads only the first page of the current sort, so 4 rows remain and
        // tv_most's order (5014 first) is kept.
        refresh(activity.findViewById(R.id.refreshLayout));
        await(() -> rows.getData().size() == 4);
        assertEquals("5014", rows.getData().get(0).getAccount_id());

        // tv_his switches the sort so that 5017 comes first again.
        activity.findViewById(R.id.tv_his).performClick();
        await(() -> rows.getData().get(0).getAccount_id().equals("5017"));
        // A second tap on the sort already chosen must not leave the loading overlay visible; this
        // is checked at once, without waiting.
        activity.findViewById(R.id.tv_his).performClick();
        assertFalse(loading(activity));
        // Under tv_his row 1 is account 5014. Finished-account details carry both unid (the
        // account) and cid (its game, 107).
        click(list, 1);
        Intent details = started(activity, NewGameDetailsActivity.class);
        assertDetailsFor(details, "unid", "5014");
        assertDetailsFor(details, "cid", "107");
    }

    @Test
    public void welfareAndDiscountListsSwitchTypeSortRefreshLoadMoreAndOpenDetails() throws Exception {
        // pageType "fl" opens the welfare list, whose rows are games and not accounts, so the ids
        // compared are cids.
        NewGameFlListActivity activity = open(NewGameFlListActivity.class, intent(NewGameFlListActivity.class, "pageType", "fl"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<GameFlListBean, ?> welfare = adapter(list);
        // The games with welfare accounts, hottest first.
        await(() -> ids(welfare, GameFlListBean::getCid).equals(List.of("101", "108", "102", "104")));

        // tv_new re-sorts the list newest first: 108, 107, 105, 104.
        activity.findViewById(R.id.tv_new).performClick();
        await(() -> ids(welfare, GameFlListBean::getCid).equals(List.of("108", "107", "105", "104")));
        // The first load adds a second page that brings the list to 6, and the next load only
        // reaches End.
        loadMore(welfare);
        await(() -> welfare.getData().size() == 6);
        loadMore(welfare);
        awaitEnd(welfare);
        refresh(activity.findViewById(R.id.refreshLayout));
        await(() -> welfare.getData().size() == 4);
        // After the refresh the newest-first first page is shown again, so row 2 is cid 105.
        click(list, 2);
        assertDetailsFor(started(activity, NewGameDetailsActivity.class), "cid", "105");

        // Picking the discount option in the type chooser replaces the adapter. The wait therefore
        // checks both that the adapter is a new one and that it has its 4 rows, or it could pass
        // on the old welfare data.
        activity.findViewById(R.id.ll_type).performClick();
        findText(activity.getWindow().getDecorView(), "福利折扣号").performClick();
        await(() -> list.getAdapter() != welfare && adapter(list).getData().size() == 4);
        BaseQuickAdapter<GameZkListBean.ZkListBean, ?> discount = adapter(list);
        assertEquals(List.of("108", "102", "103", "105"), ids(discount, GameZkListBean.ZkListBean::getCid));
        assertEquals("福利折扣号", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        // The discount list has 5 rows in all: the first page of 4 and one more row on the second
        // load, after which the next load ends it.
        loadMore(discount);
        await(() -> discount.getData().size() == 5);
        loadMore(discount);
        awaitEnd(discount);
        assertEquals(5, discount.getData().size());
        // Row 4 came from the second page and opens the details of cid 106.
        click(list, 4);
        assertDetailsFor(started(activity, NewGameDetailsActivity.class), "cid", "106");
    }

    @Test
    public void newestOnShelfSwitchesTypeRefreshesLoadsMoreAndOpensDetails() throws Exception {
        // Without extras the screen uses its default title and type.
        NewGameListActivity activity = open(NewGameListActivity.class, intent(NewGameListActivity.class));
        assertEquals("最新上架", title(activity));
        View list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<GoodsListBean, ?> rows = adapter(list);
        await(() -> ids(rows, GoodsListBean::getAccount_id).equals(List.of("5015", "5013", "5009", "5007")));

        // tv_type_zk switches the account type while keeping the same adapter, so rows is still
        // valid; tv_game_type_name shows the chosen type's label.
        activity.findViewById(R.id.tv_type_zk).performClick();
        await(() -> ids(rows, GoodsListBean::getAccount_id).equals(List.of("5016", "5012", "5010", "5006")));
        assertEquals("福利折扣号", ((TextView) activity.findViewById(R.id.tv_game_type_name)).getText().toString());
        loadMore(rows);
        await(() -> rows.getData().size() == 5);
        loadMore(rows);
        awaitEnd(rows);
        refresh(activity.findViewById(R.id.refreshLayout));
        await(() -> rows.getData().size() == 4);
        // Row 0 of the refreshed discount page opens its game's details by cid.
        click(list, 0);
        assertDetailsFor(started(activity, NewGameDetailsActivity.class), "cid", "108");

        // tv_type_cp switches to finished accounts, whose row opens details by account (unid)
        // instead of by game.
        activity.findViewById(R.id.tv_type_cp).performClick();
        await(() -> rows.getData().get(0).getAccount_id().equals("5017"));
        click(list, 0);
        assertDetailsFor(started(activity, NewGameDetailsActivity.class), "unid", "5017");
    }

    @Test
    public void welfareIndexFillsItsGridsAndEachOpensItsList() {
        // A null intent is enough here; this screen fills four grids from its own requests.
        GameFlListActivity activity = open(GameFlListActivity.class, null);
        View hotList = activity.findViewById(R.id.recyclerView_hot);
        BaseQuickAdapter<ZkIndexBean.GameBean, ?> hot = adapter(hotList);
        BaseQuickAdapter<FlIndexBean.ContainerBean, ?> welfare = adapter(activity.findViewById(R.id.recyclerView_welfare));
        BaseQuickAdapter<FlIndexBean.ContainerBean, ?> search = adapter(activity.findViewById(R.id.recyclerView_search));
        BaseQuickAdapter<GenerBean, ?> genres = adapter(activity.findViewById(R.id.recyclerView_genre));
        // Waits for the hot and genre grids only, then reads all four.
        await(() -> hot.getData().size() == 4 && genres.getData().size() == 4);
        assertEquals(List.of("101", "108", "102", "104"), ids(hot, ZkIndexBean.GameBean::getCid));
        assertEquals(List.of("热门福利", "新游福利"), ids(welfare, FlIndexBean.ContainerBean::getName));
        assertEquals(List.of("角色扮演精选", "休闲小游戏"), ids(search, FlIndexBean.ContainerBean::getName));

        // Hot row 1 is cid 108 in the order asserted above.
        click(hotList, 1);
        assertDetailsFor(started(activity, NewGameDetailsActivity.class), "cid", "108");
        // A search-grid entry opens GameHjListActivity with that entry's container_id.
        click(activity.findViewById(R.id.recyclerView_search), 0);
        assertEquals("c3", started(activity, GameHjListActivity.class).getStringExtra("container_id"));

        // A welfare-grid entry also opens GameHjListActivity, and its intent is used to open that
        // screen.
        click(activity.findViewById(R.id.recyclerView_welfare), 0);
        GameHjListActivity collection = open(GameHjListActivity.class, started(activity, GameHjListActivity.class));
        BaseQuickAdapter<GameGoodsBean, ?> accounts = adapter(collection.findViewById(R.id.recyclerView));
        // The accounts of the collection's five games, newest first, four a page.
        await(() -> ids(accounts, GameGoodsBean::getAccount_id).equals(List.of("5014", "5013", "5010", "5009")));
        // One load-more adds a full second page of 4, bringing the list to 8.
        loadMore(accounts);
        await(() -> accounts.getData().size() == 8);

        // A genre entry opens GameHjListActivity too, this time titled with the genre's name.
        click(activity.findViewById(R.id.recyclerView_genre), 0);
        GameHjListActivity genre = open(GameHjListActivity.class, started(activity, GameHjListActivity.class));
        assertEquals("角色扮演", title(genre));
        BaseQuickAdapter<GameGoodsBean, ?> genreAccounts = adapter(genre.findViewById(R.id.recyclerView));
        await(() -> ids(genreAccounts, GameGoodsBean::getAccount_id).equals(List.of("5006", "5005", "5002", "5001")));
    }

    @Test
    public void discountIndexFillsItsRowsAndOpensTheDiscountAndGenreLists() {
        // The discount index sorts its games into the four and five rows, with a menu of discount
        // zones and the genre grid.
        GameZkListActivity activity = open(GameZkListActivity.class, null);
        BaseQuickAdapter<ZkIndexBean.GameBean, ?> four = adapter(activity.findViewById(R.id.recyclerView_four));
        BaseQuickAdapter<ZkIndexBean.GameBean, ?> five = adapter(activity.findViewById(R.id.recyclerView_five));
        BaseQuickAdapter<ZkIndexBean.MenuBean, ?> menu = adapter(activity.findViewById(R.id.recyclerView_menu));
        BaseQuickAdapter<GenerBean, ?> genres = adapter(activity.findViewById(R.id.recyclerView_genre));
        // Waits on the four row and the genres; the five row and the menu are read right after.
        await(() -> four.getData().size() == 2 && genres.getData().size() == 4);
        assertEquals(List.of("103", "108"), ids(four, ZkIndexBean.GameBean::getCid));
        assertEquals(List.of("102", "106"), ids(five, ZkIndexBean.GameBean::getCid));
        assertEquals(List.of("4折专区", "5折专区"), ids(menu, ZkIndexBean.MenuBean::getName));
        // The banner is gone in this reply.
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());

        // Row 1 of the four row is cid 108.
        click(activity.findViewById(R.id.recyclerView_four), 1);
        assertDetailsFor(started(activity, NewGameDetailsActivity.class), "cid", "108");

        // Menu entry 0 opens NewGameFlListActivity with discount "0.4", and opening that intent
        // lists the discounted games.
        click(activity.findViewById(R.id.recyclerView_menu), 0);
        Intent byDiscount = started(activity, NewGameFlListActivity.class);
        assertEquals("0.4", byDiscount.getStringExtra("discount"));
        RecyclerView discountList = open(NewGameFlListActivity.class, byDiscount).findViewById(R.id.recyclerView);
        await(() -> adapter(discountList).getData().size() == 2);
        // The lambda's parameter type is written out because adapter() alone gives ids nothing to
        // infer T from.
        assertEquals(List.of("108", "103"), ids(adapter(discountList), (GameZkListBean.ZkListBean b) -> b.getCid()));

        // Genre position 2 opens the same list filtered by genre_id "3".
        click(activity.findViewById(R.id.recyclerView_genre), 2);
        Intent byGenre = started(activity, NewGameFlListActivity.class);
        assertEquals("3", byGenre.getStringExtra("genre_id"));
        RecyclerView genreList = open(NewGameFlListActivity.class, byGenre).findViewById(R.id.recyclerView);
        await(() -> adapter(genreList).getData().size() == 2);
        assertEquals(List.of("102", "105"), ids(adapter(genreList), (GameZkListBean.ZkListBean b) -> b.getCid()));
    }

    @Test
    public void genreSearchPicksResetsAndConfirmsAndItsResultsLoadMoreOrShowEmpty() {
        // The search tab's genre list has a leading "全部" entry, so it holds 5 rows where the games
        // tab holds 4.
        GameListFragment search = host(new GameListFragment());
        Activity activity = search.requireActivity();
        View view = search.requireView();
        BaseQuickAdapter<GenerBean, ?> genres = adapter(view.findViewById(R.id.recyclerView_genre));
        await(() -> genres.getData().size() == 5);
        assertEquals("全部", genres.getData().get(0).getGenre_name());

        // Picks type row 1, genre row 3 and letter row 24, and then confirms; the started intent
        // carries type "4", genre_id "3" and initials "X".
        click(view.findViewById(R.id.recyclerView_type), 1);
        click(view.findViewById(R.id.recyclerView_genre), 3);
        click(view.findViewById(R.id.recyclerView_letter), 24);
        view.findViewById(R.id.tv_confirm).performClick();
        Intent picked = started(activity, GameGenreListActivity.class);
        assertEquals(List.of("4", "3", "X"), List.of(picked.getStringExtra("type"),
                picked.getStringExtra("genre_id"), picked.getStringExtra("initials")));
        // No finished account of a strategy game starting with X: the empty view.
        GameGenreListActivity none = open(GameGenreListActivity.class, picked);
        BaseQuickAdapter<GoodsListBean, ?> noRows = adapter(none.findViewById(R.id.recyclerView));
        // Once the loading overlay's parent is gone, the empty reply must have installed the
        // adapter's empty view with its message.
        await(() -> ((View) none.findViewById(R.id.pb_loading).getParent()).getVisibility() == View.GONE);
        assertTrue(noRows.hasEmptyView());
        assertEquals("暂无内容", ((TextView) noRows.getEmptyLayout().findViewById(R.id.ep_msg)).getText().toString());

        // Only the type changes; the genre and letter picked above stay, and the result holds the
        // single account 5003.
        click(view.findViewById(R.id.recyclerView_type), 0);
        view.findViewById(R.id.tv_confirm).performClick();
        GameGenreListActivity one = open(GameGenreListActivity.class, started(activity, GameGenreListActivity.class));
        BaseQuickAdapter<GoodsListBean, ?> oneRow = adapter(one.findViewById(R.id.recyclerView));
        await(() -> ids(oneRow, GoodsListBean::getAccount_id).equals(List.of("5003")));

        // Reset clears genre and initials to "" and puts type back to "3", which lists every
        // account of that type.
        view.findViewById(R.id.tv_reset).performClick();
        view.findViewById(R.id.tv_confirm).performClick();
        Intent reset = started(activity, GameGenreListActivity.class);
        assertEquals(List.of("3", "", ""), List.of(reset.getStringExtra("type"),
                reset.getStringExtra("genre_id"), reset.getStringExtra("initials")));
        GameGenreListActivity all = open(GameGenreListActivity.class, reset);
        BaseQuickAdapter<GoodsListBean, ?> rows = adapter(all.findViewById(R.id.recyclerView));
        await(() -> rows.getData().size() == 4);
        loadMore(rows);
        await(() -> rows.getData().size() == 6);
        loadMore(rows);
        awaitEnd(rows);
        // Row 5 came from the second page; the tap happens in `all`, so its shadow holds the
        // start.
        click(all.findViewById(R.id.recyclerView), 5);
        assertDetailsFor(started(all, NewGameDetailsActivity.class), "cid", "101");
    }

    @Test
    public void aGamesAccountsListRefreshLoadMoreAndASingleAccountOpensAtOnce() throws Exception {
        // The title comes from the intentTitle extra, and gameid chooses the game whose accounts
        // are listed.
        NewGameAccountActivity activity = open(NewGameAccountActivity.class,
                intent(NewGameAccountActivity.class, "intentTitle", "剑影江湖", "gameid", "101"));
        assertEquals("剑影江湖", title(activity));
        View list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<GameGoodsBean, ?> rows = adapter(list);
        // Game 101 has two accounts, fewer than a page.
        await(() -> ids(rows, GameGoodsBean::getAccount_id).equals(List.of("5002", "5001")));
        // With fewer rows than a page, the first load-more reaches End at once and the 2 rows
        // stay.
        loadMore(rows);
        awaitEnd(rows);
        assertEquals(2, rows.getData().size());
        // After a refresh the module is back to Complete rather than End, with the same 2 rows.
        refresh(activity.findViewById(R.id.refreshLayout));
        await(() -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Complete);
        assertEquals(2, rows.getData().size());
        click(list, 0);
        assertDetailsFor(started(activity, NewGameDetailsActivity.class), "unid", "5002");

        // Game 109 has a single account, so the screen does not stay open: it finishes and goes
        // straight to that account's details.
        NewGameAccountActivity single = open(NewGameAccountActivity.class,
                intent(NewGameAccountActivity.class, "intentTitle", "像素物语", "gameid", "109"));
        // The wait is on isFinishing, because the details start happens on the same reply.
        await(single::isFinishing);
        assertDetailsFor(started(single, NewGameDetailsActivity.class), "unid", "5017");
    }

    // ---- rules and error paths ----

    @Test
    public void rentalRowsShowOneTitleAfterTheListChangesAndARepeatedSortLeavesNoLoadingView() {
        // Mode "" replaces the @Before value; the same pageType "fl" screen then shows a different
        // title.
        AppConfig.mh_type = "";
        NewGameFlListActivity activity = open(NewGameFlListActivity.class, intent(NewGameFlListActivity.class, "pageType", "fl"));
        assertEquals("特价号", title(activity));
        View list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<GameFlListBean, ?> rows = adapter(list);
        await(() -> rows.getData().size() == 4);
        // Row text is read from tv_content of a bound row; content() lays the list out first.
        assertEquals("x剑影江湖福利号1", content(list, 0));

        // After the sort changes the list, the first row's text follows its new game.
        activity.findViewById(R.id.tv_new).performClick();
        await(() -> rows.getData().get(0).getCid().equals("108"));
        assertEquals("x暗影猎手福利号1", content(list, 0));
        // Tapping the sort already chosen again must leave no loading view showing.
        activity.findViewById(R.id.tv_new).performClick();
        assertFalse(loading(activity));
    }

    @Test
    public void gamesTabShowsTheFailureWhenTheServerCannotBeReached() {
        // The server stops before the tab is hosted, so the first genre request fails; the failure
        // view appears and the genre list stays empty.
        rule.server.stop();
        GameListFragment1 tab = host(new GameListFragment1());
        View failure = tab.requireView().findViewById(R.id.tv_load_failure);
        await(() -> failure.getVisibility() == View.VISIBLE);
        assertTrue(adapter(tab.requireView().findViewById(R.id.recyclerView_genre)).getData().isEmpty());
    }
}
