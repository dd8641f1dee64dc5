/*
 * Builds a fixed-size AWT window with a heading at the top, a block of developer information in
 * the centre and the licence disclaimer at the bottom. The static SetupPanel helper lays out both
 * text blocks and is also used by the general help window. A WindowEventHandler attached in the
 * constructor handles window events such as closing.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

class HelpDeveloperFrame extends Frame {

    static String[]
        disclaimer = {"Scrabaid version 1.0, Copyright 2001 Alex Sample",
                      "Scrabaid comes with ABSOLUTELY NO WARRANTY; for details, view the LICENCE",
                      "file included with this distribution. This is free software, and you are welcome to",
                      "redistribute it under certain conditions; view the LICENCE file for details."},

        developerHelp = {"Refer to the Scrabaid home page for details, at http://project-home.example"};

    /**
     * Stacks one label per string in a single grid column, all in colour c. Row 0 gets a 20-pixel
     * top gap and a 5-pixel left inset, and later rows get a 15-pixel inset, so continuation lines
     * sit indented under the first line.
     */
    static Panel SetupPanel(String[] strs, Color c) {
        Panel p = new Panel();
        GridBagLayout gbl = new GridBagLayout();
        p.setLayout(gbl);

        for (int i = 0; i < strs.length; i++) {
            Component l = new Label(strs[i]);

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0; gbc.gridy = i;
            // Labels keep their natural width and hug the left edge.
            gbc.fill=GridBagConstraints.NONE; gbc.anchor=GridBagConstraints.WEST;

            l.setForeground(c);

            if (i == 0) {
                gbc.insets.top = 20; gbc.insets.left = 5;
            } else {
                gbc.insets.left = 15; gbc.insets.top = 0;
                gbc.insets.bottom=0; gbc.ipady=0;
            }

            gbl.setConstraints(l, gbc);
            p.add(l);
        }

        return p;
    }

    HelpDeveloperFrame() {
        super("Scrabaid Help - Developer Information");

        setResizable(false);

        add("North", new ScrabaidHeading()); 
        add("Center", SetupPanel(developerHelp, new Color(0.3f,0f,0f)));
        add("South", SetupPanel(disclaimer, new Color(0.1f,0f,0.5f)));
        addWindowListener(new WindowEventHandler());

        // Sizes the window to the preferred size of its three panels. Because resizing is turned
        // off, this is the size the user sees.
        pack();
    }
}
