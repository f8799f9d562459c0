/*
 * A special game element placed on the field for the given snake. It hands a maximum duration of
 * 20 to SpecialElement and exposes a separate effect duration of 10 through a static getter.
 */
package rich.therichest.SnakeGame;

import android.graphics.Point;
import android.util.Log;

public class Clock extends SpecialElement {

	// ==========================================
	// #VARIABLES
	// ==========================================
	private static final String TAG = GamePanel.class.getSimpleName();
	/**
	 * Passed to the superclass as this element's maximum duration; its unit is whatever
	 * SpecialElement uses.
	 */
	private static final int MAX_DURATION = 20;
	private static final int EFFECT_DURATION = 10;

	// ==========================================
	// #CONSTRUCTORS
	// ==========================================
	public Clock(Point fieldDimensions, Snake snake, int radius) {

		super(fieldDimensions, snake, radius, MAX_DURATION);
		// Tags the element as a clock so code that checks an element's type can tell it apart from
		// others.
		type = GameElementType.CLOCK;
		Log.v(TAG, "Clock created");

	}

	// ==========================================
	// #GETTERS/SETTERS
	// ==========================================
	public static int getEffectDuration() {
		return EFFECT_DURATION;
	}

}
