/*
 * Asks for a name of at most three characters; on OK it stores the trimmed name as the game
 * canvas's first label, sets gameState 1 and sceneState 7 and shows the canvas again, while a
 * blank entry shows an info alert instead.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class NameInputForm extends Form implements CommandListener {
	Alert emptyNameAlert = new Alert("", "名字不能为空", null, AlertType.INFO);
	TextField nameField = new TextField("请输入女孩的名称", "", 3, TextField.ANY);
	public static int keyCheck18 = 51135;
	public static int keyCheck19 = 51077;

	public NameInputForm() {
		super("");
		setCommandListener(this);
		addCommand(new Command("", Command.OK, 1));
		append(nameField);
	}

	public void commandAction(Command c, Displayable s) {
		// integrity check against the splash key table
		if (keyCheck18 != SplashCanvas.keys[18]) {
			return;
		}
		if (c.getCommandType() == Command.OK) {
			// Trimming makes an all-space name blank; after the alert, Display.setCurrent(Alert)
			// returns to the form.
			if (nameField.getString().trim().equals("")) {
				Display.getDisplay(GameMidlet.instance).setCurrent(emptyNameAlert);
			} else {
				GameMidlet.instance.gameCanvas.gameState = 1;
				GameMidlet.instance.gameCanvas.labels[0] = nameField.getString().trim();
				GameMidlet.instance.gameCanvas.sceneState = 7;
				Display.getDisplay(GameMidlet.instance).setCurrent(GameMidlet.instance.gameCanvas);
			}
		}
	}
}
