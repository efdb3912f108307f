/*
 * Builds a reader MIDlet whose main form carries a ticker, an optional logo and commands for
 * seventeen topics, an about box, back and exit. The constructor creates every screen and command
 * and loads the about text once; startApp then shows the form. commandAction is the listener for
 * both the form and the text box: a topic command loads the matching text resource into the shared
 * text box, back returns to the form, about shows the alert and exit ends the MIDlet.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

public class Ashabalyamen extends MIDlet implements CommandListener {
    Display display;
    Form md;
    TextBox tb;
    Ticker ticker;
    /**
     * All topic commands share type SCREEN and priority 1, so the device decides their menu order.
     */
    Command cmd1, cmd2, cmd3, cmd4, cmd5, cmd6, cmd7, cmd8, cmd9, cmd10;
    Command cmd11, cmd12, cmd13, cmd14, cmd15, cmd16, cmd17, cmdab, cmdbak, cmdExit;
    Alert alname;
    Image logo;
    String aboutText;

    public Ashabalyamen() {
        display = Display.getDisplay(this);
        ticker = new Ticker("المبرمج يسألكم الدعاء,لا تنسى ذكر الله والنصيحة لأخوك المبرمج بإرسال إقتراحاتك الى الإيميلات الموجوده في حول البرنامج");
        // The device may cap the size below 100000 and hold less text than asked.
        tb = new TextBox("المواضيع", "", 100000, TextField.ANY);

        cmd1 = new Command("الموضوع 1", Command.SCREEN, 1);
        cmd2 = new Command("الموضوع 2", Command.SCREEN, 1);
        cmd3 = new Command("الموضوع 3", Command.SCREEN, 1);
        cmd4 = new Command("الموضوع 4", Command.SCREEN, 1);
        cmd5 = new Command("الموضوع 5", Command.SCREEN, 1);
        cmd6 = new Command("الموضوع 6", Command.SCREEN, 1);
        cmd7 = new Command("الموضوع 7", Command.SCREEN, 1);
        cmd8 = new Command("الموضوع 8", Command.SCREEN, 1);
        cmd9 = new Command("الموضوع 9", Command.SCREEN, 1);
        cmd10 = new Command("الموضوع 10", Command.SCREEN, 1);
        cmd11 = new Command("الموضوع 11", Command.SCREEN, 1);
        cmd12 = new Command("الموضوع 12", Command.SCREEN, 1);
        cmd13 = new Command("الموضوع 13", Command.SCREEN, 1);
        cmd14 = new Command("الموضوع 14", Command.SCREEN, 1);
        cmd15 = new Command("الموضوع 15", Command.SCREEN, 1);
        cmd16 = new Command("الموضوع 16", Command.SCREEN, 1);
        cmd17 = new Command("الموضوع 17", Command.SCREEN, 1);
        cmdab = new Command("حول البرنامج", Command.SCREEN, 1);
        cmdbak = new Command("رجوع", Command.SCREEN, 1);
        // EXIT type lets the device put this command on its own key instead of the screen menu.
        cmdExit = new Command("خروج", Command.EXIT, 1);

        // The about text is read once here, so changes to the resource show only after a restart.
        aboutText = readText("/about.txt");
        alname = new Alert("معلومات الموضوع", aboutText, null, null);
        // FOREVER keeps the alert up until the user dismisses it; the display then goes back to
        // the screen shown before it.
        alname.setTimeout(Alert.FOREVER);
        alname.setType(AlertType.INFO);
        AlertType.INFO.playSound(display);

        md = new Form("\u0623\u0635\u0640\u0640\u0640\u0640\u062d\u0627\u0628 \u0627\u0644\u0640\u0640\u0640\u064a\u0645\u0640\u0640\u0640\u064a\u0646");
        md.setTicker(ticker);
        md.addCommand(cmd1);
        md.addCommand(cmd2);
        md.addCommand(cmd3);
        md.addCommand(cmd4);
        md.addCommand(cmd5);
        md.addCommand(cmd6);
        md.addCommand(cmd7);
        md.addCommand(cmd8);
        md.addCommand(cmd9);
        md.addCommand(cmd10);
        md.addCommand(cmd11);
        md.addCommand(cmd12);
        md.addCommand(cmd13);
        md.addCommand(cmd14);
        md.addCommand(cmd15);
        md.addCommand(cmd16);
        md.addCommand(cmd17);
        md.addCommand(cmdab);
        md.addCommand(cmdbak);
        md.addCommand(cmdExit);
        md.setCommandListener(this);

        // Back is the only command on the text box, so every topic view leads back to the form.
        tb.addCommand(cmdbak);
        tb.setCommandListener(this);
    }

    public void startApp() {
        display.setCurrent(md);
        addImageToForm();
    }

    void addImageToForm() {
        // Only the first start appends the logo; a resume finds it already on the form.
        if (logo == null) {
            try {
                logo = Image.createImage("/logo.png");
                md.append(logo);
            } catch (IOException e) {
                // Without the image the form opens as it is.
            }
        }
    }

    // Reads a UTF-8 text resource, such as a topic or the about text.
    String readText(String name) {
        StringBuffer text = new StringBuffer();
        try {
            // Decoding as UTF-8 keeps the Arabic text intact; the default platform encoding might
            // not.
            InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream(name), "UTF-8");
            int ch;
            while ((ch = in.read()) != -1) {
                // The buffer grows one char at a time; an empty resource yields an empty string.
                text.append((char) ch);
            }
            in.close();
        } catch (IOException e) {
            // The text read so far is shown.
        }
        return text.toString();
    }

    public void commandAction(Command c, Displayable d) {
        if (c == cmdExit) {
            // destroyApp runs first because notifyDestroyed does not call it.
            destroyApp(true);
            notifyDestroyed();
        } else if (c == cmdbak) {
            display.setCurrent(md);
        } else if (c == cmdab) {
            display.setCurrent(alname);
        } else {
            // A topic command's label ends with its number, which names its text resource.
            String label = c.getLabel();
            // A label whose text after its first space is 12 loads /12.txt. With no space, indexOf
            // gives -1, so the whole label becomes the name.
            tb.setString(readText("/" + label.substring(label.indexOf(' ') + 1) + ".txt"));
            display.setCurrent(tb);
        }
    }

    /**
     * Nothing is released on pause, so a later startApp only sets the form as current again.
     */
    public void pauseApp() {}
    public void destroyApp(boolean unconditional) {}
}
