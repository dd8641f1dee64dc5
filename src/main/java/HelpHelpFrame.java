/*
 * Shows the user help window: a heading, the usage instructions in red and the shared licence
 * disclaimer in blue. It reuses HelpDeveloperFrame's SetupPanel and disclaimer so both help
 * windows look alike.
 */
import java.awt.Color;
import java.awt.Frame;

class HelpHelpFrame extends Frame {

    static String[]
        help = {"Scrabaid is straightforward to use:",
                "- To make changes to the board or your tray, click the \"Change board\" button and type in",
                "    letters into the board and tray. Click the \"Finish changes\" button when done.",
                "- To search for possible moves, click the \"Find all matches\" button.",
                "- To accept a suggestion, highlight the suggestion and click the \"Accept suggestion\" button."};

    HelpHelpFrame() {
        super("Scrabaid Help");

        setResizable(false);

        add("North", new ScrabaidHeading()); 
        // The same colours as the developer window, so the two help windows match.
        add("Center", HelpDeveloperFrame.SetupPanel(help, new Color(0.3f,0f,0f)));
        add("South", HelpDeveloperFrame.SetupPanel(HelpDeveloperFrame.disclaimer, new Color(0.1f,0f,0.5f)));
        addWindowListener(new WindowEventHandler());

        pack();
    }
}
