package rich.therichest.SnakeGame;

import android.graphics.Point;

import java.util.LinkedList;

public class Snake {

	// ==========================================
	// #VARIABLES
	// ==========================================
	/**
	 * Cells in the field, head first.
	 */
	final LinkedList<Point> body = new LinkedList<>();
	/**
	 * One step per tick, in cells; starts heading right.
	 */
	private final Point direction = new Point(1, 0);

	// ==========================================
	// #CONSTRUCTORS
	// ==========================================
	public Snake(Point head) {

		for (int i = 0; i < 3; i++) {
			body.add(new Point(head.x - i, head.y));
		}

	}

	// ==========================================
	// #METHODS
	// ==========================================
	public Point getHead() {
		return body.getFirst();
	}

	/**
	 * The cell the head moves into on the next step.
	 */
	public Point next() {
		return new Point(getHead().x + direction.x, getHead().y + direction.y);
	}

	/**
	 * The tail follows the head unless the snake grows.
	 */
	public void move(boolean grow) {
		body.addFirst(next());
		if (!grow) {
			body.removeLast();
		}
	}

	public boolean contains(Point point) {
		return body.contains(point);
	}

	/**
	 * A turn straight back into the body is ignored.
	 */
	public void turn(int x, int y) {
		if (x != -direction.x || y != -direction.y) {
			direction.set(x, y);
		}
	}

}
