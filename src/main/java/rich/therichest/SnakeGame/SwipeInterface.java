/*
 * Callbacks for the four swipe directions plus a tap, each given the View that received the
 * gesture.
 */
package rich.therichest.SnakeGame;

import android.view.View;

public interface SwipeInterface {
	
	public void top2bottom(View view);
	
	public void bottom2top(View view);
	
	public void left2right(View view);
	
	public void right2left(View view);
	
	/**
	 * Only the tap callback also receives the touch's x and y coordinates.
	 */
	public void onClick(View view, int x, int y);
}
