/*
 * The kinds a SpecialElement can be; FOOD is the default.
 */
package rich.therichest.SnakeGame;

public enum GameElementType {
	FOOD, CLOCK, SHIELD
}
