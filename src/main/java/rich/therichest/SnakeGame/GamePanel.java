package rich.therichest.SnakeGame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import rich.therichest.Services.mainAPIs;
import rich.therichest.internalStorage.Session;

/**
 * The field, the snake, the food and at most one special element. The game ticks on the main
 * thread's Handler; swipes steer the snake and a tap after game over starts a new game.
 */
public class GamePanel extends View implements SwipeInterface {

	// ==========================================
	// #VARIABLES
	// ==========================================
	/**
	 * The field is COLUMNS cells wide; its height follows the screen.
	 */
	private static final int COLUMNS = 20;
	/**
	 * Milliseconds per tick; doubled for Clock.getEffectDuration() ticks after a Clock is taken.
	 */
	static final int TICK = 150;
	/**
	 * While no special element is on the field, one appears every SPECIAL_EVERY ticks.
	 */
	private static final int SPECIAL_EVERY = 50;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint paint = new Paint();
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			step();
		}
	};
	final int radius;
	final Point field;
	Snake snake;
	SpecialElement food, special;
	int score, ticks, slow;
	boolean shield, over;

	// ==========================================
	// #CONSTRUCTORS
	// ==========================================
	public GamePanel(Context context) {

		super(context);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		radius = metrics.widthPixels / COLUMNS / 2;
		field = new Point(COLUMNS, metrics.heightPixels / (2 * radius));
		newGame();

	}

	// ==========================================
	// #METHODS
	// ==========================================
	private void newGame() {
		snake = new Snake(new Point(field.x / 2, field.y / 2));
		special = null;
		score = ticks = slow = 0;
		shield = over = false;
		placeFood();
		invalidate();
		handler.postDelayed(tick, TICK);
	}

	private void placeFood() {
		do {
			food = new SpecialElement(field, snake, radius, 0);
		} while (special != null && special.position.equals(food.position));
	}

	int delay() {
		return slow > 0 ? 2 * TICK : TICK;
	}

	private void step() {
		if (slow > 0) {
			slow--;
		}
		Point next = snake.next();
		if (next.x < 0 || next.y < 0 || next.x >= field.x || next.y >= field.y || snake.contains(next)) {
			if (!shield) {
				over = true;
				mainAPIs.addPointsToUser(getContext(), this,
						String.valueOf(Session.getInstance().getCurrentUser().getPoints() + score));
				return;
			}
			// The shield is used up and the snake stays put for this tick.
			shield = false;
		} else {
			boolean eats = next.equals(food.position);
			snake.move(eats);
			if (eats) {
				score++;
				placeFood();
			}
			if (special != null && next.equals(special.position)) {
				if (special.type == GameElementType.CLOCK) {
					slow = Clock.getEffectDuration();
				} else {
					shield = true;
				}
				special = null;
			}
		}
		if (special != null && special.countDown()) {
			special = null;
		}
		if (special == null && ++ticks % SPECIAL_EVERY == 0) {
			do {
				special = SpecialElement.RANDOM.nextBoolean() ? new Clock(field, snake, radius)
						: new Shield(field, snake, radius);
			} while (special.position.equals(food.position));
		}
		invalidate();
		handler.postDelayed(tick, delay());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(0, 0, field.x * 2 * radius, field.y * 2 * radius, paint);
		paint.setColor(shield ? Color.YELLOW : Color.GREEN);
		for (Point cell : snake.body) {
			canvas.drawCircle((2 * cell.x + 1) * radius, (2 * cell.y + 1) * radius, radius, paint);
		}
		food.draw(canvas, paint);
		if (special != null) {
			special.draw(canvas, paint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(tick);
	}

	// ==========================================
	// #SWIPES
	// ==========================================
	@Override
	public void top2bottom(View view) {
		snake.turn(0, 1);
	}

	@Override
	public void bottom2top(View view) {
		snake.turn(0, -1);
	}

	@Override
	public void left2right(View view) {
		snake.turn(1, 0);
	}

	@Override
	public void right2left(View view) {
		snake.turn(-1, 0);
	}

	@Override
	public void onClick(View view, int x, int y) {
		if (over) {
			newGame();
		}
	}

}
