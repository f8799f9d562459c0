package rich.therichest.SnakeGame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Random;

/**
 * An element on a random free cell of the field. Used as it is, it is the food; Clock and Shield
 * set their own type.
 */
public class SpecialElement {

	// ==========================================
	// #VARIABLES
	// ==========================================
	static final Random RANDOM = new Random();
	final Point position = new Point();
	private final int radius;
	protected GameElementType type = GameElementType.FOOD;
	/**
	 * Ticks left on the field.
	 */
	private int duration;

	// ==========================================
	// #CONSTRUCTORS
	// ==========================================
	public SpecialElement(Point fieldDimensions, Snake snake, int radius, int maxDuration) {

		this.radius = radius;
		duration = maxDuration;
		do {
			position.set(RANDOM.nextInt(fieldDimensions.x), RANDOM.nextInt(fieldDimensions.y));
		} while (snake.contains(position));

	}

	// ==========================================
	// #METHODS
	// ==========================================
	/**
	 * Counts one tick down; true once its time on the field is over.
	 */
	public boolean countDown() {
		return --duration <= 0;
	}

	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(type == GameElementType.FOOD ? Color.RED
				: type == GameElementType.CLOCK ? Color.CYAN : Color.YELLOW);
		canvas.drawCircle((2 * position.x + 1) * radius, (2 * position.y + 1) * radius, radius, paint);
	}

}
