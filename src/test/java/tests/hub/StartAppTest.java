package tests.hub;

import static org.junit.Assert.assertEquals;

import com.telrotro.activity.ListOnlineThemeActivity;

import org.junit.Test;

/** The app's start from its launcher icon, with the stand-in server up: reports the screen it reaches. */
public class StartAppTest extends HubTestBase {

    @Test
    public void launcherReachesTheHubOnTheStoreTab() {
        // The primary navigation fragment is the tab shown, so the store tab must be set as
        // primary when the hub opens.
        ListOnlineThemeActivity hub = openHub();
        String tab = hub.getSupportFragmentManager().getPrimaryNavigationFragment().getClass().getSimpleName();

        // This prints the screen and tab reached, so a failing run still shows where the launch
        // stopped.
        System.out.println("Screen reached: " + hub.getClass().getSimpleName() + ", tab " + tab);
        assertEquals("MainThemeFragment", tab);
    }
}
