import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Hides a help window when it is closed; the program goes on. */
class WindowEventHandler extends WindowAdapter {

    public void windowClosing(WindowEvent event) {
        // Hides rather than disposes, so the same window can be shown again.
        event.getWindow().setVisible(false);
    }
}
