import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/** The heading drawn at the top of the main window and of the help windows. */
class ScrabaidHeading extends Canvas {

    public Dimension getPreferredSize() {
        // A fixed size, so the layout leaves room for the heading.
        return new Dimension(420, 50);
    }

    public void paint(Graphics g) {
        g.setColor(new Color(0.3f,0f,0f));
        g.setFont(new Font("Serif", Font.BOLD, 32));
        // A baseline at y 38 keeps the 32-point text inside the 50-pixel height.
        g.drawString("Scrabaid", 10, 38);
    }
}
