/*
 * Robolectric tests start from the launcher intent the manifest declares. One checks the welcome
 * screen of a first run; the other signs in from it and follows the screens to the main page,
 * printing each screen's shown texts.
 */
package com.privenix.teacher;

import android.content.Intent;
import android.view.View;

import com.privenix.core.util.AppSession;
import com.privenix.teacher.ui.WelcomeActivity;
import com.privenix.teacher.ui.login.LoginMobileActivity;
import com.privenix.teacher.ui.main.MainPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the manifest's launcher on a first run, then signing in as a new user would. README's start command runs this class. */
public class StartTest extends AppTest {

    private static Intent launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Both tests build WelcomeActivity from this intent, after checking that the package
        // manager's launcher entry points at it.
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void launcherShowsWelcomeOnFirstRun() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        // A fresh start counts as the first run, and the welcome screen shows its language switch
        // and sign-in buttons.
        assertTrue(AppSession.isFirstRun());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.changeLanguageView).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.btnLinearLayout).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.startLoginButton).getVisibility());
    }

    @Test
    public void startSignsInAndShowsTheMainPage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        System.out.println("[start] WelcomeActivity: " + shownTexts(welcome.getWindow().getDecorView()));
        click(welcome.findViewById(R.id.startLoginButton));

        LoginMobileActivity login = next(welcome, LoginMobileActivity.class);
        type(login, R.id.phoneNumEditText, ACCOUNT);
        type(login, R.id.passwordEditText, PASSWORD);
        System.out.println("[start] LoginMobileActivity: " + shownTexts(login.getWindow().getDecorView()));
        click(login.findViewById(R.id.loginButton));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        MainPageActivity main = next(login, MainPageActivity.class);
        // The main page counts as loaded once more than eight texts are shown.
        waitUntil(() -> shownTexts(main.getWindow().getDecorView()).size() > 8);
        System.out.println("[start] MainPageActivity: " + shownTexts(main.getWindow().getDecorView()));
        // Signing in stores the teacher id and ends the first run.
        assertEquals("T1", AppSession.getTeacherId());
        assertTrue(!AppSession.isFirstRun());
    }
}
