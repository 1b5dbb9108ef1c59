/*
 * Drives the start-up and account screens under Robolectric against the server held in the
 * inherited server field. The splash checks the app version first, then any saved token, and opens
 * welcome, login or the map. Login sorts the user into employee or manager, and the map's drawer
 * then shows language, logout, assistance contact, budget and header data. Each step builds the
 * next activity from the intent that nextStarted returns, so the screens follow one another as
 * they do in the app. Replies come back asynchronously, so checks that depend on them first poll
 * with waitUntil.
 */
package com.lantevex.yassir_rider_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lantevex.yassir_rider_business.Activities.LanguageSelectActivity;
import com.lantevex.yassir_rider_business.Activities.LoginActivity;
import com.lantevex.yassir_rider_business.Activities.MapsActivity;
import com.lantevex.yassir_rider_business.Activities.SplashActivity;
import com.lantevex.yassir_rider_business.Activities.WelcomeActivity;
import com.lantevex.yassir_rider_business.Models.Manager;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Service.RealTimeService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-up and account jobs.
 */
public class StartupTest extends AppTest {

    @Test
    public void splashWithNoSavedUserOpensWelcome() {
        // With no user saved, the splash goes straight to welcome after the version check.
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "fr")
    public void splashWithNoSavedUserOnAFrenchDeviceWelcomesInFrench() {
        // The fr qualifier sets the device locale. With no saved language, both welcome and the
        // login screen that its button opens follow that locale.
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        assertEquals("Se connecter", ((TextView) welcome.findViewById(R.id.login)).getText().toString());
        welcome.findViewById(R.id.login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(welcome)).setup().get();
        assertEquals("Se connecter", ((TextView) login.findViewById(R.id.login_button)).getText().toString());
    }

    @Test
    public void splashAppliesTheSavedLanguage() {
        // The saved language differs from the device locale, so French text in the dialog shows
        // that the splash applied the saved choice before building the dialog.
        StaticObjects.saveData("fr", "language", RuntimeEnvironment.getApplication());
        server.setVersionPolicy("1.1.0", "1.0.0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = latestAppCompatDialog();
        assertEquals("Mise à jour disponible", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Plus tard", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void versionCheckOffersUpdateOrLaterAndMandatoryOnlyUpdate() {
        // The arguments read as latest then minimum. The app reports 1.0.0, which is below 1.1.0
        // but meets the minimum 1.0.0, so the update is optional and offers a later button.
        server.setVersionPolicy("1.1.0", "1.0.0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = latestAppCompatDialog();
        assertEquals("Update available", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Later continues start-up as if no update had been offered, which here means welcome,
        // since no user is saved.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // Back on the optional update goes on as "later" does.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // cancel acts like the back key, so the optional dialog must be cancelable and must
        // continue the same way.
        latestAppCompatDialog().cancel();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // The minimum is now 1.1.0, which is above the app's 1.0.0, so the update becomes
        // required.
        server.setVersionPolicy("1.2.0", "1.1.0");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        dialog = latestAppCompatDialog();
        assertEquals("Update required", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The required dialog cannot be cancelled and hides its negative button, so the update
        // button is the only way on.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The update button opens the server's download page with ACTION_VIEW and finishes the
        // splash, so start-up does not carry on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent update = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://localhost:8443/app/download", update.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void versionCheckWithNoServerWaitsAndRetries() throws Exception {
        // With no server, the splash shows the waiting_internet toast and keeps retrying. Once a
        // server is running again, the same splash instance reaches welcome without being rebuilt.
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.getString(R.string.waiting_internet).equals(ShadowToast.getTextOfLatestToast()));
        server = stubserver.StubServer.start();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void tokenCheckOpensTheMapOrWelcomeWhenTheTokenIsUnknown() throws Exception {
        // Logging in saves the user with its token. Clearing the in-memory user makes the next
        // splash rely on saved data and the token check to set it again.
        nextStarted(logIn("employee@example.com", "employee123"));
        StaticObjects.setUser(null);
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("employee@example.com", StaticObjects.getUser().getEmail());

        // After a reset the server no longer knows the token. The splash then shows the
        // invalid_token toast, deletes the saved user and goes to welcome.
        server.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next = nextStarted(splash);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(splash.getString(R.string.invalid_token), ShadowToast.getTextOfLatestToast());
        assertNull(StaticObjects.getSavedData("user", splash));

        // A token whose user now has a role that makes no user of the app is as unknown.
        nextStarted(logIn("employee@example.com", "employee123"));
        server.setRole("employee@example.com", "40");
        // Toasts are cleared so the check below sees the toast from this launch and not the one
        // from the earlier failed check.
        ShadowToast.reset();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(splash.getString(R.string.invalid_token), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void welcomeOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void logInOpensTheMapAsEmployeeOrManager() {
        // An employee sees neither the passenger control nor the employee-trips menu entry; both
        // appear for the manager below.
        MapsActivity map = signInAndOpenMap("employee@example.com", "employee123");
        assertFalse(StaticObjects.getUser() instanceof Manager);
        assertEquals(View.INVISIBLE, map.findViewById(R.id.passager).getVisibility());
        assertFalse(drawer(map).getMenu().findItem(R.id.emp_trips).isVisible());

        // The email is sent lower-cased.
        map = openMap(logIn("Manager@Example.com", "manager123"));
        // The manager role is kept as the string "30".
        assertEquals("30", ((Manager) StaticObjects.getUser()).getRole());
        assertEquals(View.VISIBLE, map.findViewById(R.id.passager).getVisibility());
        assertTrue(drawer(map).getMenu().findItem(R.id.emp_trips).isVisible());
        // The Authorization header is exactly the stored token, with nothing added in front of it.
        assertEquals(StaticObjects.getUser().getToken(), StaticObjects.getUser().getHeaders().get("Authorization"));
    }

    @Test
    public void logInWithAWrongPasswordShowsTheServersMessage() {
        LoginActivity login = logIn("employee@example.com", "wrong");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The server's own failure text is shown as-is, the button can be pressed again, and no
        // screen is started.
        assertEquals("Wrong email or password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(login.findViewById(R.id.login_button).isClickable());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInWithARoleOfNoKindShowsTheLoginError() throws Exception {
        server.setRole("employee@example.com", "40");
        LoginActivity login = logIn("employee@example.com", "employee123");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A role of neither kind fails with the app's generic login_error rather than a server
        // message, and no user is kept in memory.
        assertEquals(login.getString(R.string.login_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(StaticObjects.getUser());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInWithNoServerShowsTheLoginError() {
        server.stop();
        LoginActivity login = logIn("employee@example.com", "employee123");
        // The button is disabled while the request is running; this check runs before the failure
        // arrives, and the next line waits for it to be enabled again.
        assertFalse(login.findViewById(R.id.login_button).isClickable());
        waitUntil(() -> login.findViewById(R.id.login_button).isClickable());
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(login.getString(R.string.login_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theMapRegistersTheDeviceWithItsPushToken() throws Exception {
        signInAndOpenMap("employee@example.com", "employee123");
        // Registration is posted after the map opens. The record carries the user id, the push
        // token from FirebaseMessaging and the app version.
        waitUntil(() -> !server.devices().isEmpty());
        JSONObject device = server.devices().get(0);
        assertEquals("u-employee", device.getString("user"));
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), device.getString("fcm_token"));
        assertEquals("1.0.0", device.getString("app_version"));
    }

    @Test
    public void changeLanguageFromTheDrawerReopensTheMapInThatLanguage() {
        MapsActivity map = signInAndOpenMap("employee@example.com", "employee123");
        // Each change passes through the drawer entry, the language screen, the pick and a newly
        // started map, and the start hint shows the new language.
        map = chooseLanguage(map, R.id.francais);
        assertEquals("Point de départ", ((TextView) map.findViewById(R.id.search_location)).getHint().toString());
        map = chooseLanguage(map, R.id.arabic);
        assertEquals("نقطة الانطلاق", ((TextView) map.findViewById(R.id.search_location)).getHint().toString());

        // A new launch keeps the choice.
        StaticObjects.setLng(null);
        // With the in-memory language cleared, the relaunched map can only get "ar" from saved
        // data.
        map = openMap(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals("ar", StaticObjects.getLng());
        assertEquals("نقطة الانطلاق", ((TextView) map.findViewById(R.id.search_location)).getHint().toString());
        // In Arabic the drawer button opens the drawer from the end edge, where it then stands.
        openDrawer(map);
    }

    @Test
    public void logOutFromTheDrawer() {
        MapsActivity map = signInAndOpenMap("manager@example.com", "manager123");
        openDrawer(map);
        map.findViewById(R.id.lougout_bottom).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(map.getString(R.string.logout), shadowOf(dialog).getMessage().toString());
        // Confirming the dialog opens login, shows the success toast, deletes the saved user,
        // stops RealTimeService and finishes the map.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(map).getComponent().getClassName());
        assertEquals(map.getString(R.string.logout_successful), ShadowToast.getTextOfLatestToast());
        assertNull(StaticObjects.getSavedData("user", map));
        assertEquals(RealTimeService.class.getName(), shadowOf(map).getNextStoppedService().getComponent().getClassName());
        assertTrue(map.isFinishing());
    }

    @Test
    public void drawerShowsTheAssistanceContactOfTheUsersCountry() throws Exception {
        MapsActivity map = signInAndOpenMap("employee@example.com", "employee123");
        TextView contact = map.findViewById(R.id.tvAssistanceContact);
        // The contact arrives after the map opens, so the test waits for any text and then expects
        // the one for the employee's country.
        waitUntil(() -> contact.getText().length() > 0);
        assertEquals("+213 21 00 00 00", contact.getText().toString());

        // The server has no contact for Tunisia: the block is hidden.
        MapsActivity again = signInAndOpenMap("intern@example.com", "intern123");
        // The test waits on the text view alone, then finds the icon and title gone as well, so
        // all three hide together.
        waitUntil(() -> again.findViewById(R.id.tvAssistanceContact).getVisibility() == View.GONE);
        assertEquals(View.GONE, again.findViewById(R.id.ivAssistanceContactIcon).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tvAssistanceContactTitle).getVisibility());
    }

    @Test
    public void drawerShowsTheBudgetToManagersWithItsBarColour() {
        MapsActivity map = signInAndOpenMap("manager@example.com", "manager123");
        View header = drawer(map).getHeaderView(0);
        // The budget block stays hidden until the budget reply arrives.
        waitUntil(() -> header.findViewById(R.id.budget_layout).getVisibility() == View.VISIBLE);
        // Role 30: every group. Left of the month 205000 - 60450, 71 %: the plain bar.
        assertEquals("144550", ((TextView) header.findViewById(R.id.budget_remain)).getText().toString());
        assertEquals("205000", ((TextView) header.findViewById(R.id.budget_total)).getText().toString());
        ProgressBar bar = header.findViewById(R.id.budget_percent);
        // 144550 / 205000 is 70.5 %, which is shown as 71, so the share is rounded and not
        // truncated.
        assertEquals(71, bar.getProgress());
        // Above 50 % the bar keeps its default tint, so no tint list is set.
        assertNull(bar.getProgressTintList());

        // Role 20: the groups it runs, 144500 of 180000.
        View header20 = drawer(openMap(logIn("budget@example.com", "budget123"))).getHeaderView(0);
        waitUntil(() -> header20.findViewById(R.id.budget_layout).getVisibility() == View.VISIBLE);
        // Role 20 counts only the groups it runs: 144500 is left of 180000, so 35500 has been
        // spent.
        assertEquals("144500", ((TextView) header20.findViewById(R.id.budget_remain)).getText().toString());

        // 31-50 % is orange, 30 % and less red.
        map.getBudgetDetails(450, 1000);
        assertEquals(ColorStateList.valueOf(map.getColor(R.color.orange_progres)), bar.getProgressTintList());
        map.getBudgetDetails(300, 1000);
        assertEquals(ColorStateList.valueOf(map.getColor(R.color.red_progres)), bar.getProgressTintList());
        // 300 of 1000 gives 30, the top of the red band, and the progress value follows the share.
        assertEquals(30, bar.getProgress());
    }

    @Test
    public void drawerHeaderShowsNameEmailAndAppVersion() {
        MapsActivity map = signInAndOpenMap("employee@example.com", "employee123");
        openDrawer(map);
        View header = drawer(map).getHeaderView(0);
        assertEquals("Amine Benali", ((TextView) header.findViewById(R.id.name_text_view)).getText().toString());
        assertEquals("employee@example.com", ((TextView) header.findViewById(R.id.email_text_view)).getText().toString());
        // The version text is looked up on the map itself, not inside the header view.
        assertEquals("1.0.0", ((TextView) map.findViewById(R.id.version_app)).getText().toString());
    }

    /** Types the email and password on a new login screen and taps the login button. */
    private static LoginActivity logIn(String email, String password) {
        // A new login screen is built on each call, so text typed into an earlier screen never
        // carries over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The method returns right after the tap, before any reply. Callers either wait or take
        // the intent the screen started.
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    private static NavigationView drawer(MapsActivity map) {
        // The header of this view holds the name, email and budget views that the tests read.
        return map.findViewById(R.id.nav_view);
    }

    /** Robolectric draws nothing, so the drawer's slide never ends: the tap itself is what is checked. */
    private static void openDrawer(MapsActivity map) {
        map.findViewById(R.id.navigation_drawer_button).performClick();
    }

    /** Opens the map that the given screen opens next. */
    private static MapsActivity openMap(Activity from) {
        // The map is built from the intent most recently started by from, so the caller must
        // already have reached the point where that screen starts the map.
        return Robolectric.buildActivity(MapsActivity.class, nextStarted(from)).setup().get();
    }

    /** Opens the language screen from the drawer, picks a language and opens the map it restarts. */
    private static MapsActivity chooseLanguage(MapsActivity map, int language) {
        openDrawer(map);
        map.findViewById(R.id.change_language).performClick();
        // The language screen is built from the intent that the drawer entry started.
        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class, nextStarted(map)).setup().get();
        select.findViewById(language).performClick();
        // Picking a language makes that screen start a new map, and openMap builds it.
        return openMap(select);
    }

    private static AlertDialog latestAppCompatDialog() {
        // Appcompat dialogs are not android.app.AlertDialog, so this waits for the latest plain
        // dialog to be an appcompat AlertDialog that is showing, then casts it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
