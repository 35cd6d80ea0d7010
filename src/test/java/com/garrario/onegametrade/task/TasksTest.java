/*
 * Drives the points, sign-in, task and coupon screens under Robolectric against what ServerRule
 * serves, logging in first wherever a test needs an account. Each test opens screens through open,
 * which records their controllers so that closeScreens can tear them down after the test. The
 * static helpers lay out a window so that RecyclerView rows exist, read adapter data and load-more
 * state, wait for a particular dialog, and pop the next started intent. With them, tests assert on
 * what a user would see and on which screen a tap would start. refresh and clickBanner reach
 * listeners that a gesture would otherwise trigger.
 */
package com.garrario.onegametrade.task;

import static com.garrario.onegametrade.ServerRule.await;
import static com.garrario.onegametrade.login.LoginActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.ServerRule;
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity;
import com.garrario.onegametrade.coupon.NewCouponCenterActivity;
import com.garrario.onegametrade.coupon.NewCouponCenterActivity1;
import com.garrario.onegametrade.coupon.adapter.ItemAdapter1;
import com.garrario.onegametrade.coupon.adapter.NewCouponCenterGameCouponAdapter;
import com.garrario.onegametrade.coupon.adapter.SearchGameAdapter;
import com.garrario.onegametrade.game.activity.NewGameFlListActivity;
import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.me.bean.MyCoupListBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.task.activity.NewTaskActivity;
import com.garrario.onegametrade.task.activity.NewTaskActivity1;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * JUnit applies this rule around each test. The point totals, task lists and coupon counts
     * asserted below depend on what it serves.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * JUnit 4 makes a new test object for each method, so this list starts empty in every test and
     * holds only that test's screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen; it is closed after the test, so that it hears no later test's events. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible. Its
        // views are attached and its first requests are under way before the test reads anything.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            // Pause, then stop, then destroy follows the lifecycle order a resumed activity must
            // go through.
            screen.pause().stop().destroy();
        }
    }

    /** Lays the window out so that the list's rows exist, and returns the row at position. */
    static View row(View root, RecyclerView list, int position) {
        // RecyclerView only creates view holders during layout; without this measure and layout,
        // findViewHolderForAdapterPosition returns null. The position must also fall among the
        // rows that fit in a 1080 by 1920 window, or there is no holder to read itemView from.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(Activity activity, int listId, int position) {
        // The decor view is used as the root so that the whole window is laid out, not just the
        // list.
        return row(activity.getWindow().getDecorView(), activity.findViewById(listId), position);
    }

    static View row(Dialog dialog, int listId, int position) {
        // Same as the activity form, but lays out the dialog's own window, which is separate from
        // the activity's.
        return row(dialog.getWindow().getDecorView(), dialog.findViewById(listId), position);
    }

    static String text(View parent, int id) {
        // The view under id must be a TextView, or the cast throws ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static List<?> data(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        // While no adapter is attached this counts as an empty list, so awaits on the size can
        // start before the first response sets an adapter. Any attached adapter must be a
        // BaseQuickAdapter.
        return adapter == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) adapter).getData();
    }

    static LoadMoreStatus loadMore(Activity activity, int listId) {
        // Unlike data, this requires an adapter to be attached already.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getLoadMoreModule().getLoadMoreStatus();
    }

    static Dialog awaitDialog(int layoutViewId) {
        // Matching on a view id inside the dialog tells one dialog from another. The picker may
        // still be the latest showing dialog while the test is waiting for the result dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(layoutViewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    static Intent next(Activity activity) {
        // Each call takes one intent off Robolectric's queue of started activities, so the next
        // call sees the following start, and null once the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signsInOnceADayAndRedrawsThePointsAndTheirHistory() {
        login("demo", "123456");
        NewTaskActivity activity = open(NewTaskActivity.class, null);
        TextView integral = activity.findViewById(R.id.tv_integral), sign = activity.findViewById(R.id.tv_sign);
        // The logged-in account starts at 100 points and is not yet signed in.
        assertEquals("100", integral.getText().toString());
        assertEquals("签到领积分", sign.getText().toString());

        sign.performClick();
        await(() -> "已签到".equals(sign.getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The sign-in reward varies, so only its range is checked, and the exact gain is reused
        // below: a screen showing 107 gives points 7, and the newest history row must read +7.
        int points = Integer.parseInt(integral.getText().toString()) - 100;
        assertTrue(points >= 5 && points <= 10);
        // Row 0 is the newest entry in the points history.
        View latest = row(activity, R.id.recyclerView, 0);
        assertEquals("签到", text(latest, R.id.tv_remark));
        assertEquals("+" + points, text(latest, R.id.tv_amount));
    }

    @Test
    public void pointsCentreClaimsRewardsOpensTasksSignsInRefreshesAndFollowsTheBanner() {
        login("demo", "123456");
        NewTaskActivity1 centre = open(NewTaskActivity1.class, null);
        // Nine tasks are listed. Row 3 is the survey, ready to claim; row 8 has not been started.
        await(() -> data(centre, R.id.task_recycleView).size() == 9);
        View survey = row(centre, R.id.task_recycleView, 3);
        assertEquals("填写问卷调查", text(survey, R.id.tv_name));
        assertEquals("领取奖励", text(survey, R.id.tv_state));
        assertEquals("去完成 >", text(row(centre, R.id.task_recycleView, 8), R.id.tv_state));

        survey.findViewById(R.id.tv_state).performClick();
        // Claiming the survey adds 10, so 100 becomes 110.
        await(() -> "110".equals(text(centre.getWindow().getDecorView(), R.id.tv_integral)));
        await(() -> "已完成".equals(text(row(centre, R.id.task_recycleView, 3), R.id.tv_state)));

        // Task 5 opens the coupon centre, whose list finishes it on the server; refreshed, it pays once.
        row(centre, R.id.task_recycleView, 4).findViewById(R.id.tv_state).performClick();
        Intent couponCentre = next(centre);
        assertEquals(NewCouponCenterActivity.class.getName(), couponCentre.getComponent().getClassName());
        NewCouponCenterActivity coupons = open(NewCouponCenterActivity.class, couponCentre);
        // The task only becomes claimable once the coupon list has been served, so the refresh has
        // to come after this wait.
        await(() -> data(coupons, R.id.recyclerView_item).size() == 3);
        refresh(centre.findViewById(R.id.refreshLayout));
        await(() -> "领取奖励".equals(text(row(centre, R.id.task_recycleView, 4), R.id.tv_state)));
        row(centre, R.id.task_recycleView, 4).findViewById(R.id.tv_state).performClick();
        await(() -> "已完成".equals(text(row(centre, R.id.task_recycleView, 4), R.id.tv_state)));
        // 110 plus the 5 paid for task 5 gives 115.
        await(() -> "115".equals(text(centre.getWindow().getDecorView(), R.id.tv_integral)));

        centre.findViewById(R.id.tv_sign).performClick();
        await(() -> "已签到".equals(text(centre.getWindow().getDecorView(), R.id.tv_sign)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        // Sharing from a second page finishes task 9 on the server; the first page sees it once refreshed.
        NewTaskActivity1 other = open(NewTaskActivity1.class, null);
        await(() -> data(other, R.id.task_recycleView).size() == 9);
        row(other, R.id.task_recycleView, 8).findViewById(R.id.tv_state).performClick();
        // Task 9's button starts an ACTION_SEND share, which the next intent on the second page's
        // queue shows.
        assertEquals(Intent.ACTION_SEND, next(other).getAction());
        await(() -> "领取奖励".equals(text(row(other, R.id.task_recycleView, 8), R.id.tv_state)));
        // Without a refresh, the first page keeps the state it loaded earlier.
        assertEquals("去完成 >", text(row(centre, R.id.task_recycleView, 8), R.id.tv_state));
        refresh(centre.findViewById(R.id.refreshLayout));
        await(() -> "领取奖励".equals(text(row(centre, R.id.task_recycleView, 8), R.id.tv_state)));

        Banner<?, ?> banner = centre.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first slide leads to the coupon centre.
        clickBanner(banner);
        assertEquals(NewCouponCenterActivity.class.getName(), next(centre).getComponent().getClassName());
    }

    @Test
    public void theServerRefusesASecondSignInAndPaysARewardOnce() {
        login("demo", "123456");
        NewTaskActivity1 centre = open(NewTaskActivity1.class, null);
        await(() -> data(centre, R.id.task_recycleView).size() == 9);
        View claim = row(centre, R.id.task_recycleView, 3).findViewById(R.id.tv_state);
        claim.performClick();
        // Two taps on the claim before any answer arrives. A total of 110 rather than 120 shows
        // the reward was counted once.
        claim.performClick();
        await(() -> "已完成".equals(text(row(centre, R.id.task_recycleView, 3), R.id.tv_state)));
        await(() -> "110".equals(text(centre.getWindow().getDecorView(), R.id.tv_integral)));
        centre.findViewById(R.id.tv_sign).performClick();
        await(() -> "已签到".equals(text(centre.getWindow().getDecorView(), R.id.tv_sign)));
        // The sign-in gain is read from the stored user centre rather than from the screen.
        String signedIn = MMkvUtils.getUserCenter().integral;
        int signPoints = Integer.parseInt(signedIn) - 110;
        assertTrue(signPoints >= 5 && signPoints <= 10);

        // A stale copy still says "not signed in": the server refuses, and the page follows the server.
        UserCenter stale = MMkvUtils.getUserCenter();
        stale.sign_status = 0;
        // Saving sign_status 0 makes the points page open showing the sign-in button, although the
        // server already has today's sign-in.
        MMkvUtils.saveUserCenter(stale);
        NewTaskActivity points = open(NewTaskActivity.class, null);
        TextView sign = points.findViewById(R.id.tv_sign);
        assertEquals("签到领积分", sign.getText().toString());
        // The toast history is cleared so that a null latest toast proves the refused sign-in
        // showed no success message.
        ShadowToast.reset();
        sign.performClick();
        await(() -> "已签到".equals(sign.getText().toString()));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The points stay at the total from the real sign-in; the refused one adds nothing.
        assertEquals(signedIn, text(points.getWindow().getDecorView(), R.id.tv_integral));
    }

    @Test
    public void couponTabExchangesCouponsForPointsOntoAnAccount() {
        login("demo", "123456");
        NewCouponCenterActivity centre = open(NewCouponCenterActivity.class, null);
        // Five menu entries and three coupons are listed for this account.
        await(() -> data(centre, R.id.recyclerView_menu).size() == 5);
        assertEquals(3, data(centre, R.id.recyclerView_item).size());

        row(centre, R.id.recyclerView_item, 0).performClick();
        // Tapping a coupon opens a picker, recognised by its cancel button. The first row in its
        // list is chosen before confirming.
        Dialog pick = awaitDialog(R.id.tv_cancel);
        row(pick, R.id.recyclerView, 0).performClick();
        pick.findViewById(R.id.tv_confirm).performClick();
        // The result dialog is recognised by its account text.
        Dialog done = awaitDialog(R.id.tv_account);
        assertEquals("礼券已发放到账号：acc5001", text(done.getWindow().getDecorView(), R.id.tv_account));
        done.findViewById(R.id.tv_confirm).performClick();

        // The server took 50 of the 100 points; with 50 left the 100-point coupon leads to the main screen's points tab.
        NewTaskActivity1 points = open(NewTaskActivity1.class, null);
        // The refresh makes the page reload the point total from the server.
        refresh(points.findViewById(R.id.refreshLayout));
        await(() -> "50".equals(text(points.getWindow().getDecorView(), R.id.tv_integral)));
        // The second coupon costs 100, more than the 50 left, so a dialog offering a way to get
        // points opens instead of the picker.
        row(centre, R.id.recyclerView_item, 1).performClick();
        awaitDialog(R.id.tv_toget_jf).findViewById(R.id.tv_toget_jf).performClick();
        Intent main = next(centre);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The tab is passed as a string extra, not as an int.
        assertEquals("2", main.getStringExtra("position"));
    }

    @Test
    public void couponTabListsGameCouponsByGenrePageByPageAndOpensAGame() {
        NewCouponCenterActivity centre = open(NewCouponCenterActivity.class, null);
        await(() -> data(centre, R.id.recyclerView_menu).size() == 5);
        // Choosing the genre in menu row 1 replaces the item list's adapter with an ItemAdapter1.
        row(centre, R.id.recyclerView_menu, 1).performClick();
        // Both conditions are needed: the adapter swap and the genre's data can arrive at
        // different times.
        await(() -> ((RecyclerView) centre.findViewById(R.id.recyclerView_item)).getAdapter() instanceof ItemAdapter1
                && data(centre, R.id.recyclerView_item).size() == 2);
        assertEquals("剑影江湖", text(row(centre, R.id.recyclerView_item, 0), R.id.tv_title));
        assertEquals("龙城霸业", text(row(centre, R.id.recyclerView_item, 1), R.id.tv_title));

        // The next page keeps to the genre: there is none, so nothing is added.
        row(centre, R.id.recyclerView_item, 2).performClick();
        await(() -> loadMore(centre, R.id.recyclerView_item) == LoadMoreStatus.End);
        assertEquals(2, data(centre, R.id.recyclerView_item).size());

        row(centre, R.id.recyclerView_item, 0).performClick();
        // The first game's id, "101", goes to the started screen as the cid extra.
        assertEquals("101", next(centre).getStringExtra("cid"));
    }

    @Test
    public void couponHallSearchesPicksClearsAndLoadsMore() {
        NewCouponCenterActivity1 hall = open(NewCouponCenterActivity1.class, null);
        // On first load the search list shows four games, next to three prop and three coupon
        // entries.
        await(() -> data(hall, R.id.recyclerView_search).size() == 4);
        assertEquals(3, data(hall, R.id.recyclerView_props).size());
        assertEquals(3, data(hall, R.id.recyclerView_coupon).size());
        assertEquals("剑影江湖", text(row(hall, R.id.recyclerView_props, 0), R.id.tv_gamename));

        ((EditText) hall.findViewById(R.id.et_search)).setText("剑");
        await(() -> ((RecyclerView) hall.findViewById(R.id.recyclerView_search)).getAdapter() instanceof SearchGameAdapter
                && data(hall, R.id.recyclerView_search).size() == 1);
        row(hall, R.id.recyclerView_search, 0).performClick();
        // Picking a match swaps the adapter again, this time for one row holding that game's
        // coupons.
        await(() -> ((RecyclerView) hall.findViewById(R.id.recyclerView_search)).getAdapter() instanceof NewCouponCenterGameCouponAdapter
                && data(hall, R.id.recyclerView_search).size() == 1);
        View game = row(hall, R.id.recyclerView_search, 0);
        assertEquals("剑影江湖", text(game, R.id.tv_gamename));
        assertEquals("共2张", text(game, R.id.tv_num));
        assertEquals("30", text(game, R.id.tv_total));
        // All of the picked game's coupons are shown: no page of other games can follow.
        row(hall, R.id.recyclerView_search, 1).performClick();
        assertEquals(LoadMoreStatus.End, loadMore(hall, R.id.recyclerView_search));

        hall.findViewById(R.id.iv_delete).performClick();
        // Clearing the search restores the first page of four, with load-more back at Complete so
        // that more pages can follow.
        await(() -> data(hall, R.id.recyclerView_search).size() == 4
                && loadMore(hall, R.id.recyclerView_search) == LoadMoreStatus.Complete);
        // Row 4 is the footer after four games; the tap loads a second page, giving eight.
        row(hall, R.id.recyclerView_search, 4).performClick();
        await(() -> data(hall, R.id.recyclerView_search).size() == 8);
        // The footer after eight rows finds no further page, so the state turns End and the count
        // stays at eight.
        row(hall, R.id.recyclerView_search, 8).performClick();
        await(() -> loadMore(hall, R.id.recyclerView_search) == LoadMoreStatus.End);
        assertEquals(8, data(hall, R.id.recyclerView_search).size());
    }

    @Test
    public void discountTabShowsItsListsAndOpensThem() {
        MainActivity main = open(MainActivity.class, null);
        // Opens the main screen's fourth tab, whose four lists load from the server.
        main.findViewById(R.id.tab_main_page_4).performClick();
        await(() -> data(main, R.id.recyclerView_four).size() == 2 && data(main, R.id.recyclerView_genre).size() == 5);
        assertEquals(2, data(main, R.id.recyclerView_five).size());
        assertEquals(2, data(main, R.id.recyclerView_menu).size());
        // The home tab may have started screens already; draining the queue lets next return only
        // what the taps below start.
        while (next(main) != null) {
            // screens the home tab started, not this test's
        }
        row(main, R.id.recyclerView_four, 0).performClick();
        // Each tap starts a screen carrying its row's value as an extra: a cid for the game lists,
        // a discount for the menu, a genre_id for the genres.
        assertEquals("103", next(main).getStringExtra("cid"));
        row(main, R.id.recyclerView_five, 1).performClick();
        assertEquals("106", next(main).getStringExtra("cid"));
        row(main, R.id.recyclerView_menu, 0).performClick();
        assertEquals("0.4", next(main).getStringExtra("discount"));
        row(main, R.id.recyclerView_genre, 0).performClick();
        assertEquals("1", next(main).getStringExtra("genre_id"));
        // The last genre row opens the game list screen with a pageType and no genre id.
        row(main, R.id.recyclerView_genre, 4).performClick();
        Intent all = next(main);
        assertEquals(NewGameFlListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("zk", all.getStringExtra("pageType"));
        assertNull(all.getStringExtra("genre_id"));
    }

    @Test
    public void dailyCouponsShowWhatTheMainScreenHandsOver() {
        // The coupon is built in memory, so this test needs no login or server data.
        MyCoupListBean coupon = new MyCoupListBean();
        coupon.setCoupon_name("每日礼券");
        coupon.setAmount("5");
        coupon.setRange("满30元可用");
        coupon.setExpiry("今日有效");
        List<MyCoupListBean> coupons = new ArrayList<>();
        coupons.add(coupon);
        MainActivity main = open(MainActivity.class, null);
        while (next(main) != null) {
            // screens the home tab started, not this test's
        }
        // ToActivity starts the screen from main, so its intent is taken from main's queue and
        // used to open the screen for real.
        CouponEveryDayShowActivity.Companion.ToActivity(main, coupons);
        Intent intent = next(main);

        CouponEveryDayShowActivity show = open(CouponEveryDayShowActivity.class, intent);
        View shown = row(show, R.id.recyclerView, 0);
        assertEquals("5", text(shown, R.id.tv_amount));
        assertEquals("每日礼券", text(shown, R.id.tv_name));
        assertEquals("满30元可用", text(shown, R.id.tv_range));
        show.findViewById(R.id.tv_confirm).performClick();
        // Confirming closes the screen.
        assertTrue(show.isFinishing());
    }

    /** A pull on the list: SwipeRefreshLayout calls its listener. */
    private static void refresh(SwipeRefreshLayout layout) {
        try {
            // The private mListener field holds the listener a pull gesture would reach. Calling
            // onRefresh directly skips the gesture and the spinner. A missing field becomes an
            // AssertionError that fails the test; a layout with no listener set gives a
            // NullPointerException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the banner's first slide, as bound by the banner's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void clickBanner(Banner<?, ?> banner) {
        BannerAdapter adapter = banner.getAdapter();
        // A new holder for position 0 is created and bound outside the banner's own pager. The tap
        // reaches whatever click handling the adapter attaches while binding.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(banner, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
    }
}
