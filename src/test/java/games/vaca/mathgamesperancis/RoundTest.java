/*
 * Runs each of the four round activities through the same parameterized tests. Each row gives the
 * activity's index in ROUNDS, the id of its question view, its operator sign and its starting
 * clock in seconds. The expected answer is read from the activity's angkadicari field. It is
 * checked against the screen by putting each choice into the question and evaluating the result.
 * Clicks go through the views, and the main looper is idled or advanced so that timers, toasts and
 * started intents take effect before each check.
 */
package games.vaca.mathgamesperancis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * One round of each operation, as a player goes through it: question, wrong pick, right picks,
 * time-out, back to the menu, and the best score kept for that operation alone.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RoundTest
{
    private static final List<Class<? extends Activity>> ROUNDS = Arrays.asList(AddSingleActivity.class,
            SubtractSingleActivity.class, MultiplySingleActivity.class, DivideSingleActivity.class);
    private static final int[] CHOICES = {R.id.pilih1, R.id.pilih2, R.id.pilih3, R.id.pilih4};

    @ParameterizedRobolectricTestRunner.Parameters(name = "{2}")
    public static Collection<Object[]> rounds()
    {
        // Row order must match ROUNDS, since the first value indexes it; the last value is the
        // clock each round starts at, 60 s for the first two and 90 s for the last two.
        return Arrays.asList(new Object[][]{
                {0, R.id.soaltambah, "+", 60},
                {1, R.id.soalkurang, "-", 60},
                {2, R.id.soalkali, "\u00D7", 90},
                {3, R.id.soalbagi, "\u00F7", 90}});
    }

    private final int round;
    private final int question;
    private final String operator;
    private final int seconds;

    public RoundTest(int round, int question, String operator, int seconds)
    {
        this.round = round;
        this.question = question;
        this.operator = operator;
        this.seconds = seconds;
    }

    @Test
    public void playRoundThenKeepBestScore() throws Exception
    {
        Activity activity = start(round);
        TextView clock = activity.findViewById(R.id.timernya);
        assertClock(clock, seconds);
        assertEquals("Meilleur score: 0", text(activity, R.id.bestscorenya));
        assertFalse(clock.isClickable());

        wrongChoice(activity, answer(activity)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Réessayer", ShadowToast.getTextOfLatestToast());
        // A wrong pick restarts the clock with 10 s less, so 60 s reads 50 or 49.
        assertClock(clock, seconds - 10);

        // Each right pick adds 10, so the loop sees 10 then 20. The best score started at 0, so it
        // follows the score, and the clock resets to full.
        for (int score = 10; score <= 20; score += 10)
        {
            rightChoice(activity).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("Ton score: " + score, text(activity, R.id.scorenya));
            assertEquals("Meilleur score: " + score, text(activity, R.id.bestscorenya));
            assertClock(clock, seconds);
        }

        // 5 s left, so a wrong pick runs the clock out at once.
        ShadowLooper.idleMainLooper(seconds - 5, TimeUnit.SECONDS);
        wrongChoice(activity, answer(activity)).performClick();
        ShadowLooper.idleMainLooper();
        // The restart period is about 5 - 10 = -5 s, so onFinish has already run by the checks
        // below.
        assertEquals("Le temps est écoulé. << Cliquez ici >>", clock.getText().toString());
        for (int choice : CHOICES)
        {
            assertFalse(activity.findViewById(choice).isClickable());
        }
        assertTrue(clock.isClickable());
        // The clock becomes clickable in onFinish, and clicking it must start MainActivity.
        clock.performClick();
        assertOpensMenu(activity);

        // A new activity reads the saved best of 20; one right pick gives a score of 10, below it,
        // so the best stays 20.
        Activity again = start(round);
        assertEquals("Meilleur score: 20", text(again, R.id.bestscorenya));
        rightChoice(again).performClick();
        assertEquals("Ton score: 10", text(again, R.id.scorenya));
        assertEquals("Meilleur score: 20", text(again, R.id.bestscorenya));
        again.findViewById(R.id.tombolmenu).performClick();
        assertOpensMenu(again);

        // (round + 1) % 4 picks another operation, wrapping index 3 back to 0, and its best is
        // still 0, so each operation's best is kept apart.
        Activity other = start((round + 1) % ROUNDS.size());
        assertEquals("Meilleur score: 0", text(other, R.id.bestscorenya));
    }

    /**
     * A shown factor of 0 would make every choice right, so each new question is checked to
     * accept its answer alone.
     */
    @Test
    public void everyQuestionHasOneRightChoice() throws Exception
    {
        Activity activity = start(round);
        // Each pick goes through answer, which fails if any choice but the expected one also
        // solves the question.
        for (int i = 0; i < 500; i++)
        {
            rightChoice(activity).performClick();
        }
    }

    private static Activity start(int index)
    {
        // setup runs create through resume, and idling then lets the first timer tick post its
        // clock text.
        Activity activity = Robolectric.buildActivity(ROUNDS.get(index)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The clock shows whole seconds left, rounded down, so a full minute can read 59.
     */
    private static void assertClock(TextView clock, int seconds)
    {
        String shown = clock.getText().toString();
        assertTrue(shown, shown.equals("Temps restant: " + seconds) || shown.equals("Temps restant: " + (seconds - 1)));
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The answer the round expects, checked against the question shown and its four choices: it
     * is the only choice that solves the question.
     */
    private int answer(Activity activity) throws Exception
    {
        // The answer is read by reflection, so renaming angkadicari in a round activity breaks
        // these tests.
        int answer = activity.getClass().getDeclaredField("angkadicari").getInt(activity);
        String shownQuestion = text(activity, question);
        // With limit -1 trailing empty parts are kept, so '3 + 4 = ?' splits into two parts and
        // counts one mark.
        assertEquals(shownQuestion, 1, shownQuestion.split("\\?", -1).length - 1);

        Set<String> shown = new HashSet<>();
        for (int choice : CHOICES)
        {
            String value = text(activity, choice);
            shown.add(value);
            // A choice must solve the question exactly when it equals the answer, so no other
            // choice solves it.
            assertEquals(shownQuestion + " with " + value, value.equals(String.valueOf(answer)),
                    solves(shownQuestion.replace("?", value)));
        }
        assertEquals(4, shown.size());
        assertTrue(shown.contains(String.valueOf(answer)));
        return answer;
    }

    private boolean solves(String equation)
    {
        String[] terms = equation.split(" ");
        assertEquals(5, terms.length);
        assertEquals(operator, terms[1]);
        int a = Integer.parseInt(terms[0]), b = Integer.parseInt(terms[2]), c = Integer.parseInt(terms[4]);
        // Division is checked as a == b * c, so '13 ÷ 3 = 4' fails where integer division would
        // pass it, and b != 0 rejects '0 ÷ 0 = c' for every c.
        return operator.equals("+") ? a + b == c : operator.equals("-") ? a - b == c
                : operator.equals("\u00D7") ? a * b == c : b != 0 && a == b * c;
    }

    private View rightChoice(Activity activity) throws Exception
    {
        String answer = String.valueOf(answer(activity));
        for (int choice : CHOICES)
        {
            if (text(activity, choice).equals(answer))
            {
                return activity.findViewById(choice);
            }
        }
        throw new AssertionError("no right choice");
    }

    private static View wrongChoice(Activity activity, int answer)
    {
        for (int choice : CHOICES)
        {
            if (!text(activity, choice).equals(String.valueOf(answer)))
            {
                return activity.findViewById(choice);
            }
        }
        throw new AssertionError("no wrong choice");
    }

    private static void assertOpensMenu(Activity activity)
    {
        // getNextStartedActivity consumes the intent, so each call checks a newly started
        // activity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
