/*
 * Creates a GamePanel as the whole content view and judges each finished touch by the distance
 * from its down point to its up point. A touch that moves less than MIN_SWIPE pixels on both axes
 * goes to onClick. Otherwise the longer axis picks the swipe and its sign picks the direction.
 */
package rich.therichest.SnakeGame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows the GamePanel fullscreen and turns touches on it into swipes and taps.
 */
public class snakeGameActivity extends AppCompatActivity {

	/**
	 * A touch that moves less than this many pixels either way is a tap.
	 */
	private static final int MIN_SWIPE = 50;
	/**
	 * Where the current touch went down; set on ACTION_DOWN and read on ACTION_UP.
	 */
	private float downX, downY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		final GamePanel gamePanel = new GamePanel(this);
		setContentView(gamePanel);
		final SwipeInterface swipe = gamePanel;
		gamePanel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = event.getX();
					downY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					float dx = event.getX() - downX, dy = event.getY() - downY;
					if (Math.abs(dx) < MIN_SWIPE && Math.abs(dy) < MIN_SWIPE) {
						swipe.onClick(view, (int) event.getX(), (int) event.getY());
					} else if (Math.abs(dx) > Math.abs(dy)) {
						if (dx > 0) swipe.left2right(view); else swipe.right2left(view);
					} else if (dy > 0) {
						swipe.top2bottom(view);
					} else {
						swipe.bottom2top(view);
					}
				}
				// Returning true consumes ACTION_DOWN; without it, the view would not receive the
				// matching ACTION_UP.
				return true;
			}
		});
	}
}
