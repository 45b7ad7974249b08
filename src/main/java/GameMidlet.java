/*
 * Runs the application lifecycle: the first start shows a splash whose thread later clears saved
 * state and shows the game; later starts restore the screen saved at pause, or else build a new
 * game canvas and name form and publish this object as instance for them.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
	public static GameMidlet instance;
	Displayable savedScreen;
	NameInputForm nameForm;
	GameCanvas gameCanvas;
	/**
	 * Stays 1 after the first startApp, so the splash runs only once.
	 */
	public static int startCount = 0;

	public void startApp() {
		if (startCount == 0) {
			new SplashCanvas(this).startLoop();
			startCount++;
		} else {
			showScreen();
		}
	}

	public void pauseApp() {
		Display.getDisplay(this);
		savedScreen = SplashCanvas.getCurrentNonGameScreen();
	}

	public void destroyApp(boolean unconditional) {
		instance.notifyDestroyed();
		instance = null;
	}

	public static void noop() {
	}

	public void clearState() {
		savedScreen = null;
		nameForm = null;
		gameCanvas = null;
		instance = this;
	}

	public void showScreen() {
		if (savedScreen != null) {
			Display.getDisplay(this).setCurrent(savedScreen);
		} else {
			instance = this;
			gameCanvas = new GameCanvas();
			nameForm = new NameInputForm();
			Display.getDisplay(this).setCurrent(gameCanvas);
		}
	}

	public void reset() {
		clearState();
	}

	public void showCurrent() {
		showScreen();
	}
}
