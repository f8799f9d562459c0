/*
 * A special game element for the given snake that passes a maximum duration of 30 to
 * SpecialElement and tags itself with the shield type; unlike Clock it defines no separate effect
 * duration.
 */
package rich.therichest.SnakeGame;

import android.graphics.Point;
import android.util.Log;

public class Shield extends SpecialElement {

	// ==========================================
	// #VARIABLES
	// ==========================================
	private static final String TAG = GamePanel.class.getSimpleName();
	private static final int MAX_DURATION = 30;

	// ==========================================
	// #CONSTRUCTORS
	// ==========================================
	public Shield(Point fieldDimensions, Snake snake, int radius) {

		super(fieldDimensions, snake, radius, MAX_DURATION);
		type = GameElementType.SHIELD;
		Log.v(TAG, "Shield created");

	}
	
}
