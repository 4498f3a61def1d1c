package rallenia.scratchandwin.scratchcashwinscratch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInterfaceTest {

    private static final String PLAY_PAGE = "https://play.google.com/store/apps/details?id=" + R.class.getPackage().getName();
    private static final String PRIZE = "You Won ([1-9]\\d?|100) ₹|Better Luck Next time";

    private static UserInterface start() {
        return Robolectric.buildActivity(UserInterface.class).setup().get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static View card(UserInterface ui) {
        return ui.lenTxt.getChildAt(ui.lenTxt.getChildCount() - 1);
    }

    // strokes across the newest card along the first rows of its ten
    private static void scratch(UserInterface ui, int rows) {
        shadowOf(getMainLooper()).idle();
        View card = card(ui);
        for (int row = 0; row < rows; row++) {
            float y = card.getHeight() * (row + 0.5f) / 10;
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, card.getWidth() - 1, y, 0));
        }
    }

    private static void next(UserInterface ui) {
        ui.btnGet.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static long count(UserInterface ui, String table, String where) {
        return DatabaseUtils.queryNumEntries(ui.db.getReadableDatabase(), table, where);
    }

    @Test
    public void startShowsTheScreenAdsAndRequestQueue() {
        UserInterface ui = start();
        assertEquals("₹ 0", text(ui.txtBalance));
        assertTrue(text(ui.txtearnRs).matches(PRIZE));
        assertTrue(text(ui.txtDayremaining).endsWith(" 10"));
        assertEquals(1, ui.lenTxt.getChildCount());
        assertTrue(ShadowToast.showedToast("Welcome Back "));
        assertTrue(((android.view.ViewGroup) ui.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Interstitial ad failed to load: ")));
        assertNotNull(ui.ExampleRequestQueue);
    }

    @Test
    public void ratePromptShowsOnlyAtZeroBalance() {
        UserInterface ui = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(PLAY_PAGE, intent.getDataString());

        ShadowAlertDialog.reset();
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertTransation(5, 0);
        assertEquals("₹ 5", text(start().txtBalance));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void scratchingPastThirtyPercentRecordsThePrize() {
        UserInterface ui = start();
        scratch(ui, 2);
        assertEquals(0, count(ui, DatabaseHelper.TABLE_NAME, null));
        String won = text(ui.txtearnRs).replaceAll("\\D", "");
        scratch(ui, 4);
        assertEquals(View.GONE, card(ui).getVisibility());
        assertEquals(1, count(ui, DatabaseHelper.TABLE_NAME, "Won = " + (won.isEmpty() ? 0 : won) + " AND Shared = 0"));
    }

    @Test
    public void getShowsLoadingThenANewCard() {
        UserInterface ui = start();
        ui.btnGet.performClick();
        assertEquals("Loading...", text(ui.txtearnRs));
        assertEquals(View.GONE, ui.btnGet.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, ui.btnGet.getVisibility());
        assertEquals(2, ui.lenTxt.getChildCount());
        assertTrue(text(ui.txtearnRs).matches(PRIZE));
    }

    @Test
    public void shareGoesToWhatsappAndAReturnedShareAddsACoupon() {
        UserInterface ui = start();
        for (int i = 0; i < 9; i++) {
            ui.db.insertTransation(0, 0);
        }
        ui.btnShare.performClick();
        IntentForResult sent = shadowOf(ui).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("com.whatsapp", sent.intent.getPackage());
        assertEquals(1, sent.requestCode);
        assertTrue(sent.intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(PLAY_PAGE));
        shadowOf(ui).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertTrue(text(ui.txtDayremaining).endsWith(" 2"));
        scratch(ui, 4);
        assertEquals(10, count(ui, DatabaseHelper.TABLE_NAME, "Shared = 0"));
        assertTrue(text(start().txtDayremaining).endsWith(" 1"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ui.btnShare.performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyLimitThenSharedCardsAndBalance() {
        UserInterface ui = start();
        for (int i = 0; i < 10; i++) {
            scratch(ui, 4);
            next(ui);
        }
        assertTrue(text(ui.txtDayremaining).endsWith(" 0"));
        assertEquals("₹ " + DatabaseUtils.longForQuery(ui.db.getReadableDatabase(), "SELECT SUM(Won) FROM " + DatabaseHelper.TABLE_NAME, null), text(ui.txtBalance));
        scratch(ui, 4);
        assertEquals("Limit Over", text(ui.txtearnRs));
        assertEquals("Ok", text(ui.btnGet));
        assertEquals(10, count(ui, DatabaseHelper.TABLE_NAME, "Shared = 0"));

        ui.btnShare.performClick();
        shadowOf(ui).receiveResult(shadowOf(ui).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        next(ui);
        scratch(ui, 4);
        next(ui);
        assertTrue(text(ui.txtDayremaining).endsWith(" 0"));
        scratch(ui, 4);
        assertEquals("Limit Over", text(ui.txtearnRs));
        assertEquals(11, count(ui, DatabaseHelper.TABLE_NAME, null));
        assertEquals(1, count(ui, DatabaseHelper.TABLE_NAME, "Shared = 1"));
    }

    @Test
    public void redeemPaysOutTheBalance() {
        UserInterface ui = start();
        for (int i = 0; i < 10 && text(ui.txtBalance).equals("₹ 0"); i++) {
            scratch(ui, 4);
            next(ui);
        }
        ui.btnReedom.performClick();
        Intent started = shadowOf(ui).getNextStartedActivity();
        assertEquals(redeem.class.getName(), started.getComponent().getClassName());
        redeem screen = Robolectric.buildActivity(redeem.class, started).setup().get();
        assertEquals(text(ui.txtBalance), text(screen.txtBalance));

        screen.findViewById(R.id.btnPayOut).performClick();
        assertEquals("₹ 0", text(screen.txtBalance));
        assertEquals(0, ui.db.getTotalBalance());
        assertEquals(count(ui, DatabaseHelper.TABLE_NAME, "Won > 0"), count(ui, payouts.TABLE_NAME, null));
    }
}
