/*
 * Robolectric tests that open the app's other screens and check what each shows or sends. They
 * cover the contact and help forms, the rides list built from an API reply, the packages list from
 * a string array, the invite share intent, the settings cards, the chat tabs, the wallet's back
 * button and the home buttons. The list() and text() helpers force a RecyclerView measure and
 * layout so its rows exist as child views before they are read.
 */
package jalnelix.com.teksie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import jalnelix.com.teksie.activities.ChatAndCallsActivity;
import jalnelix.com.teksie.activities.ContactUsActivity;
import jalnelix.com.teksie.activities.EmergencyContactActivity;
import jalnelix.com.teksie.activities.HelpActivity;
import jalnelix.com.teksie.activities.HomeActivity;
import jalnelix.com.teksie.activities.InviteFriendsActivity;
import jalnelix.com.teksie.activities.MyRidesActivity;
import jalnelix.com.teksie.activities.MyWalletActivity;
import jalnelix.com.teksie.activities.PackagesActivity;
import jalnelix.com.teksie.activities.SettingActivity;
import jalnelix.com.teksie.activities.VPAGE;

public class ScreensTest extends AppTest {

    /**
     * Shared by the contact and help tests. It saves a user, sets a reply whose success flag
     * decides the outcome, types and sends a message, and waits for the reply. The caller can then
     * check the request body and whether the screen finished.
     */
    private Activity sendQuery(Class<? extends Activity> form, String success) throws Exception {
        save("user_id", "7");
        save("user_name", "Ann Rider");
        reply("{\"success\":\"" + success + "\",\"message\":\"Sent\"}");
        Activity activity = start(form);
        type(activity, R.id.message, "Lost my bag");
        click(activity, R.id.sendQuery);
        awaitReply();
        return activity;
    }

    @Test
    public void contactSendsItsTypeAndClosesOnSuccess() throws Exception {
        Activity contact = sendQuery(ContactUsActivity.class, "1");
        // Email and phone go out empty in this run, where only user_id and user_name were saved,
        // and the form's type field is last.
        assertEquals("user_id=7&message=Lost%20my%20bag&email=&phone=&name=Ann%20Rider&type=contact", request());
        assertTrue(contact.isFinishing());
    }

    @Test
    public void helpSendsItsTypeAndStaysOpenOnFailure() throws Exception {
        Activity help = sendQuery(HelpActivity.class, "0");
        assertTrue(request().endsWith("&type=help"));
        // With success "0" the help screen must stay open.
        assertFalse(help.isFinishing());
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A RecyclerView creates no row views until it is measured and laid out, so getChildCount
        // would otherwise be 0. measure(0, 0) passes unspecified specs, and 1000x2000 leaves room
        // for the few rows checked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is a child index, which matches the adapter position only while the rows are laid
        // out from the top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void myRidesShowsEachRideFromTheApi() throws Exception {
        save("user_id", "7");
        // Two rides are given. The second row's pickup and status are checked, so rows must follow
        // the reply's order.
        reply("{\"success\":\"1\",\"details\":[{\"job_id\":\"101\",\"pic_address\":\"Long Street\",\"drop_address\":\"Airport\","
                + "\"job_date_time\":\"2026-12-01 08:30\",\"job_status\":\"completed\"},{\"job_id\":\"102\",\"pic_address\":"
                + "\"Waterfront\",\"drop_address\":\"Long Street\",\"job_date_time\":\"2026-12-03 18:10\",\"job_status\":\"cancelled\"}]}");
        MyRidesActivity rides = start(MyRidesActivity.class);
        awaitReply();
        // user_id=7 is the whole request body, so the screen sends the saved id and nothing else.
        assertEquals("user_id=7", request());
        RecyclerView list = list(rides, R.id.myRidesRC);
        assertEquals(2, list.getChildCount());
        assertEquals("Long Street", text(list, 0, R.id.pickup));
        assertEquals("Waterfront", text(list, 1, R.id.pickup));
        assertEquals("cancelled", text(list, 1, R.id.status));
    }

    @Test
    public void packagesShowsTheArray() {
        RecyclerView list = list(start(PackagesActivity.class), R.id.packagesRC);
        String[] packages = list.getResources().getStringArray(R.array.packages_list);
        // Every array entry must become a row, and each row view is itself a TextView.
        assertEquals(packages.length, list.getChildCount());
        assertEquals(packages[1], ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void inviteSharesTheCodeShown() {
        InviteFriendsActivity invite = start(InviteFriendsActivity.class);
        click(invite, R.id.continueCodeBtn);
        Intent share = next(invite);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String code = ((TextView) invite.findViewById(R.id.code)).getText().toString();
        // The shared text must hold the code shown on screen inside "Use my code ... and", so the
        // shown and shared codes cannot differ.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Use my code " + code + " and"));
    }

    @Test
    public void settingsShowsTheUserAndOpensItsCards() {
        save("user_name", "Ann Rider");
        save("user_address", "12 Long Street");
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("Ann Rider", ((TextView) settings.findViewById(R.id.userName)).getText().toString());
        assertEquals("12 Long Street", ((TextView) settings.findViewById(R.id.userAddress)).getText().toString());
        // Each card must open its own screen, and each one is checked right after its click.
        click(settings, R.id.emergencyContact);
        assertEquals(EmergencyContactActivity.class.getName(), opened(settings));
        click(settings, R.id.helpCard);
        assertEquals(HelpActivity.class.getName(), opened(settings));
        click(settings, R.id.contactUs);
        assertEquals(ContactUsActivity.class.getName(), opened(settings));
    }

    @Test
    public void chatsAndCallsHasTwoTabs() {
        TabLayout tabs = start(ChatAndCallsActivity.class).findViewById(R.id.chatsAndCallTL);
        assertEquals(2, tabs.getTabCount());
        // The tab titles are compared as text, in order: Chats first, Calls second.
        assertEquals("Chats", tabs.getTabAt(0).getText());
        assertEquals("Calls", tabs.getTabAt(1).getText());
    }

    @Test
    public void walletAndParcelOpenAndTheAppBarGoesBack() {
        MyWalletActivity wallet = start(MyWalletActivity.class);
        // The app bar's back button must finish the wallet screen.
        click(wallet, R.id.appbarBack);
        assertTrue(wallet.isFinishing());
        // VPAGE is only checked to start and have a content view.
        assertTrue(start(VPAGE.class).findViewById(android.R.id.content) != null);
    }

    @Test
    public void homeStartsEachScreen() {
        HomeActivity home = start(HomeActivity.class);
        int[] buttons = {R.id.myRidesBtn, R.id.myWalletBtn, R.id.packagesBtn, R.id.inviteFriendsBtn,
                R.id.chatsCallsBtn, R.id.settingsBtn, R.id.parcelBtn};
        Class<?>[] screens = {MyRidesActivity.class, MyWalletActivity.class, PackagesActivity.class,
                InviteFriendsActivity.class, ChatAndCallsActivity.class, SettingActivity.class, VPAGE.class};
        // The two arrays are matched by index, since button i must open screens[i], so both must
        // keep the same order and length.
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), opened(home));
        }
    }
}
