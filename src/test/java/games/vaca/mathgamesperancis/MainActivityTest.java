/*
 * Checks under Robolectric that the app's launcher entry opens MainActivity, that the menu holds
 * an AdView, and that clicking each of four menu buttons starts its own round activity. The intent
 * each click starts is taken from the shadow activity and compared by class name.
 */
package games.vaca.mathgamesperancis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void launcherOpensTheMenuWhoseButtonsOpenTheirRounds()
    {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage reads the manifest's launcher entry, and the next line
        // requires it to name MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(menu.findViewById(R.id.adView) instanceof AdView);

        // buttons and rounds are paired by index, so both arrays must stay in the same order.
        int[] buttons = {R.id.tomboladd, R.id.tombolsubtract, R.id.tombolmultiply, R.id.tomboldivide};
        Class<?>[] rounds = {AddSingleActivity.class, SubtractSingleActivity.class,
                MultiplySingleActivity.class, DivideSingleActivity.class};
        for (int i = 0; i < buttons.length; i++)
        {
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass checks the start
            // caused by its own click.
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertEquals(rounds[i].getName(), opened.getComponent().getClassName());
        }
    }
}
