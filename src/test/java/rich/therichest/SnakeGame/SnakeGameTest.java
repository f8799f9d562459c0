/*
 * Tests of the snake game panel, driven through the main looper's clock and touch events rather
 * than real time. setUp signs a user in, taps Add points on the home screen, builds
 * snakeGameActivity from the started intent and takes the GamePanel from the content view. tick
 * advances one game step at a time using the panel's current delay, and swipe sends a down and an
 * up event. The tests place food or special items near the head, count steps, and check score,
 * shield, the clock's slower pace, removal of an unused item, and points added at game over.
 */
package rich.therichest.SnakeGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rich.therichest.Activities.diamondActivity;
import rich.therichest.R;
import rich.therichest.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class SnakeGameTest {
    private String token;
    private GamePanel panel;

    /** Opens the game as the home screen's add-points button does. */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        token = TestBackend.signedInUser("snake")[1];
        diamondActivity home = Robolectric.buildActivity(diamondActivity.class).setup().get();
        home.findViewById(R.id.diamond_add_points_BT).performClick();
        // A one-element array lets the lambda hand the intent out, since a captured local must be
        // effectively final.
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        snakeGameActivity game = Robolectric.buildActivity(snakeGameActivity.class, next[0]).setup().get();
        // The panel is expected to be the first child of the activity's content view.
        panel = (GamePanel) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each step waits for panel.delay() as it stands at that moment, so the wait follows any
     * change of pace.
     */
    private void tick(int n) {
        for (int i = 0; i < n; i++) idle(panel.delay());
    }

    /**
     * Down at (100, 100) and up offset by (dx, dy); swipe(0, 0) is a tap.
     */
    private void swipe(int dx, int dy) {
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void eatsFoodAndGameOverAddsScoreToPoints() throws Exception {
        int before = TestBackend.get("getUserDetails", token).getInt("points");
        Point head = panel.snake.getHead();
        // Food one cell to the right of the head, the way the snake moves at the start, so the
        // first step eats it.
        panel.food.position.set(head.x + 1, head.y);
        tick(1);
        assertEquals(1, panel.score);
        // Eating adds one segment, giving four.
        assertEquals(4, panel.snake.body.size());
        while (!panel.over) tick(1); // into the right wall
        // At game over the score is added to the points the user had before and the app toasts the
        // new total; the test waits for that toast, then checks the server.
        String points = String.valueOf(before + panel.score);
        TestBackend.waitFor(() -> ("your points Now is " + points).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(points, TestBackend.get("getUserDetails", token).getString("points"));
        swipe(0, 0); // a tap starts a new game
        assertFalse(panel.over);
        assertEquals(0, panel.score);
    }

    @Test
    public void shieldSavesOneCrash() {
        // The shield goes on the head's row in the last column, field.x - 1.
        panel.special = new Shield(panel.field, panel.snake, panel.radius);
        panel.special.position.set(panel.field.x - 1, panel.snake.getHead().y);
        // Steps to reach it: field.x - 1 - head.x, so with a field 20 wide and the head at x 5 it
        // takes 14 steps.
        tick(panel.field.x - 1 - panel.snake.getHead().x);
        assertTrue(panel.shield);
        // The next step hits the wall; the shield absorbs it and is used up, so the step after
        // that ends the game.
        tick(1); // crashes into the wall
        assertFalse(panel.over);
        assertFalse(panel.shield);
        tick(1);
        assertTrue(panel.over);
    }

    @Test
    public void clockSlowsTicksForItsEffectDuration() {
        Point head = panel.snake.getHead();
        // A Clock placed one cell ahead is eaten on the first step.
        panel.special = new Clock(panel.field, panel.snake, panel.radius);
        panel.special.position.set(head.x + 1, head.y);
        tick(1);
        // Turning down keeps the snake away from the right wall during the long run below.
        swipe(0, 200); // down, away from the wall
        // On each of getEffectDuration() passes, one TICK leaves the head in place and a second
        // moves it one row, so a step takes two TICKs; on the last pass, with i equal to the
        // duration, one TICK moves it again. With a duration of 3, passes 0 to 2 take two TICKs
        // each and pass 3 takes one.
        for (int i = 0; i <= Clock.getEffectDuration(); i++) {
            int y = panel.snake.getHead().y;
            idle(GamePanel.TICK);
            if (i < Clock.getEffectDuration()) {
                assertEquals(y, panel.snake.getHead().y);
                idle(GamePanel.TICK);
            }
            assertEquals(y + 1, panel.snake.getHead().y);
        }
    }

    @Test
    public void specialElementLeftAloneGoesAfterItsDuration() {
        Clock clock = new Clock(panel.field, panel.snake, panel.radius);
        // The clock goes in the corner at (0, 0), which the square path below never reaches.
        clock.position.set(0, 0);
        panel.special = clock;
        int[][] turns = {{0, 200}, {-200, 0}, {0, -200}, {200, 0}};
        // Each side is 4 steps long, turning down, left, up and right in that order.
        for (int[] turn : turns) { // round a square, off the clock
            tick(4);
            swipe(turn[0], turn[1]);
        }
        // After 19 steps in all the clock is still there; the 20th step removes it.
        tick(3);
        assertSame(clock, panel.special);
        tick(1);
        assertNull(panel.special);
    }
}
