/*
 * Builds and runs the Scrabaid window. The left side holds a heading above the board. The right
 * side holds three buttons, a suggestion list and a read-only status area. "Find all matches"
 * reads the tray and board and searches for candidate words along rows and columns, or along the
 * centre row on an empty board. It drops candidates whose cross words are not in the word list,
 * then scores and sorts the rest into the list. Selecting an entry previews that match on the
 * board; the list index is also the index into m_matches, so the two must always be filled
 * together.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The frame holds the state every handler shares: the board, the pattern lookup, the word list,
 * the buttons and the current suggestions. Inner handler classes reach these fields directly,
 * while the two static handlers are given the frame through their constructors.
 */
class Scrabaid extends Frame {
    Canvas m_canvasHeading = new ScrabaidHeading();
    TextArea m_textAreaMessage = new TextArea(5, 30);
    PatternLookup m_patternLookup;
    WordList m_wordList;

    List m_listMatches;
    Button m_buttonFindMatches;
    Button m_buttonChangeBoard;
    Button m_buttonAcceptSuggestion;
    ScrabaidBoard m_scrabaidBoard;

    /**
     * Scored matches in descending score order, replaced on each search; position i here is entry
     * i of m_listMatches, which the selection and accept handlers rely on.
     */
    ScrabaidMatch m_matches[];
    private String m_matchOldLetters[];
    private Color m_matchOldColors[];
    private boolean m_matchShowing;
    private ScrabaidMatch m_match;
    private String m_matchOldTray;
    /**
     * Both help frames are built once, with the main frame, and the Help menu handlers only show
     * them.
     */
    Frame m_frameHelpDeveloper = new HelpDeveloperFrame();
    Frame m_frameHelpHelp = new HelpHelpFrame();

    /**
     *  instantiates a new Scrabaid
     */

    public static void main(String[] args) {
        // The constructor builds, packs and shows the window itself, so the new object needs no
        // reference kept.
        new Scrabaid();
    }

    /**
     * The list allows single selection with ten visible rows. One handler object serves as both
     * item and focus listener, so selecting an entry previews its match and leaving the list hides
     * the preview.
     */
    private Panel setupMatches() {
        Panel p = new Panel(new BorderLayout());

        p.add("North", new Label("Scrabaid suggests the following:"));

        m_listMatches = new List(10, false);
        MatchSelectedHandler match_selected_handler = new MatchSelectedHandler(this);
        m_listMatches.addItemListener(match_selected_handler);
        m_listMatches.addFocusListener(match_selected_handler);

        p.add("Center", m_listMatches);
        return p;
    }

    /**
     * Clear and Exit go in the Scrabaid menu; the Help menu is installed with setHelpMenu rather
     * than added like the others.
     */
    private void setupMenu() {
        MenuBar menu_bar = new MenuBar();

        Menu menu_scrabaid = new Menu("Scrabaid");

        MenuItem menuitem_scrabaid_clear;
        menu_scrabaid.add(menuitem_scrabaid_clear = new MenuItem("Clear board"));
        menuitem_scrabaid_clear.addActionListener(new MenuScrabaidClearHandler());
        menu_scrabaid.addSeparator();

        MenuItem menuitem_scrabaid_exit;
        menu_scrabaid.add(menuitem_scrabaid_exit = new MenuItem("Exit"));
        menuitem_scrabaid_exit.addActionListener(new MenuScrabaidExitHandler());

        menu_bar.add(menu_scrabaid);

        Menu menu_help = new Menu("Help");

        MenuItem menuitem_help_developer;
        menu_help.add(menuitem_help_developer = new MenuItem("Developer information"));
        menuitem_help_developer.addActionListener(new MenuHelpDeveloperHandler());

        MenuItem menuitem_help_help;
        menu_help.add(menuitem_help_help = new MenuItem("Help"));
        menuitem_help_help.addActionListener(new MenuHelpHelpHandler());

        menu_bar.setHelpMenu(menu_help);

        setMenuBar(menu_bar);
    }

    /**
     *  Produces a Panel containing status messages relating to pattern
     *    matching operations.
     */

    private Panel setupMessages() {
        Panel p = new Panel(new BorderLayout());
        p.add("North", new Label("Current status:"));
        p.add("Center", m_textAreaMessage);
        // Disabling the area stops the user typing into it, while the program still writes to it
        // through setText.
        m_textAreaMessage.setEnabled(false);
        return p;
    }

    private Panel setupButtons() {
        // Three rows and one column with 5-pixel gaps, so the buttons stack vertically in the
        // order they are added.
        Panel button_panel = new Panel(new GridLayout(3, 1, 5, 5));

        m_buttonChangeBoard = new Button("Change board");
        m_buttonChangeBoard.addActionListener(new ChangeBoardHandler());
        button_panel.add(m_buttonChangeBoard);

        m_buttonFindMatches = new Button("Find all matches");
        m_buttonFindMatches.addActionListener(new FindMatchesHandler());
        button_panel.add(m_buttonFindMatches);

        m_buttonAcceptSuggestion = new Button("Accept suggestion");
        m_buttonAcceptSuggestion.addActionListener(new AcceptSuggestionHandler());
        // Accept starts disabled because nothing can be selected until a search fills the list and
        // the user picks an entry.
        m_buttonAcceptSuggestion.setEnabled(false);
        button_panel.add(m_buttonAcceptSuggestion);

        return button_panel;
    }

    /**
     *  Clears the Scrabaid messages (ie. in preparation for writing
     *    new text).
     */

    private void messageClear() {
        m_textAreaMessage.setText("");
    }

    /**
     *  Appends text to the existing status messages and adds
     *  a trailing newline character.
     */

    private void messageAppend(String s) {
        // The whole text is read and rewritten on each call rather than appended in place.
        m_textAreaMessage.setText(m_textAreaMessage.getText() + s + '\n');
    }

    /**
     *  Scrabaid constructor, which lays out all GUI components.
     */

    Scrabaid() {
        super("Scrabaid - the essential Scrabble aid");
        try {
            // Both lookups are fetched before any GUI is built; a failure in either prints the
            // error and ends the process with status 1, since no search could run without them.
            m_patternLookup = PatternLookup.getInstance();
            m_wordList = WordList.getInstance();
        }
        catch (ScrabaidException e) {
            System.err.println("Error whilst instantiating PatternLookup object.");
            System.err.println(e.getMessage());
            System.exit(1);
        }

        setupMenu();
        Panel button_panel = setupButtons();
        Panel matches_panel = setupMatches();
        Panel message_panel = setupMessages();
        m_scrabaidBoard = new ScrabaidBoard();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c;

        setLayout(gridbag);

        // The board panel has its own grid bag: the heading sits at cell (0,0) with no insets, and
        // the board sits at (0,1), indented 20 pixels from the left and top.
        GridBagLayout gridbag_heading = new GridBagLayout();
        Container board_panel = new Panel(gridbag_heading);
        c = new GridBagConstraints();
        c.insets.left = 0;
        c.insets.right = 0;
        c.insets.top = 0;
        c.gridx = 0;
        c.gridy = 0;
        board_panel.add(m_canvasHeading);
        gridbag_heading.setConstraints(m_canvasHeading, c);

        c = new GridBagConstraints();
        c.insets.left = 20;
        c.insets.top = 20;
        c.gridx = 0;
        c.gridy = 1;
        board_panel.add(m_scrabaidBoard);
        gridbag_heading.setConstraints(m_scrabaidBoard, c);

        add(board_panel);
        // Zero weights and NONE fill keep the board panel at its padded preferred size, anchored
        // to the top, so the control panel's weight of 1.0 takes all the extra space.
        c = new GridBagConstraints();
        c.ipady = 20;
        c.ipadx = 20;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(board_panel, c);

        c = new GridBagConstraints();
        c.insets.left = 20;
        c.insets.right = 20;
        c.insets.top = 20;
        c.insets.bottom = 20;
        c.weightx = 1.0;
        c.weighty = 1.0;
        // fill = the grid will fill each of its grid cells
        c.fill = GridBagConstraints.BOTH;

        // Buttons go at the top, the suggestion list in the centre, which stretches, and the
        // status messages at the bottom.
        Container control_panel = new Panel(new BorderLayout());
        control_panel.add("North", button_panel);
        control_panel.add("Center", matches_panel);
        control_panel.add("South", message_panel);

        add(control_panel);
        gridbag.setConstraints(control_panel, c);

        addWindowListener(new WindowEventHandler(this));

        // pack sizes the frame from the components' preferred sizes, so it must come after every
        // add.
        pack();
        setVisible(true);
    }

    static class WindowEventHandler extends WindowAdapter {
        private final Scrabaid scrabaid;

        WindowEventHandler(Scrabaid scrabaid) {
            this.scrabaid = scrabaid;
        }

        /**
         *  Shut down Scrabaid.
         */

        public void windowClosing(WindowEvent event) {
            // The window is hidden first, then the JVM exits with status 0.
            scrabaid.setVisible(false);
            System.exit(0);
        }

    }


    /**
     *  inner class FindMatchesHandler
     *
     *  Handles "Find all matches" button presses. Determines all possible
     *  word matches appropriate to the current board and writes
     *  those matches to the suggestions list. Scores the matches before
     *  writing to the suggestions list.
     */

    class FindMatchesHandler implements ActionListener {

        /**
         * On an empty board only the tray matters: every candidate from the initial search is put
         * on row 7, the middle of the 15 rows (0 to 14) that phase1 scans.
         */
        private Vector phase1Initial(char chars[], int num_blanks) throws ScrabaidException {
            Vector phase_1 = new Vector();
            Vector match_array = m_patternLookup.scrabbleSearchInitial(chars, num_blanks);
            for (int i = 0; i < match_array.size(); i++) {
                ScrabaidMatch match = (ScrabaidMatch) match_array.elementAt(i);
                match.row = 7;
                phase_1.add(match);
            }
            messageAppend("Phase 1: found " + phase_1.size() + " possibilities.");
            return phase_1;
        }

        /**
         * Searches each of the 15 rows, then each of the 15 columns, skipping any whose contents
         * are all spaces. A row match gets its row set to the row index and a column match gets
         * its col set, so the other coordinate keeps whatever the search returned; phase2 uses
         * startingPosition in place of whichever of row or col is -1.
         */
        private Vector phase1(char chars[], int num_blanks) throws ScrabaidException {
            Vector phase_1 = new Vector();

            for (int i = 0; i < 15; i++) {
                String row_contents = m_scrabaidBoard.getRow(i);
                if (row_contents.trim().length() != 0) {
                    Vector match_array = m_patternLookup.scrabbleSearch(row_contents, chars, num_blanks);
                    for (int j = 0; j < match_array.size(); j++) {
                        ScrabaidMatch match = (ScrabaidMatch) match_array.elementAt(j);
                        match.row = i;
                        phase_1.add(match);
                        // When a match uses exactly one tray letter, the board derives a second
                        // pattern from it, plus a tray and blank count to search with. Only
                        // elements 0, 2, 3 and 4 of the returned array are read.
                        if (match.numCharsUsed == 1) {
                            Object[] bits = m_scrabaidBoard.getSecondaryPattern(match, chars, num_blanks);
                            String pattern = (String) bits[0];
                            int startingPosition = ((Integer) bits[2]).intValue();
                            char _chars[] = (char[]) bits[3];
                            int _num_blanks = ((Integer) bits[4]).intValue();
                            Vector _match_array = m_patternLookup.scrabbleSearch(pattern, _chars, _num_blanks);
                            for (int k = 0; k < _match_array.size(); k++) {
                                ScrabaidMatch _match = (ScrabaidMatch) _match_array.elementAt(k);
                                // A secondary match found from a row match is given a column,
                                // startingPosition, rather than a row, so phase2 checks it down
                                // that column.
                                _match.col = startingPosition;
                                phase_1.add(_match);
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < 15; i++) {
                String col_contents = m_scrabaidBoard.getCol(i);
                if (col_contents.trim().length() != 0) {
                    Vector match_array = m_patternLookup.scrabbleSearch(col_contents, chars, num_blanks);
                    for (int j = 0; j < match_array.size(); j++) {
                        ScrabaidMatch match = (ScrabaidMatch) match_array.elementAt(j);
                        match.col = i;
                        phase_1.add(match);
                        if (match.numCharsUsed == 1) {
                            Object[] bits = m_scrabaidBoard.getSecondaryPattern(match, chars, num_blanks);
                            String pattern = (String) bits[0];
                            int startingPosition = ((Integer) bits[2]).intValue();
                            char _chars[] = (char[]) bits[3];
                            int _num_blanks = ((Integer) bits[4]).intValue();
                            Vector _match_array = m_patternLookup.scrabbleSearch(pattern, _chars, _num_blanks);
                            for (int k = 0; k < _match_array.size(); k++) {
                                ScrabaidMatch _match = (ScrabaidMatch) _match_array.elementAt(k);
                                // Mirrors the row case: a secondary match found from a column
                                // match is given row startingPosition and is checked along that
                                // row.
                                _match.row = startingPosition;
                                phase_1.add(_match);
                            }
                        }
                    }
                }
            }
            messageAppend("Phase 1: found " + phase_1.size() + " possibilities.");
            return phase_1;
        }

        /**
         * Keeps only the matches whose newly filled squares all form valid cross words. A row of
         * -1 marks a match laid down a column: it runs from row startingPosition in column col.
         * Otherwise it runs along its row from column startingPosition. Squares that already hold
         * a tile are skipped, because only new tiles create cross words.
         */
        private Vector phase2(Vector phase_1) {
            Vector phase_2 = new Vector();
            for (int i = 0; i < phase_1.size(); i++) {
                boolean matchOK = true;
                ScrabaidMatch match = (ScrabaidMatch) phase_1.elementAt(i);
                int start_row, start_col;
                start_row = (match.row == -1) ? match.startingPosition : match.row;
                start_col = (match.col == -1) ? match.startingPosition : match.col;
                if (match.row == -1) {
                    // The loop stops at the first rejected cross word, because matchOK is part of
                    // its condition.
                    for (int j = start_row; matchOK && j < start_row + match.word.length(); j++) {
                        if ((m_scrabaidBoard.getContents(j, start_col)).equals(" ")) {
                            // findWordRow gives the horizontal run through (j, start_col) with the
                            // candidate letter in place; a run of length 1 forms no cross word and
                            // is allowed. Example: a four-letter word starting at row 3 checks
                            // rows 3 to 6, using letter j - 3 of the word.
                            String word = m_scrabaidBoard.findWordRow(j, start_col, match.word.getString().charAt(j - start_row));
                            if ((word.length() > 1) && !m_wordList.isWord(word))
                                matchOK = false;
                        }
                    }
                }
                else {
                    // Horizontal case: each empty square in row start_row is checked with the
                    // vertical run that findWordCol forms through it.
                    for (int j = start_col; matchOK && j < start_col + match.word.length(); j++) {
                        if ((m_scrabaidBoard.getContents(start_row, j)).equals(" ")) {
                            String word = m_scrabaidBoard.findWordCol(start_row, j, match.word.getString().charAt(j - start_col));
                            if ((word.length() > 1) && !m_wordList.isWord(word))
                                matchOK = false;
                        }
                    }
                }
                if (matchOK)
                    phase_2.add(match);
            }
            messageAppend("Phase 2: restricted to " + phase_2.size() + " possibilities.");
            return phase_2;
        }

        /**
         * findScore sets each match's score before insertion, since the TreeSet orders matches by
         * their own comparison; matches that compare equal collapse into one entry. The tree
         * iterates in ascending order, so filling the array from the end gives descending order.
         * With three matches, the smallest goes to index 2 and the largest to index 0.
         */
        private ScrabaidMatch[] phase3(Vector phase_2) {
            TreeSet tree = new TreeSet();
            for (int i = 0; i < phase_2.size(); i++) {
                ScrabaidMatch match = (ScrabaidMatch) phase_2.elementAt(i);
                m_scrabaidBoard.findScore(match);
                tree.add(match);
            }

            ScrabaidMatch array[] = new ScrabaidMatch[tree.size()];
            Iterator i = tree.iterator();
            int index = tree.size() - 1;
            while (i.hasNext()) {
                array[index--] = (ScrabaidMatch) i.next();
            }
            messageAppend("Phase 3: scored and sorted.");
            return array;
        }

        /**
         * Runs the three phases in order, each feeding the next. The status text, the list and the
         * accept button are reset first, so no suggestion from an earlier search can be accepted.
         */
        public void actionPerformed(ActionEvent event) {
            try {
                messageClear();
                m_listMatches.removeAll();
                m_buttonAcceptSuggestion.setEnabled(false);

                String tray;
                // An empty tray stops before any phase runs, leaving this single line in the
                // status area.
                if ((tray = m_scrabaidBoard.getTray()).length() < 1) {
                    messageAppend("Your tray can't be empty!");
                    return;
                }

                // Example: tray "AB C" gives num_blanks 1 and chars {A, B, C}. The array length is
                // the tray length less the blanks, so the copying loop fills it exactly.
                int num_blanks = 0;
                for (int i = 0; i < tray.length(); i++) {
                    if (tray.charAt(i) == ' ')
                        num_blanks++;
                }

                // we strip all ' ' (ASCII 32) characters out of the tray,
                // counting them as blank tiles

                char[] chars = new char[tray.length() - num_blanks];
                int index_chars = 0;
                for (int i = 0; i < tray.length(); i++) {
                    if (tray.charAt(i) != ' ')
                        chars[index_chars++] = tray.charAt(i);
                }

                // if the ScrabaidBoard is blank (ie. this is an initial move)
                // we use the initial search on the centre row
                //
                // if there are already moves on the ScrabaidBoard, we instead
                // search every non-empty row and column

                Vector phase_1;
                // isBlank picks the search; the initial search is given only the tray letters and
                // blank count, not board contents.
                if (m_scrabaidBoard.isBlank())
                    phase_1 = phase1Initial(chars, num_blanks);
                else
                    phase_1 = phase1(chars, num_blanks);

                // we now check the cross words each match forms with
                // the tiles already on the board against the word list

                Vector phase_2 = phase2(phase_1);

                // we have the complete set of possible matches; now we
                // must perform scoring and then sort them to display them
                // in descending order of score

                m_matches = phase3(phase_2);

                // now list each result with its score

                for (int i = 0; i < m_matches.length; i++)
                    m_listMatches.add("[" + m_matches[i].score + "]   " + m_matches[i].word.getString());

            }  // try

            catch (ScrabaidException e) {
                // Any search failure is fatal: the message is printed and the process exits with
                // status 1.
                System.err.println("Error whilst performing search.");
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }

    }


    /**
     *  inner class ChangeBoardHandler
     *
     *  Handles "Change board" button presses. Toggles the board
     *  into a "changing" state, which uncolours the board and disables the
     *  "Find all matches" button.
     */

    class ChangeBoardHandler implements ActionListener {

        /**
         * The find button's enabled state doubles as the mode flag. If it is enabled, the board is
         * being viewed, so a press enters editing: the board is uncoloured and made editable. A
         * second press colours and locks the board again and re-enables searching.
         */
        public void actionPerformed(ActionEvent event) {
            System.out.println("Changing board...");
            if (m_buttonFindMatches.isEnabled()) {
                m_scrabaidBoard.colourBoard(false);
                m_scrabaidBoard.setBoardEnabled(true);
                m_buttonFindMatches.setEnabled(false);
                // The suggestions are removed and accepting is disabled while editing, since they
                // may no longer match the board.
                m_listMatches.removeAll();
                m_buttonAcceptSuggestion.setEnabled(false);
                m_buttonChangeBoard.setLabel("Finish changes");
            }
            else {
                m_scrabaidBoard.colourBoard(true);
                m_scrabaidBoard.setBoardEnabled(false);
                m_buttonFindMatches.setEnabled(true);
                m_buttonChangeBoard.setLabel("Change board");
            }
        }

    }


    /**
     *  inner class MenuScrabaidExitHandler
     *
     *  Handles "Exit" selection.
     */

    class MenuScrabaidExitHandler implements ActionListener {

        /**
         * Shuts down the same way as closing the window.
         */
        public void actionPerformed(ActionEvent event) {
            setVisible(false);
            System.exit(0);
        }

    }


    /**
     *  inner class MenuScrabaidClearHandler
     *
     *  Handles "Clear board" selection.
     */

    class MenuScrabaidClearHandler implements ActionListener {

        /**
         * Besides emptying the board, this clears the suggestions, disables accepting and hides
         * any previewed match, so no suggestion from the old board stays selectable. The Change
         * board mode and the find button are left as they were.
         */
        public void actionPerformed(ActionEvent event) {
            m_scrabaidBoard.colourBoard(false);
            m_listMatches.removeAll();
            m_buttonAcceptSuggestion.setEnabled(false);
            m_scrabaidBoard.hideMatch();
            m_scrabaidBoard.clear();
        }

    }


    /**
     *  inner class MenuHelpDeveloperHandler
     *
     *  Handles "Developer information" selection.
     */

    class MenuHelpDeveloperHandler implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            // Shows the frame built at startup; repeated selections reuse the same frame.
            m_frameHelpDeveloper.setVisible(true);
        }

    }


    /**
     *  inner class MenuHelpHelpHandler
     *
     *  Handles "Help" selection.
     */

    class MenuHelpHelpHandler implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            // Shows the help frame built at startup; repeated selections reuse it.
            m_frameHelpHelp.setVisible(true);
        }

    }


    /**
     *  class MatchSelectedHandler
     *
     *  Handles the user's selection of a suggested match.
     */

    static class MatchSelectedHandler extends FocusAdapter implements ItemListener {
        private final Scrabaid scrabaid;

        MatchSelectedHandler(Scrabaid scrabaid) {
            this.scrabaid = scrabaid;
        }

        /**
         *  Removes highlighting on the board.
         */

        public void focusLost(FocusEvent event) {
            scrabaid.m_scrabaidBoard.hideMatch();
        }

        /**
         * For an AWT List the event item is the Integer index of the entry. That index also
         * indexes m_matches, because the list was filled in the same order. Any earlier preview is
         * hidden before the new one is shown, and accepting becomes possible only once an entry
         * has been selected.
         */
        public void itemStateChanged(ItemEvent event) {
            scrabaid.m_scrabaidBoard.hideMatch();
            scrabaid.m_scrabaidBoard.showMatch(scrabaid.m_matches[((Integer) event.getItem()).intValue()]);
            scrabaid.m_buttonAcceptSuggestion.setEnabled(true);
        }

    }


    /**
     *  inner class AcceptSuggestionHandler
     *
     *  Handles "Accept suggestion" button pressing.
     */
    class AcceptSuggestionHandler implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            // The index is checked against both bounds; getSelectedIndex gives -1 when nothing is
            // selected.
            if (m_listMatches.getSelectedIndex() >= 0 && m_listMatches.getSelectedIndex() < m_matches.length) {
                System.out.println("Accepting suggestion.");
                System.out.println(m_listMatches.getSelectedIndex());
                // The selected match is shown on the board before acceptMatch, which takes no
                // argument. The list is then emptied and accepting disabled, since every
                // suggestion was computed for the board as it was before this move.
                m_scrabaidBoard.showMatch(m_matches[m_listMatches.getSelectedIndex()]);
                m_scrabaidBoard.acceptMatch();
                m_listMatches.removeAll();
                m_buttonAcceptSuggestion.setEnabled(false);
            }
        }

    }

}
